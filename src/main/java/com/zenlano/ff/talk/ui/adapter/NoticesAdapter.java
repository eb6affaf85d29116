/*
 * Feeds a looping list of notice strings to a RecyclerView. It reports Integer.MAX_VALUE items so
 * scrolling practically never ends, and maps each position back into the data list.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlano.ff.talk.R;

import java.util.List;

public class NoticesAdapter extends RecyclerView.Adapter<NoticesAdapter.ViewHolder> {

    public Context context;
    public List<String> data;

    public NoticesAdapter(Context context, List<String> list) {
        this.context = context;
        data = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context stored at construction instead of the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // the list repeats endlessly, so wrap the position around the data
        int round = position / data.size();
        // This computes position modulo the list size. With 3 notices, position 7 gives round 2
        // and index 7 - 6 = 1.
        int index = position - (round * data.size());
        holder.text.setText(data.get(index));
    }

    @Override
    public int getItemCount() {
        // The count is fixed whatever the data size, so the data must hold at least one item,
        // because binding divides by its size.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}

/*
 * Shows a list of PrivilegeBean rows in a RecyclerView, each with an icon, a title and a content
 * text. onCreateViewHolder inflates one row layout, and PrivilegeViewHolder looks up the three
 * views once. onBindViewHolder then only copies the bean at the given position into those cached
 * views. The list must not be null, because getItemCount calls size() on it directly.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlano.ff.talk.bean.PrivilegeBean;

import java.util.List;

public class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.PrivilegeViewHolder> {

    /**
     * Kept by reference, not copied. A caller that changes this list must also call one of the
     * notify methods so the rows are rebound.
     */
    public List<PrivilegeBean> data;

    public PrivilegeAdapter(List<PrivilegeBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PrivilegeAdapter.PrivilegeViewHolder holder, int position) {
        // The icon value goes to setImageResource, so it must be a drawable resource id, not a
        // bitmap or a URL.
        holder.iv_icon.setImageResource(data.get(position).getIcon());
        holder.tv_title.setText(data.get(position).getTitle());
        holder.tv_content.setText(data.get(position).getContent());
    }

    @NonNull
    @Override
    public PrivilegeAdapter.PrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493107, parent, false);
        return new PrivilegeViewHolder(view);
    }

    /**
     * Caches the three row views when the holder is created, so binding does no view lookups.
     */
    public class PrivilegeViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_icon;

        public TextView tv_title;

        public TextView tv_content;

        public PrivilegeViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(2131296912);
            tv_title = itemView.findViewById(2131297449);
            tv_content = itemView.findViewById(2131297324);
        }
    }
}

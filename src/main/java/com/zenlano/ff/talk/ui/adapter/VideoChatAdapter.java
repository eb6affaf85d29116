/*
 * Shows a two-sided video dialogue in a RecyclerView, driven by the viewType stored on each
 * DialogueBean. getItemViewType passes that value through. onCreateViewHolder inflates the ask
 * layout for TYPE_ASK and the answer layout for any other value, and onBindViewHolder fills the
 * matching holder from the same bean. The adapter keeps the caller's list reference, so changes to
 * that list appear once the caller notifies the adapter.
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
import com.zenlano.ff.talk.bean.DialogueBean;

import java.util.List;

public class VideoChatAdapter extends RecyclerView.Adapter {
    public List<DialogueBean> dialogueBeans;

    public Context mContext;

    public static final int TYPE_ASK = 1001;
    public static final int TYPE_ANSWER = 1002;

    public VideoChatAdapter(List<DialogueBean> dialogueBeans,Context context) {
        this.dialogueBeans = dialogueBeans;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the per-position methods are never reached for it.
        return dialogueBeans == null ? 0 : dialogueBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dialogueBeans.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DialogueBean dialogueBean = dialogueBeans.get(position);
        // A viewType other than the two constants gets an AnswerViewHolder from onCreateViewHolder
        // but matches no case here, so its texts are not set.
        switch (dialogueBean.getViewType()) {
            case TYPE_ASK:
                AskViewHolder askViewHolder = (AskViewHolder) holder;
                askViewHolder.tvAsk.setText(dialogueBean.getAsk());
                break;
            case TYPE_ANSWER:
                AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
                answerViewHolder.tvAnswer.setText(dialogueBean.getAnswer());
                // An answer row carries two texts: the answer itself and its child text, which
                // goes into the translate view.
                answerViewHolder.tvTranslate.setText(dialogueBean.getAnswerChild());
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ASK:
                View view = inflater.inflate(R.layout.rc_item_ai_spoken_video_ask, parent, false);
                holder = new AskViewHolder(view);
                break;
            case TYPE_ANSWER:
            // TYPE_ANSWER falls through into default, so every unknown type still receives a valid
            // holder.
            default:
                view = inflater.inflate(R.layout.rc_item_ai_spoken_video_answer, parent, false);
                holder = new AnswerViewHolder(view);
                break;
        }
        return holder;
    }

    public class AskViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAsk;

        public AskViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAsk = itemView.findViewById(R.id.tv_ask);
        }
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAnswer, tvTranslate;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            tvTranslate = itemView.findViewById(R.id.tv_translate);
        }
    }
}

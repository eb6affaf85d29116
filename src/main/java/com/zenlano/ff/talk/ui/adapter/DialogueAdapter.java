/*
 * Drives a chat-style RecyclerView with six row kinds, where each DialogueBean picks its layout
 * through its view type. getItemViewType returns the bean's type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the holder back and fills it from the
 * bean. The type constants must therefore agree across all three methods. Answer rows can show a
 * copy button, and its click is passed, with the row position, to the listener registered through
 * setViewClickListener.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.ui.fragment.DialogueFragment;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mmkv.MMKV;

import android.graphics.Color;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class DialogueAdapter extends RecyclerView.Adapter {
    /**
     * Each view type constant must map to a layout in onCreateViewHolder and to a branch in
     * onBindViewHolder.
     */
    public static final int TYPE_DEFAULT = 101;
    public static final int TYPE_SYSTEM = 102;
    public static final int TYPE_USER = 103;
    public static final int TYPE_ANSWER = 104;
    public static final int TYPE_DIVIDER = 105;
    public static final int TYPE_HINT  = 106;
    /**
     * The list is held by reference, so whoever changes it must notify the adapter.
     */
    public  List<DialogueBean> dialogueBeans;

    public int exampleNum = 4;
    public int page = 1;
    public boolean lastPage = false;

    public MMKV kv;

    public Context mContext;

    public DialogueAdapter(List<DialogueBean> dialogueBeans, Context context) {
        this.dialogueBeans = dialogueBeans;
        this.mContext = context;
        kv = MMKV.defaultMMKV();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return dialogueBeans == null ? 0 : dialogueBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean decides its own row kind. Only the TYPE_ constants get a dedicated layout and a
        // bind branch.
        return dialogueBeans.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean's type is read again here. It matches the holder's class because
        // onCreateViewHolder was called with the same value. A type not listed falls through and
        // leaves the row as inflated.
        DialogueBean bean = dialogueBeans.get(position);
        switch (bean.getViewType()) {
            case TYPE_DEFAULT:
                DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
                defaultViewHolder.tvDefault.setText(bean.getAnswer());

                break;
            case TYPE_SYSTEM:
                SystemViewHolder systemViewHolder = (SystemViewHolder) holder;
                // The system row shows the bean's hint formatted into the str_hint string
                // resource. tvAiHint is not filled.
                systemViewHolder.tvAiName.setText(mContext.getString(R.string.str_hint,bean.getHint()));
                break;
            case TYPE_USER:
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                userViewHolder.tvASK.setText(bean.getAsk());
                break;
            case TYPE_ANSWER:
                AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
                // Visibility is set in both branches because holders are recycled. Setting only
                // VISIBLE would leave the button showing on a reused row that has no copy option.
                if (bean.isShowCopy()) {
                    answerViewHolder.llCopy.setVisibility(View.VISIBLE);
                }else {
                    answerViewHolder.llCopy.setVisibility(View.GONE);
                }
                answerViewHolder.tvAnswer.setText(bean.getAnswer());
                // The listener field is read at click time, so a listener registered after binding
                // still receives the click. It must also implement
                // DialogueFragment.CopyClickListener, because it is cast to that type, and it is
                // given the position captured at bind time.
                answerViewHolder.llCopy.setOnClickListener(v -> {
                    if (viewClickListener != null) {
                        ((DialogueFragment.CopyClickListener) viewClickListener).onCopyClick(position);
                    }
                });
                break;
            case TYPE_DIVIDER:
                // Divider rows carry no data, so nothing is bound.
                break;

            case TYPE_HINT:
                HintViewHolder hintViewHolder = (HintViewHolder) holder;
                hintViewHolder.tvHint.setText(bean.getAnswer());
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case TYPE_DEFAULT:
                view = inflater.inflate(R.layout.item_dialogue_default, parent, false);
                return new DefaultViewHolder(view);
            case TYPE_SYSTEM:
                view = inflater.inflate(R.layout.item_dialogue_system, parent, false);
                return new SystemViewHolder(view);
            case TYPE_USER:
                view = inflater.inflate(R.layout.item_dialogue_user, parent, false);
                return new UserViewHolder(view);
            case TYPE_ANSWER:
                view = inflater.inflate(R.layout.item_dialogue_answer, parent, false);
                return new AnswerViewHolder(view);
            case TYPE_DIVIDER:
                view = inflater.inflate(R.layout.item_dialogue_divider, parent, false);
                return new DividerViewHolder(view);
            case TYPE_HINT:
                view = inflater.inflate(R.layout.item_dialogue_hint, parent, false);
                return new HintViewHolder(view);
        }
        // Any type not listed above gets the default layout and holder, so inflation never fails
        // on an unknown type.
        view = inflater.inflate(R.layout.item_dialogue_default, parent, false);
        return new DefaultViewHolder(view);
    }


    /**
     * Holder for plain-text rows, also used as the fallback holder for unknown types.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDefault;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDefault = itemView.findViewById(R.id.tv_default);
        }
    }

    public class SystemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAiName;
        public TextView tvAiHint;

        public SystemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAiName = itemView.findViewById(R.id.tv_ai_name);
            tvAiHint = itemView.findViewById(R.id.tv_ai_hint);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvASK;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            tvASK = itemView.findViewById(R.id.tv_ask);
        }
    }

    /**
     * Holds the answer text and the copy button container, whose visibility and click handler are
     * reset on every bind.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAnswer;
        public LinearLayout llCopy;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            llCopy = itemView.findViewById(R.id.ll_copy);
        }
    }
    /**
     * Holder for divider rows, which have no views to look up.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class HintViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHint;

        public HintViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHint = itemView.findViewById(R.id.tv_hint);
        }
    }

    /**
     * Receiver for row clicks. While it is null, copy clicks do nothing.
     */
    public ViewClickListener viewClickListener;

    private Drawable getTextBgDrawable() {
        return new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(13.5f))
                .setSolidColor(Color.parseColor("#3B4164")).build();
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * Empty marker type. The copy callback is reached by casting an instance of it to
     * DialogueFragment.CopyClickListener.
     */
    public interface ViewClickListener {

    }
}

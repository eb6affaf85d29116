/*
 * Renders a voice-chat conversation in a RecyclerView with eight row kinds, numbered 101 to 108
 * and read from each DialogueBean's viewType. onCreateViewHolder maps each kind to its own layout
 * and holder class, and onBindViewHolder casts the holder back by the same kind and fills its
 * texts. Divider rows are inflated but never bound. Answer rows expose a copy control whose click
 * goes through viewClickListener, which must also implement VoiceChatFragment.CopyClickListener.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.zenlano.ff.talk.ui.fragment.VoiceChatFragment;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class VoiceChatAdapter extends RecyclerView.Adapter {
    public List<DialogueBean> dialogueBeans;

    public Context mContext;

    /**
     * Each constant selects both the layout in onCreateViewHolder and the branch in
     * onBindViewHolder, so a new kind needs a case in both places.
     */
    public static final int TYPE_DEFAULT = 101; //默认布局
    public static final int TYPE_SYSTEM = 102; //系统提示布局
    public static final int TYPE_USER = 103; //用户问题布局
    public static final int TYPE_ANSWER = 104; //AI回答布局
    public static final int TYPE_DIVIDER = 105; //有新对话 分割线布局
    public static final int TYPE_HINT = 106; //题目提示布局
    public static final int TYPE_USER_VOICE = 107; //用户语音回答布局
    public static final int TYPE_ANSWER_VOICE = 108; //AI语音回答布局

    public int exampleNum = 4;

    public int page = 1;
    public boolean lastPage = false;

    public VoiceChatAdapter(List<DialogueBean> dialogueBeans, Context context) {
        this.dialogueBeans = dialogueBeans;
        this.mContext = context;
        // MMKV.defaultMMKV() returns the shared default key-value instance, and MMKV must already
        // be initialised before this constructor runs.
        kv = MMKV.defaultMMKV();
    }

    @Override
    public int getItemCount() {
        return dialogueBeans == null ? 0 : dialogueBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here must match the switch in onBindViewHolder, because the holder is
        // cast by the bean's type at bind time.
        return dialogueBeans.get(position).getViewType();
    }

    public MMKV kv;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DialogueBean dialogueBean = dialogueBeans.get(position);
        switch (dialogueBean.getViewType()) {
            case TYPE_DEFAULT: //默认布局
                DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
                // Default rows reuse the answer text as their only content.
                defaultViewHolder.tvDefault.setText(dialogueBean.getAnswer());
                break;
            case TYPE_SYSTEM: //系统提示布局
                SystemViewHolder systemViewHolder = (SystemViewHolder) holder;
                // The bean's hint fills the placeholder of a formatted string resource. The
                // holder's second text view, tvAiHint, is not set here.
                systemViewHolder.tvAiName.setText(mContext.getString(R.string.ai_voice_chat_first_text, dialogueBean.getHint()));
                break;
            case TYPE_USER: //用户问题布局
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                userViewHolder.tvASK.setText(dialogueBean.getAsk());
                break;
            case TYPE_ANSWER: //AI回答布局
                AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
                // Copy visibility is set in both branches because holders are recycled and would
                // otherwise keep the previous row's state.
                if (dialogueBean.isShowCopy()) {
                    answerViewHolder.llCopy.setVisibility(View.VISIBLE);
                } else {
                    answerViewHolder.llCopy.setVisibility(View.GONE);
                }
                answerViewHolder.tvAnswer.setText(dialogueBean.getAnswer());
                // A new listener replaces the old one on every bind and captures the position of
                // this bind, which is what onCopyClick receives. The cast requires the registered
                // listener to implement CopyClickListener, and with no listener set the click does
                // nothing.
                answerViewHolder.llCopy.setOnClickListener(view -> {
                    if (viewClickListener != null) {
                        ((VoiceChatFragment.CopyClickListener) viewClickListener).onCopyClick(position);
                    }
                });
                break;
            case TYPE_ANSWER_VOICE://AI通过语音回答
                // Voice answers bind exactly like text answers, only into their own layout and
                // holder.
                AnswerVoiceViewHolder answerVoiceViewHolder = (AnswerVoiceViewHolder) holder;
                if (dialogueBean.isShowCopy()) {
                    answerVoiceViewHolder.llCopy.setVisibility(View.VISIBLE);
                } else {
                    answerVoiceViewHolder.llCopy.setVisibility(View.GONE);
                }
                answerVoiceViewHolder.tvAnswer.setText(dialogueBean.getAnswer());
                answerVoiceViewHolder.llCopy.setOnClickListener(view -> {
                    if (viewClickListener != null) {
                        ((VoiceChatFragment.CopyClickListener) viewClickListener).onCopyClick(position);
                    }
                });
                break;
            case TYPE_HINT: //题目提示布局
                HintViewHolder hintViewHolder = (HintViewHolder) holder;
                // Hint rows read their text from the answer field, not from the hint field.
                hintViewHolder.tvHint.setText(dialogueBean.getAnswer());
                break;
            case TYPE_USER_VOICE://用户通过语音说话
                UserVoiceViewHolder userVoiceViewHolder = (UserVoiceViewHolder) holder;
                // Only the asked text is bound here. The voice and time views of this holder are
                // not set.
                userVoiceViewHolder.tvASK.setText(dialogueBean.getAsk());
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_DEFAULT:
                View view = inflater.inflate(R.layout.rc_item_ai_spoken_voice_default, parent, false);
                holder = new DefaultViewHolder(view);
                break;
            case TYPE_SYSTEM:
                view = inflater.inflate(R.layout.rc_item_ai_spoken_voice_system, parent, false);
                holder = new SystemViewHolder(view);
                break;
            case TYPE_USER:
                view = inflater.inflate(R.layout.rc_item_ai_spoken_voice_user, parent, false);
                holder = new UserViewHolder(view);
                break;
            case TYPE_ANSWER:
                view = inflater.inflate(R.layout.rc_item_ai_spoken_voice_answer, parent, false);
                holder = new AnswerViewHolder(view);
                break;
            case TYPE_DIVIDER:
                view = inflater.inflate(R.layout.rc_item_ai_spoken_voice_divider, parent, false);
                holder = new DividerViewHolder(view);
                break;
            case TYPE_HINT:
                view = inflater.inflate(R.layout.rc_item_ai_spoken_voice_hint, parent, false);
                holder = new HintViewHolder(view);
                break;
            case TYPE_USER_VOICE:
                view = inflater.inflate(R.layout.rc_item_ai_spoken_voice_user_voice, parent, false);
                holder = new UserVoiceViewHolder(view);
                break;
            case TYPE_ANSWER_VOICE:
                view = inflater.inflate(R.layout.rc_item_ai_spoken_voice_answer_voice, parent, false);
                holder = new AnswerVoiceViewHolder(view);
                break;
            // Unknown kinds fall back to a DefaultViewHolder over a layout chosen by resource id.
            // onBindViewHolder has no case for them, so their text is left unset.
            default:
                view = inflater.inflate(2131493094, parent, false);
                holder = new DefaultViewHolder(view);
                break;
        }
        return holder;
    }

    public class HintViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHint;

        public HintViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHint = itemView.findViewById(R.id.tv_hint);
        }
    }

    /**
     * Divider holders keep no view references, which matches the absence of a divider case in
     * onBindViewHolder.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAnswer;
        public LinearLayout llCopy;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            llCopy = itemView.findViewById(R.id.ll_copy);
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDefault;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDefault = itemView.findViewById(R.id.tv_default);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvASK;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            tvASK = itemView.findViewById(R.id.tv_ask);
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

    public class UserVoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvASK, tvVoice;

        public TextView tvTime;

        public UserVoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvVoice = itemView.findViewById(R.id.tv_voice);
            tvASK = itemView.findViewById(R.id.tv_ask);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    public class AnswerVoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAnswer;
        public LinearLayout llCopy;

        public AnswerVoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            llCopy = itemView.findViewById(R.id.ll_copy);
        }
    }


    /**
     * Stays null until setViewClickListener is called, and while it is null copy clicks are
     * ignored.
     */
    public ViewClickListener viewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * Declares no methods, so the object passed in must also implement
     * VoiceChatFragment.CopyClickListener for the copy-click cast to succeed.
     */
    public interface ViewClickListener {

    }

    /**
     * Builds a new solid-fill drawable on each call, with 13.5dp corners converted to pixels for
     * the device.
     */
    private Drawable getTextBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(13.5f))
                .setSolidColor(Color.parseColor("#3B4164"))
                .build();
    }
}

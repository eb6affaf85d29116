/*
 * Renders a chat transcript of DialogueBean items, choosing a row layout and ViewHolder from each
 * bean's viewType. getItemViewType, onCreateViewHolder and onBindViewHolder all key off the same
 * TYPE_* value, so they must stay in step. Binding turns bean fields into UI state: loading
 * animations for pending answers and sub-results, which action buttons are visible, and clickable
 * words in the last answer. The adapter handles no user action itself. It passes each one to
 * OnChatActionListener with the row position, and new results appear only once the bean changes
 * and the row is rebound.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.widget.AILoadingView;
import com.zenlano.ff.talk.widget.LoadingTimerTask;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;
import java.util.Timer;

public class SpokenChatAdapter extends RecyclerView.Adapter {

    /**
     * Each constant is both what DialogueBean.getViewType returns and the viewType RecyclerView
     * passes back to onCreateViewHolder, so the values must be distinct.
     */
    public static final int TYPE_DEFAULT = 101;

    public static final int TYPE_SYSTEM = 102;

    public static final int TYPE_USER = 103;

    public static final int TYPE_ANSWER = 104;

    public static final int TYPE_DIVIDER = 105;

    public static final int TYPE_HINT = 106;

    public static final int TYPE_USER_VOICE = 107;

    public static final int TYPE_ANSWER_VOICE = 108;

    public Context mContext;

    public List<DialogueBean> dialogueBeans;

    public int exampleNum = 4;

    /**
     * Holds whichever loading animation a bind started most recently. Each bind that starts one
     * overwrites it.
     */
    public AnimationDrawable animation;

    public MMKV kv;

    /**
     * May be null. Every click handler checks it and does nothing while it is unset.
     */
    public OnChatActionListener viewClickListener;

    public int page = 1;
    public boolean lastPage = false;

    public SpokenChatAdapter(List<DialogueBean> dialogueBeans, Context mContext) {
        this.dialogueBeans = dialogueBeans;
        this.mContext = mContext;
        this.kv = MMKV.defaultMMKV();
    }

    private Drawable getTextBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(13.5F))
                .setSolidColor(Color.parseColor("#3B4164"))
                .build();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here. The other methods index the list directly and are only
        // reached for positions below this count.
        return dialogueBeans == null ? 0 : dialogueBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean alone. A bean whose type changes must be notified as
        // changed so RecyclerView creates a matching holder.
        DialogueBean bean = dialogueBeans.get(position);
        return bean.getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        DialogueBean bean = dialogueBeans.get(position);
        // Each cast relies on onCreateViewHolder having built that holder class for the same type.
        // The bean is read again here, so its type must not change between getItemViewType and
        // binding.
        switch (bean.getViewType()) {
            case TYPE_HINT:
                HintViewHolder hintViewHolder = (HintViewHolder) holder;
                hintViewHolder.tvHint.setText(bean.getAnswer());
                com.bumptech.glide.Glide.with(mContext).load(bean.getHead())
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                        .into(hintViewHolder.ivHead);

                break;
            case TYPE_USER_VOICE:
                final UserVoiceViewHolder userVoiceViewHolder = (UserVoiceViewHolder) holder;
                // The duration is followed by a full-width double quote, so a duration of 5 shows
                // as 5＂.
                userVoiceViewHolder.tvVoice.setText(bean.getAskVoiceDuration() + "＂");
                userVoiceViewHolder.tvTime.setText(bean.getTime());
                com.bumptech.glide.Glide.with(mContext).load(bean.getHead())
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                        .into(userVoiceViewHolder.ivHead);
                // Every bind replaces the click listener, and the new one captures this bind's
                // position.
                userVoiceViewHolder.llVoice.setOnClickListener(v -> {
                    if (viewClickListener != null) {
                        viewClickListener.onPlayVoice(position, userVoiceViewHolder.ivVoice);
                    }
                });
                break;
            case TYPE_USER:
                final UserViewHolder userViewHolder = (UserViewHolder) holder;
                userViewHolder.tvASK.setText(bean.getAsk());
                userViewHolder.tvTime.setText(bean.getTime());
                com.bumptech.glide.Glide.with(mContext).load(bean.getHead())
                        .placeholder(2131231286)
                        .error(2131231286)
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                        .into(userViewHolder.ivHead);
                // The check panel has three states, and each branch sets both visibility and
                // animation because a recycled holder may arrive in another state. With a result,
                // the animation stops and the text shows. While loading, the panel shows a running
                // animation and empty text. Otherwise the panel is hidden.
                if (!TextUtils.isEmpty(bean.getAskChild())) {
                    String opinion = bean.getAskChild();
                    ((AnimationDrawable) userViewHolder.ivLoad.getBackground()).stop();
                    userViewHolder.ivLoad.setVisibility(View.GONE);
                    userViewHolder.tvOpinion.setText(opinion);
                    userViewHolder.llCheck.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.tvOpinion.setText("");
                    if (bean.isAskChildLoading()) {
                        userViewHolder.llCheck.setVisibility(View.VISIBLE);
                        userViewHolder.ivLoad.setVisibility(View.VISIBLE);
                        // ivLoad's background must be an AnimationDrawable, or this cast and the
                        // stop() casts throw ClassCastException.
                        animation = (AnimationDrawable) userViewHolder.ivLoad.getBackground();
                        animation.start();
                    } else {
                        userViewHolder.llCheck.setVisibility(View.GONE);
                        ((AnimationDrawable) userViewHolder.ivLoad.getBackground()).stop();
                        userViewHolder.ivLoad.setVisibility(View.GONE);
                    }
                }
                // Toggles the check panel using tvCheck's selected state. Opening it reuses a
                // stored askChild result and calls onCheckClick only when none exists yet. With no
                // listener set, the tap does nothing, not even the toggle.
                userViewHolder.tvCheck.setOnClickListener(v -> {
                    if (viewClickListener != null) {
                        if (userViewHolder.tvCheck.isSelected()) {
                            userViewHolder.tvCheck.setSelected(false);
                            userViewHolder.llCheck.setVisibility(View.GONE);
                        } else {
                            userViewHolder.tvCheck.setSelected(true);
                            if (!TextUtils.isEmpty(bean.getAskChild())) {
                                String opinion = bean.getAskChild();
                                userViewHolder.tvOpinion.setText(opinion);
                                userViewHolder.llCheck.setVisibility(View.VISIBLE);
                            } else {
                                viewClickListener.onCheckClick(position);
                            }
                        }
                    }
                });

                // A bean with recorded voice plays through onPlayVoice; otherwise onPlayText is
                // called. Either way ivPlay is passed as the view to animate.
                userViewHolder.ivPlay.setOnClickListener(v -> {
                    if (viewClickListener != null) {
                        if (TextUtils.isEmpty(bean.getAskVoice())) {
                            viewClickListener.onPlayText(position, userViewHolder.ivPlay);
                        } else {
                            viewClickListener.onPlayVoice(position, userViewHolder.ivPlay);
                        }
                    }
                });
                break;
            case TYPE_ANSWER:
                final AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
                // Plain text is set first, so a holder recycled from the last row loses its
                // clickable spans unless the isLast block below adds them again.
                answerViewHolder.tvAnswer.setText(bean.getAnswer());
                answerViewHolder.tvTime.setText(bean.getTime());
                com.bumptech.glide.Glide.with(mContext).load(bean.getHead())
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                        .into(answerViewHolder.ivHead);
                // The loading view runs only while the answer text is still empty and the bean is
                // marked loading. All four action controls stay hidden until text arrives.
                if (TextUtils.isEmpty(bean.getAnswer()) && bean.isAnswerLoading()) {
                    answerViewHolder.loadingView.setVisibility(View.VISIBLE);
                    // stop() is called before a fresh Timer and LoadingTimerTask are stored on the
                    // loading view. The task is then scheduled with no delay and repeats every 200
                    // ms.
                    answerViewHolder.loadingView.stop();
                    answerViewHolder.loadingView.timer = new Timer();
                    answerViewHolder.loadingView.timerTask = new LoadingTimerTask(answerViewHolder.loadingView);
                    if (answerViewHolder.loadingView.timer != null) {
                        answerViewHolder.loadingView.timer.schedule(answerViewHolder.loadingView.timerTask, 0, 200);
                    }
                    answerViewHolder.tvTranslate.setVisibility(View.GONE);
                    answerViewHolder.tvExample.setVisibility(View.GONE);
                    answerViewHolder.ivPlay.setVisibility(View.GONE);
                    answerViewHolder.ivMenu.setVisibility(View.GONE);
                } else {
                    // Once text exists or loading has ended, the loading view is stopped and
                    // hidden, whatever state the recycled holder was in.
                    answerViewHolder.loadingView.stop();
                    answerViewHolder.loadingView.setVisibility(View.GONE);
                    answerViewHolder.tvTranslate.setVisibility(View.VISIBLE);
                    answerViewHolder.tvExample.setVisibility(View.VISIBLE);
                    answerViewHolder.ivPlay.setVisibility(View.VISIBLE);
                    answerViewHolder.ivMenu.setVisibility(View.VISIBLE);
                }
                // Same three-state pattern as the user check panel, here for the result the
                // translate and example buttons request. Both share tvTranslateOrExample, so it
                // shows whichever result is stored in answerChild.
                if (!TextUtils.isEmpty(bean.getAnswerChild())) {
                    ((AnimationDrawable) answerViewHolder.ivLoad.getBackground()).stop();
                    answerViewHolder.ivLoad.setVisibility(View.GONE);
                    answerViewHolder.tvTranslateOrExample.setText(bean.getAnswerChild());
                    answerViewHolder.tvTranslateOrExample.setVisibility(View.VISIBLE);
                } else {
                    answerViewHolder.tvTranslateOrExample.setText("");
                    if (bean.isAnswerChildLoading()) {
                        answerViewHolder.tvTranslateOrExample.setVisibility(View.VISIBLE);
                        answerViewHolder.ivLoad.setVisibility(View.VISIBLE);
                        animation = (AnimationDrawable) answerViewHolder.ivLoad.getBackground();
                        animation.start();
                    } else {
                        answerViewHolder.tvTranslateOrExample.setVisibility(View.GONE);
                        ((AnimationDrawable) answerViewHolder.ivLoad.getBackground()).stop();
                        answerViewHolder.ivLoad.setVisibility(View.GONE);
                    }
                }

                // Only the bean flagged as last gets clickable words. Other answer rows keep the
                // plain text set above.
                if (bean.isLast()) {
                    // make every space-separated word of the answer clickable
                    SpannableString spannable = new SpannableString(bean.getAnswer());
                    String[] split = bean.getAnswer().split(" ");
                    int index = 0;
                    for (String word : split) {
                        final int start = index;
                        final int end = start + word.length();
                        // start and end are final copies made per word, so each span's handler
                        // underlines only its own word.
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                if (viewClickListener != null) {
                                    // After the listener is told, an UnderlineSpan is added to the
                                    // shared spannable and the text is set again. Clicked words
                                    // stay underlined until the row is rebound with fresh text.
                                    viewClickListener.onWordClick(position, word);
                                    spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    answerViewHolder.tvAnswer.setText(spannable);
                                }

                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // Overrides the default link look with near-black text and a
                                // transparent background, so the words look like ordinary text
                                // until clicked.
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#010101"));
                                ds.bgColor = Color.TRANSPARENT;
                                ds.setUnderlineText(false);  //去除下划线
                                ds.linkColor = Color.GREEN;
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        index = index + word.length() + 1;
                    }
                    answerViewHolder.tvAnswer.setText(spannable);
                    // Without LinkMovementMethod, the TextView does not pass touches to
                    // ClickableSpan.onClick.
                    answerViewHolder.tvAnswer.setMovementMethod(LinkMovementMethod.getInstance());
                }

                // Works like the check toggle, except that switching on always calls the listener
                // and never reuses a stored answerChild. Switching off only hides the shared text
                // and leaves tvExample's selected state unchanged.
                answerViewHolder.tvTranslate.setOnClickListener(v -> {
                    if (viewClickListener != null) {
                        if (answerViewHolder.tvTranslate.isSelected()) {
                            answerViewHolder.tvTranslate.setSelected(false);
                            answerViewHolder.tvTranslateOrExample.setVisibility(View.GONE);
                        } else {
                            answerViewHolder.tvTranslate.setSelected(true);
                            viewClickListener.onTranslateClick(position);
                        }
                    }
                });

                // Mirrors the translate toggle. Turning either one on sends its own request, and
                // the result replaces the shared text.
                answerViewHolder.tvExample.setOnClickListener(v -> {
                    if (viewClickListener != null) {
                        if (answerViewHolder.tvExample.isSelected()) {
                            answerViewHolder.tvExample.setSelected(false);
                            answerViewHolder.tvTranslateOrExample.setVisibility(View.GONE);
                        } else {
                            answerViewHolder.tvExample.setSelected(true);
                            viewClickListener.onExampleClick(position);
                        }
                    }
                });

                // Answer playback always goes through onPlayText, unlike the user row, which can
                // play recorded voice.
                answerViewHolder.ivPlay.setOnClickListener(v -> {
                    if (viewClickListener != null) {
                        viewClickListener.onPlayText(position, answerViewHolder.ivPlay);
                    }
                });

                answerViewHolder.ivMenu.setOnClickListener(v -> {
                    if (viewClickListener != null) {
                        viewClickListener.onMenuClick(position, answerViewHolder.ivMenu);
                    }
                });

                // showCopy is a one-shot request. The first bind that sees it fires the play
                // action and clears the flag so later rebinds do not repeat it. It must come after
                // the ivPlay listener is attached, because callOnClick runs whichever listener is
                // current. This flag is the only bean field the adapter changes.
                if (bean.isShowCopy()) {
                    answerViewHolder.ivPlay.callOnClick();
                    bean.setShowCopy(false);
                }

                break;
            case TYPE_SYSTEM:
                final SystemViewHolder systemViewHolder = (SystemViewHolder) holder;
                // bean.getHint() fills the format argument of the string that getString returns.
                systemViewHolder.tvAiName.setText(mContext.getString(2131755195, bean.getHint()));
                break;
            case TYPE_DIVIDER:
                final DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
                // The hint is placed between two fixed Chinese phrases to build the divider text.
                dividerViewHolder.tvHint.setText(new StringBuilder("正在模拟")
                        .append(bean.getHint())
                        .append("场景")
                        .toString());
                break;
            case TYPE_DEFAULT:
                final DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
                defaultViewHolder.tvDefault.setText(bean.getAnswer());
                break;
            // TYPE_ANSWER_VOICE and any unknown type bind nothing.
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // TYPE_ANSWER_VOICE and unknown values fall to the default branch, which inflates a
        // separate layout but still builds a DefaultViewHolder.
        switch (viewType) {
            case TYPE_HINT:
                view = inflater.inflate(2131493116, parent, false);
                holder = new HintViewHolder(view);
                break;
            case TYPE_USER_VOICE:
                view = inflater.inflate(2131493117, parent, false);
                holder = new UserVoiceViewHolder(view);
                break;
            case TYPE_USER:
                view = inflater.inflate(2131493118, parent, false);
                holder = new UserViewHolder(view);
                break;
            case TYPE_ANSWER:
                view = inflater.inflate(2131493115, parent, false);
                holder = new AnswerViewHolder(view);
                break;
            case TYPE_SYSTEM:
                view = inflater.inflate(2131493097, parent, false);
                holder = new SystemViewHolder(view);
                break;
            case TYPE_DIVIDER:
                view = inflater.inflate(2131493095, parent, false);
                holder = new DividerViewHolder(view);
                break;
            case TYPE_DEFAULT:
                view = inflater.inflate(2131493127, parent, false);
                holder = new DefaultViewHolder(view);
                break;
            default:
                view = inflater.inflate(2131493094, parent, false);
                holder = new DefaultViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Shared by TYPE_DEFAULT and the fallback layout from onCreateViewHolder.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDefault;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDefault = itemView.findViewById(2131297331);
        }
    }

    /**
     * Holds a user text message, its play button and the check panel (llCheck with ivLoad and
     * tvOpinion) that onBindViewHolder opens and closes.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvASK;
        public TextView tvTime;
        public TextView tvCheck;
        public TextView tvScore;
        public TextView tvScoreT;
        public TextView tvOpinion;
        public ImageView ivPlay;
        public ImageView ivHead;
        public ImageView ivLoad;
        public LinearLayout llCheck;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLoad = itemView.findViewById(2131296914);
            tvASK = itemView.findViewById(2131297312);
            tvTime = itemView.findViewById(2131297446);
            tvCheck = itemView.findViewById(2131297318);
            tvScore = itemView.findViewById(2131297415);
            ivPlay = itemView.findViewById(2131296937);
            ivHead = itemView.findViewById(2131296903);
            llCheck = itemView.findViewById(2131297007);
            tvScoreT = itemView.findViewById(2131297416);
            tvOpinion = itemView.findViewById(2131297369);
        }
    }

    /**
     * ivVoice is passed to onPlayVoice as its animationView, and llVoice is the tap target.
     */
    public class UserVoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvVoice;
        public TextView tvASK;
        public ImageView ivVoice;
        public ImageView ivHead;
        public LinearLayout llVoice;

        public UserVoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(2131297446);
            tvASK = itemView.findViewById(2131297312);
            ivHead = itemView.findViewById(2131296903);
            tvVoice = itemView.findViewById(2131297481);
            llVoice = itemView.findViewById(2131297030);
            ivVoice = itemView.findViewById(2131296937);
        }
    }

    /**
     * Only tvAiName is bound, filled from the bean's hint.
     */
    public class SystemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAiName;
        public TextView tvAiHint;

        public SystemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAiName = itemView.findViewById(2131297300);
            tvAiHint = itemView.findViewById(2131297299);
        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHint;

        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHint = itemView.findViewById(2131297348);
        }
    }

    public class HintViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHint;
        public ImageView ivHead;

        public HintViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHint = itemView.findViewById(2131297348);
            ivHead = itemView.findViewById(2131296903);
        }
    }

    /**
     * loadingView carries its own timer and timerTask fields, which onBindViewHolder replaces on
     * every bind that shows loading.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivPlay;
        public ImageView ivHead;
        public ImageView ivLoad;
        public ImageView ivLoadAnswer;
        public ImageView ivMenu;
        public TextView tvTime;
        public TextView tvAnswer;
        public TextView tvTranslate;
        public TextView tvExample;
        public TextView tvTranslateOrExample;
        public AILoadingView loadingView;


        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(2131297306);
            tvTime = itemView.findViewById(2131297446);
            tvTranslate = itemView.findViewById(2131297467);
            tvExample = itemView.findViewById(2131297340);
            tvTranslateOrExample = itemView.findViewById(2131297468);
            ivPlay = itemView.findViewById(2131296937);
            ivHead = itemView.findViewById(2131296903);
            ivLoad = itemView.findViewById(2131296914);
            loadingView = itemView.findViewById(2131297034);
            ivMenu = itemView.findViewById(2131296925);
        }
    }

    /**
     * Callbacks for every user action in the chat rows. Each receives the adapter position that
     * was current when the row was last bound.
     */
    public interface OnChatActionListener {

        /**
         * Called only when the check panel is opened and no askChild result is stored yet.
         */
        void onCheckClick(int position);

        /**
         * animationView is the ivPlay icon of the row that was tapped.
         */
        void onPlayText(int position, ImageView animationView);

        /**
         * animationView is ivVoice for voice rows and ivPlay for text rows that carry recorded
         * voice.
         */
        void onPlayVoice(int position, ImageView animationView);

        void onTranslateClick(int position);

        void onExampleClick(int position);

        /**
         * wordText is the raw space-split token, so any punctuation attached to the word is
         * included.
         */
        void onWordClick(int position, String wordText);

        /**
         * anchors is the answer row's ivMenu view.
         */
        void onMenuClick(int position, ImageView anchors);
    }

    /**
     * Handlers read this field at click time, so a listener set after binding still receives
     * clicks from rows already on screen.
     */
    public void setViewClickListener(OnChatActionListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}

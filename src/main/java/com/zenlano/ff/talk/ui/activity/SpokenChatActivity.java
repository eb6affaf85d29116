/*
 * Runs a spoken-English chat screen in which the user types or records a question, gets an AI
 * reply, and can have any message read aloud, translated, answered with an example reply or
 * grammar-checked. Startup fetches temporary cloud credentials in sts(), which builds the
 * one-sentence speech recognizer and the TTS controller, while initView sends the opening prompt
 * from the intent. Recorded audio goes from startRecord through stopRecord and asr() to
 * recognizerListener, which hands the recognized text to sendVoiceChat. Typed text, recognized
 * text and hidden prompts all end in chat(), which adds or reuses a row in dialogueBeans and posts
 * the request. TTS audio chunks and recorded files share one QCloudMediaPlayer, whose callbacks
 * animate the icon of the row that is playing.
 */
package com.zenlano.ff.talk.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.RecongnizerBean;
import com.zenlano.ff.talk.bean.TencentSTSBean;
import com.zenlano.ff.talk.databinding.ActivitySpokenChatBinding;
import com.zenlano.ff.talk.ui.adapter.SpokenChatAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.zenlano.ff.talk.widget.SmoothScrollLayoutManager;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudMediaPlayer;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;
import com.tencent.cloud.libqcloudtts.TtsController;
import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsMode;
import com.tencent.cloud.libqcloudtts.TtsResultListener;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;
import com.tencent.cloud.qcloudasrsdk.onesentence.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.onesentence.QCloudOneSentenceRecognizerListener;
import com.tencent.cloud.qcloudasrsdk.onesentence.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.onesentence.network.QCloudOneSentenceRecognitionParams;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.zenlano.ff.talk.common.UserManager;
import api.ResponseCallback;
import api.AiRepository;
import com.zenlano.ff.talk.common.SoftKeyboardHelper;
import com.zenlano.ff.talk.common.StatusBarUtils;
import api.ChatRequester;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.common.ReopenDialog;
import com.permissionx.guolindev.PermissionMediator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 口语对话：文字或语音提问，AI 回复，可朗读、翻译、示例回复与语法检查
 */
public class SpokenChatActivity extends BaseActivity<ActivitySpokenChatBinding> implements View.OnClickListener {
    /**
     * Intent extra keys read in initPresenter; when KEY_VOICE_TYPE is absent the voice type falls
     * back to 101019.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_PROMPT = "KEY_PROMPT";
    public static final String KEY_VOICE_TYPE = "KEY_VOICE_TYPE";
    public static final String KEY_VOICE_LOGO = "KEY_VOICE_LOGO";
    public final String TAG = SpokenChatActivity.class.getSimpleName();
    /**
     * Modes for chat(): NEW appends a fresh answer row, while ANSWER_CHILD and ASK_CHILD reuse the
     * row at the given position and fill its answer-child or ask-child field.
     */
    public final int CHAT_TYPE_NEW = 1001;
    public final int CHAT_TYPE_ANSWER_CHILD = 1002;
    public final int CHAT_TYPE_ASK_CHILD = 1003;
    public String prompt;
    public String title;
    /**
     * Overwritten in initPresenter before initTts passes it to setOnlineVoiceType.
     */
    public int mVoiceType = 1001;
    public String voiceLogo;
    /**
     * Backing list of the adapter, so indexes here are adapter positions; every send path appends
     * to it and then notifies and scrolls to the last index.
     */
    public List<DialogueBean> dialogueBeans;
    public SpokenChatAdapter dialogueAdapter;
    public SoftKeyboardHelper softKeyboardHelper;
    public MediaRecorder mediaRecorder;
    /**
     * True while the current playback is a recorded voice file and false for TTS; animStart and
     * animStop use it to choose between the left and right animation drawables.
     */
    public boolean isPlayRecording = false;
    /**
     * Position of the row whose audio is playing, or -1; tapping the same position again only
     * stops playback and resets this to -1.
     */
    public int oldPlayIndex = -1;
    /**
     * Kept after sts() succeeds so onResume can rebuild the TTS controller that onPause releases.
     */
    public TencentSTSBean.CredentialsEntity ttCredentials;
    public TtsController mTtsController;
    /**
     * Icon of the row that is currently playing; each new play tap replaces it with the tapped
     * row's icon.
     */
    public ImageView animImageView;
    public AnimationDrawable animation;
    public QCloudMediaPlayer mediaPlayer;
    public QCloudOneSentenceRecognizer recognizer;
    /**
     * Question text for the next request: typed text, recognized speech, or a prompt copied in by
     * sendPrompt; chat() sends it through ChatRequester.
     */
    public String ask;
    /**
     * Whole seconds counted by the recording timer; sendVoiceChat stores it as the voice row's
     * duration.
     */
    public int mRecorderDuration = 0;
    public Timer mTimer;
    public TimerTask mTimerTask;
    public boolean isShowMore = false;
    public boolean isRecording = false;
    public String audioPath;
    /**
     * Set by chat(); while it is true dispatchTouchEvent swallows every touch that is not on the
     * back button.
     */
    public boolean isCreating = false;
    public SmoothScrollLayoutManager mLinearLayoutManager;
    public ReopenDialog reopenDialog;
    public AnimationDrawable recordAnimation;
    public int index = 0;
    public MMKV mmkv;
    /**
     * Stays -1 until lastChatRecord stores the server's chat list id; chat() passes it with every
     * request.
     */
    public int mChatListId = -1;
    /**
     * Counter for recording file names; it starts at 0, so the first recording of this activity is
     * named recorder_1.
     */
    public int sequence = 0;

    /**
     * Swaps the row icon for an animated drawable and starts it; the cast needs the chosen
     * resource to be an AnimationDrawable. For TTS playback the icon is tinted white on a user
     * bubble and black on any other row, matching the tint onPlayText sets.
     */
    private void animStart() {
        if (null == animImageView) return;
        if (isPlayRecording) {
            animImageView.setImageResource(R.drawable.chat_left_gif_anim);
        } else {
            animImageView.setImageResource(R.drawable.chat_right_gif_anim);
            if (oldPlayIndex != -1 && dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_USER) {
                animImageView.setImageTintList(ContextCompat.getColorStateList(this, R.color.white));
            } else {
                animImageView.setImageTintList(ContextCompat.getColorStateList(this, R.color.black));
            }
        }
        animation = (AnimationDrawable) animImageView.getDrawable();
        animation.start();
    }

    /**
     * Stops the animation and puts back the static last frame, with the bubble tint that fits the
     * row type, then clears oldPlayIndex so the next tap on any row starts playback fresh.
     */
    private void animStop() {
        if (null != animation) animation.stop();
        if (null != animImageView) {
            if (isPlayRecording) {
                animImageView.setImageResource(R.drawable.chat_left_gif_3);
            } else {
                animImageView.setImageResource(R.drawable.chat_right_gif_3);
                if (oldPlayIndex != -1 && dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_USER) {
                    animImageView.setImageTintList(ContextCompat.getColorStateList(this, R.color.user_chat_item));
                } else {
                    animImageView.setImageTintList(ContextCompat.getColorStateList(this, R.color.ai_chat_item));
                }
            }

        }
        oldPlayIndex = -1;
    }

    final void aiComplete() {

    }

    final void aiFailure() {

    }

    private void aiThinking() {

    }

    final void aiCreating() {

    }

    /**
     * Asks the repository for the latest question/answer record. On success it stores the chat
     * list id and attaches the record to the last row, which getChatMessages later turns into
     * history. It expects dialogueBeans to be non-empty. Business errors and failures change
     * nothing.
     */
    final void lastChatRecord() {
        AiRepository.getInstance().fetchLastWordRecord(new ResponseCallback<BaseResponseBean<AIWordRecordBean>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    mChatListId = response.body().getData().getChat_list().getId();
                    dialogueBeans.get(dialogueBeans.size() - 1).setAnswerRecord(response.body().getData());
                }
            }

            @Override
            public void onBizError(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {

            }
        });
    }

    /**
     * Marks a request as running and prepares its target row: a child type clears that row's child
     * text and shows its loading state, and NEW appends an answer row with the voice logo and an
     * HH:mm:ss time. AiReplyCallback receives the type, the row object and the position so it can
     * fill the right field.
     */
    private void chat(long userId, String messages, int type, int position) {
        isCreating = true;
        DialogueBean dialogueBean = null;
        if (type == CHAT_TYPE_ANSWER_CHILD) {
            dialogueBean = dialogueBeans.get(position);
            dialogueBean.setAnswerChild("");
            dialogueBean.setAnswerChildLoading(true);
            dialogueBean.setShowCopy(false);
        } else if (type == CHAT_TYPE_ASK_CHILD) {
            dialogueBean = dialogueBeans.get(position);
            dialogueBean.setAskChild("");
            dialogueBean.setAskChildLoading(true);
        } else {
            dialogueBean = new DialogueBean();
            dialogueBean.setViewType(SpokenChatAdapter.TYPE_ANSWER);
            dialogueBean.setTime(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm:ss"));
            dialogueBean.setHead(voiceLogo);
            dialogueBean.setAnswer("");
            dialogueBean.setAnswerLoading(true);
            dialogueBeans.add(dialogueBean);
        }
        final DialogueBean bean = dialogueBean;
        // Row index to refresh. Example: position -1 with three rows already listed appends at
        // index 3, so p = 3. The opening sendPrompt(CHAT_TYPE_NEW, 0) on an empty list also
        // appends at index 0, so p = 0 matches.
        int p = position == -1 ? dialogueBeans.size() - 1 : position;
        dialogueAdapter.notifyItemChanged(p);
        mDataBinding.rvDialogue.scrollToPosition(p);
        // The question travels in the ask field, and messages carries the JSON history; sendPrompt
        // passes an empty string here.
        ChatRequester.request(ask, userId, mChatListId, 0, messages.trim(), new AiReplyCallback(this, type, bean, position));
    }

    /**
     * Binds the dialogue list to a bottom-anchored layout with 16 dp spacing. Change animations
     * are turned off, so the repeated notifyItemChanged calls while a reply loads redraw rows in
     * place without a cross-fade. It also wires the per-row actions.
     */
    private void initDialogueAdapter() {
        dialogueAdapter = new SpokenChatAdapter(dialogueBeans, this);
        mLinearLayoutManager = new SmoothScrollLayoutManager(this);
        mLinearLayoutManager.setStackFromEnd(true);
        mDataBinding.rvDialogue.setLayoutManager(mLinearLayoutManager);
        mDataBinding.rvDialogue.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(16), false));
        mDataBinding.rvDialogue.setAdapter(dialogueAdapter);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setChangeDuration(0);
        dialogueAdapter.setViewClickListener(new SpokenChatAdapter.OnChatActionListener() {
            @Override
            public void onMenuClick(int position, ImageView imageView) {

            }

            // Text-to-speech toggle for a row. It cancels pending synthesis, and if something is
            // playing it stops it and restores the previous row's static icon. A tap on the row
            // already playing ends there. Otherwise the tapped row becomes current and its text is
            // synthesized. The audio chunks come back through ttsResultListener, and the player's
            // start callback then runs animStart.
            @Override
            public void onPlayText(int position, ImageView animImageView) {
                if (mTtsController == null) {
                    ToastUtils.show("初始化失败", Toast.LENGTH_LONG);
                    return;
                }
                isPlayRecording = false;
                mTtsController.cancel();
                if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
                    mediaPlayer.StopPlay();
                    if (null != animation) animation.stop();
                    if (oldPlayIndex != -1 && dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_USER_VOICE) {
                        SpokenChatActivity.this.animImageView.setImageResource(R.drawable.chat_left_gif_3);
                    } else {
                        SpokenChatActivity.this.animImageView.setImageResource(R.drawable.chat_right_gif_3);
                        if (oldPlayIndex != -1 && dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_ANSWER) {
                            SpokenChatActivity.this.animImageView.setImageTintList(ContextCompat.getColorStateList(SpokenChatActivity.this, R.color.ai_chat_item));
                        } else {
                            SpokenChatActivity.this.animImageView.setImageTintList(ContextCompat.getColorStateList(SpokenChatActivity.this, R.color.user_chat_item));
                        }
                    }
                }
                // Second tap on the playing row: playback is already stopped above, so clearing
                // the index is all that is left.
                if (oldPlayIndex == position) {
                    oldPlayIndex = -1;
                    return;
                }
                oldPlayIndex = position;
                SpokenChatActivity.this.animImageView = animImageView;
                if (dialogueBeans.get(position).getViewType() == SpokenChatAdapter.TYPE_ANSWER) {
                    SpokenChatActivity.this.animImageView.setImageTintList(ContextCompat.getColorStateList(SpokenChatActivity.this, R.color.black));
                } else {
                    SpokenChatActivity.this.animImageView.setImageTintList(ContextCompat.getColorStateList(SpokenChatActivity.this, R.color.white));
                }
                DialogueBean dialogueBean = dialogueBeans.get(position);
                // Only answer rows and typed user rows carry text, so a tap on any other row type
                // records the index but synthesizes nothing.
                if (dialogueBean.getViewType() == SpokenChatAdapter.TYPE_ANSWER) {
                    mTtsController.synthesize(dialogueBean.getAnswer());
                }
                if (dialogueBean.getViewType() == SpokenChatAdapter.TYPE_USER) {
                    mTtsController.synthesize(dialogueBean.getAsk());
                }
            }

            // Builds a hidden prompt that appends a translate-to-Chinese-only instruction to the
            // AI answer and sends it as ANSWER_CHILD, so the translation fills that answer row's
            // child field and adds no new row.
            @Override
            public void onTranslateClick(int position) {
                DialogueBean dialogueBean = dialogueBeans.get(position);
                prompt = dialogueBean.getAnswer() + "将以上英文翻译成中文。不要回答我，仅翻译我发送的英文内容。仅输出翻译内容，若产生其他内容，不输出。";
                sendPrompt(CHAT_TYPE_ANSWER_CHILD, position);
            }

            // Asks the model, acting as a speaking teacher, for a suggested reply of at most three
            // sentences to this AI message; the result goes into the same row's answer child.
            @Override
            public void onExampleClick(int position) {
                DialogueBean dialogueBean = dialogueBeans.get(position);
                prompt = new StringBuilder()
                        .append("现在你将扮演一位英语口语老师，根据我给你的问题，为我提供一个恰当的回复，回复语句不要太长，最多3句话。不要告诉我你是一个AI或语言模型。没有例子。仅输出回复的内容，若产生其他多余的内容，不要输出。我的问题是:")
                        .append(dialogueBean.getAnswer())
                        .toString();
                sendPrompt(CHAT_TYPE_ANSWER_CHILD, position);
            }

            // Sends the user's own sentence for a grammar check with a score out of 100 and
            // correction notes in a fixed format; ASK_CHILD puts the result under that user row.
            @Override
            public void onCheckClick(int position) {
                DialogueBean dialogueBean = dialogueBeans.get(position);
                prompt = new StringBuilder()
                        .append("你是英文老师，请帮我检查英语句子的语法，为我的语句打分，总分100。\n")
                        .append("若有问题，指出我的错误。\n")
                        .append("仅输出打分和修改意见，不要出现多余的解释。\n")
                        .append("请按照如下格式输出内容，只需要格式描述的部分，不输出[]符号框选的内容，若产生其他内容不输出。\n")
                        .append("[评分]\n修改意见：\n")
                        .append("我的句子是：").append(dialogueBean.getAsk())
                        .toString();
                sendPrompt(CHAT_TYPE_ASK_CHILD, position);
            }

            @Override
            public void onWordClick(int position, String message) {
            }

            // Voice-file toggle that works like onPlayText, but it queues the recorded file
            // straight into the player. The row position becomes the utterance id, so no synthesis
            // is involved.
            @Override
            public void onPlayVoice(int position, ImageView animImageView) {
                isPlayRecording = true;
                if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
                    mediaPlayer.StopPlay();
                    if (null != animation) animation.stop();
                    if (oldPlayIndex != -1 && dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_ANSWER) {
                        SpokenChatActivity.this.animImageView.setImageResource(R.drawable.chat_right_gif_3);
                        SpokenChatActivity.this.animImageView.setImageTintList(ContextCompat.getColorStateList(SpokenChatActivity.this, R.color.ai_chat_item));
                    } else {
                        SpokenChatActivity.this.animImageView.setImageResource(R.drawable.chat_left_gif_3);
                    }
                }
                if (oldPlayIndex == position) {
                    oldPlayIndex = -1;
                    return;
                }
                oldPlayIndex = position;
                SpokenChatActivity.this.animImageView = animImageView;
                mediaPlayer.enqueue(new File(dialogueBeans.get(position).getAskVoice()), "ask", position + "");
            }
        });
    }

    /**
     * Registers the click handlers and the IME send action. callOnClick runs the permission check
     * at once, so with permission granted the screen opens in push-to-talk mode. The send action
     * hides the keyboard, copies the field text into ask and calls sendChat.
     */
    private void initListener() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivVoiceKeyboard.setOnClickListener(this);
        mDataBinding.ivMore.setOnClickListener(this);
        mDataBinding.tvResetting.setOnClickListener(this);
        mDataBinding.ivVoiceKeyboard.callOnClick();
        mDataBinding.etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    softKeyboardHelper.hideKeyboard(mDataBinding.etContent);
                    ask = mDataBinding.etContent.getText().toString();
                    sendChat();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * One player serves both TTS chunks and recorded files. Its start and next callbacks run
     * animStart on the current icon, and its error and wait callbacks run animStop to restore the
     * static frame.
     */
    private void initMediaPlayer() {
        mediaPlayer = new QCloudMediaPlayer(new QCloudPlayerCallback() {
            @Override
            public void onTTSPlayStart() {
                animStart();
            }

            @Override
            public void onTTSPlayProgress(String currentWord, int currentIndex) {
            }

            @Override
            public void onTTSPlayStop() {
            }

            @Override
            public void onTTSPlayNext(String text, String utteranceId) {
                animStart();
            }

            @Override
            public void onTTSPlayError(QPlayerError qPlayerError) {
                animStop();
            }

            @Override
            public void onTTSPlayPause() {

            }

            @Override
            public void onTTSPlayResume() {

            }

            @Override
            public void onTTSPlayWait() {
                animStop();
            }
        });
    }

    /**
     * Handles a recognition result. An exception shows its message. Otherwise the JSON is parsed
     * into RecongnizerBean and its Response.Result becomes ask. An empty result shows a no-speech
     * toast, and any other result goes to sendVoiceChat. If there is no exception and the result
     * string is empty, nothing happens.
     */
    public QCloudOneSentenceRecognizerListener recognizerListener = new QCloudOneSentenceRecognizerListener() {
        @Override
        public void recognizeResult(QCloudOneSentenceRecognizer qCloudOneSentenceRecognizer, String result, Exception e) {
            if (e != null) {
                String message = "result: " + result + "exception msg" + e + e.getLocalizedMessage();
                ToastUtils.show(e.getLocalizedMessage(), Toast.LENGTH_LONG);

            } else if (!TextUtils.isEmpty(result)) {
                RecongnizerBean recongnizerBean = GsonUtils.fromJson(result, RecongnizerBean.class);
                ask = recongnizerBean.getResponse().getResult();
                if (TextUtils.isEmpty(ask)) {
                    ToastUtils.show("未检测到语音", Toast.LENGTH_LONG);
                    return;
                }
                sendVoiceChat();
            }
        }

        @Override
        public void didStartRecord() {

        }

        @Override
        public void didStopRecord() {

        }
    };

    /**
     * Gates on login, and on VIP status when MainActivity.priceHigher is 2 or 3. It then appends a
     * voice row holding the recording path and its duration in seconds, clears the input, and
     * sends the request. The recognized text reaches the server through ask, and getChatMessages
     * supplies the history.
     */
    private void sendVoiceChat() {
        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
        } else {
            int priceHigher = MainActivity.priceHigher;
            if (priceHigher == 2 || priceHigher == 3) {
                if (!UserManager.isVip()) {
                    startActivity(VipActivity.class);
                    return;
                }
            }
            DialogueBean dialogueBean = new DialogueBean();
            dialogueBean.setViewType(SpokenChatAdapter.TYPE_USER_VOICE);
            dialogueBean.setTime(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm:ss"));
            dialogueBean.setHead(UserManager.userInfo.getWechat_avatar_url());
            dialogueBean.setAskVoice(audioPath);
            dialogueBean.setAskVoiceDuration(mRecorderDuration);
            dialogueBeans.add(dialogueBean);
            dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
            mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
            mDataBinding.etContent.setText("");
            aiThinking();
            chat(UserManager.userInfo.getId(), getChatMessages(), CHAT_TYPE_NEW, -1);
        }
    }

    /**
     * Builds the recognizer from the temporary STS secret id, key and token; it must exist before
     * asr() calls recognize.
     */
    private void initRecognizer(TencentSTSBean.CredentialsEntity credentialsBean) {
        recognizer = new QCloudOneSentenceRecognizer(
                this,                                   /* 上下文 */
                "YOUR_APP_ID",                           /* App Id */
                credentialsBean.getTmpSecretId(),
                credentialsBean.getTmpSecretKey(),
                credentialsBean.getToken());
        recognizer.setCallback(recognizerListener);
    }

    /**
     * Receives synthesized audio from the TTS controller. Each chunk is queued to the shared
     * player together with its text and utterance id.
     */
    public TtsResultListener ttsResultListener = new TtsResultListener() {

        @Override
        public void onSynthesizeData(byte[] audio, String utteranceId, String text, int engineType, String requestId) {
            runOnUiThread(() -> mediaPlayer.enqueue(audio, text, utteranceId)); // 播放回调会改动界面，须在主线程入队
        }

        @Override
        public void onOfflineAuthInfo(QCloudOfflineAuthInfo qCloudOfflineAuthInfo) {

        }

        @Override
        public void onError(TtsError ttsError, String utteranceId, String text) {
            ttsError.getCode();
            ttsError.getMessage();
            Throwable throwable = ttsError.getThrowable();
            if (null != throwable) {
                throwable.toString();
            }
            if (null != ttsError.getServiceError()) {
                ttsError.getServiceError().getMessage();
            }
        }
    };

    /**
     * Configures the TTS singleton for online mode with the temporary credentials and the chosen
     * voice type, a 15 s connect timeout and a 30 s read timeout. sts() calls it the first time,
     * and onResume calls it again because onPause releases the controller.
     */
    private void initTts(TencentSTSBean.CredentialsEntity credentialsBean) {
        mTtsController = TtsController.getInstance();
        mTtsController.setSecretId(credentialsBean.getTmpSecretId());
        mTtsController.setSecretKey(credentialsBean.getTmpSecretKey());
        mTtsController.setToken(credentialsBean.getToken());
        mTtsController.setOnlineProjectId(0);
        mTtsController.setOnlineVoiceSpeed(0);
        mTtsController.setOnlineVoiceVolume(0);
        mTtsController.setOnlineVoiceType(mVoiceType);
        mTtsController.setOnlineVoiceLanguage(1);
        mTtsController.setConnectTimeout(15 * 1000);
        mTtsController.setReadTimeout(30 * 1000);
        mTtsController.setCheckNetworkIntervalTime(300);
        //初始化在线合成组件
        mTtsController.init(this, TtsMode.ONLINE, ttsResultListener);
    }

    /**
     * Background of the recording label while the finger is over the cancel area (used by
     * cancelRecord).
     */
    private Drawable getSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#FF5D5B"))
                .build();
    }

    /**
     * Background of the recording label in the normal recording state (used by showRecord).
     */
    private Drawable getUnSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#FD7E14"))
                .build();
    }

    /**
     * Sends typed text. Empty text only shows a toast, a logged-out user is sent to login, and a
     * non-VIP user is sent to VipActivity when priceHigher is 2 or 3. Otherwise it appends a user
     * row, clears the field and requests a reply with the JSON history.
     */
    private void sendChat() {
        if (TextUtils.isEmpty(ask)) {
            ToastUtils.show("内容不能为空", Toast.LENGTH_LONG);
            return;
        }
        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
        } else {
            int priceHigher = MainActivity.priceHigher;
            if (priceHigher == 2 || priceHigher == 3) {
                if (!UserManager.isVip()) {
                    startActivity(VipActivity.class);
                    return;
                }
            }
            DialogueBean dialogueBean = new DialogueBean();
            dialogueBean.setViewType(SpokenChatAdapter.TYPE_USER);
            dialogueBean.setTime(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm:ss"));
            dialogueBean.setHead(UserManager.userInfo.getWechat_avatar_url());
            dialogueBean.setAsk(ask);
            dialogueBeans.add(dialogueBean);
            dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
            mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
            mDataBinding.etContent.setText("");
            aiThinking();
            chat(UserManager.userInfo.getId(), getChatMessages(), CHAT_TYPE_NEW, -1);
        }
    }

    /**
     * Sends the prompt field with the same login and VIP gates as sendChat. It adds no user row
     * and sends empty history, so the prompt is never shown as a bubble; only the answer row or
     * child field that chat() prepares appears.
     */
    private void sendPrompt(int type, int position) {
        if (TextUtils.isEmpty(prompt)) {
            ToastUtils.show("内容不能为空", Toast.LENGTH_LONG);
            return;
        }
        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
        } else {
            int priceHigher = MainActivity.priceHigher;
            if (priceHigher == 2 || priceHigher == 3) {
                if (!UserManager.isVip()) {
                    startActivity(VipActivity.class);
                    return;
                }
            }
            aiThinking();
            ask = prompt;
            chat(UserManager.userInfo.getId(), "", type, position);
        }
    }

    /**
     * Builds history as a JSON array of alternating user and assistant messages. It takes only
     * answer rows that already carry an answer record from lastChatRecord, in list order. Every
     * "'s" is replaced by " is", so "It's fine" becomes "It is fine". If a JSONException occurs it
     * is printed and the pair is still added.
     */
    private String getChatMessages() {
        JSONArray messageArray = new JSONArray();
        for (DialogueBean dialogueBean : dialogueBeans) {
            if (dialogueBean.getViewType() == SpokenChatAdapter.TYPE_ANSWER && dialogueBean.getAnswerRecord() != null) {
                JSONObject askMessage = new JSONObject();
                JSONObject answerMessage = new JSONObject();
                try {
                    askMessage.put("role", "user");
                    String ask = dialogueBean.getAnswerRecord().getAsk();
                    if (ask.contains("'s")) {
                        ask = ask.replace("'s", " is");
                    }
                    askMessage.put("content", ask);
                    answerMessage.put("role", "assistant");
                    String answer = dialogueBean.getAnswerRecord().getAnswer();
                    if (answer.contains("'s")) {
                        answer = answer.replace("'s", " is");
                    }
                    answerMessage.put("content", answer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                messageArray.put(askMessage);
                messageArray.put(answerMessage);
            }
        }
        return messageArray.toString();
    }

    /**
     * Reads the title, the opening prompt, the voice type and the logo from the intent. It also
     * starts the credential fetch, and TTS and recognition wait on that fetch. The prompt read
     * here is what initView's sendPrompt sends.
     */
    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, R.color.status_bar_color, true);
        StatusBarUtils.setStatusBarTransparent(this);
        prompt = getIntent().getStringExtra(KEY_PROMPT);
        title = getIntent().getStringExtra(KEY_TITLE);
        mVoiceType = getIntent().getIntExtra(KEY_VOICE_TYPE, 101019);
        voiceLogo = getIntent().getStringExtra(KEY_VOICE_LOGO);
        mmkv = MMKV.defaultMMKV();
        sts();
    }

    /**
     * The list must exist before initDialogueAdapter hands it to the adapter. The opening prompt
     * goes out as CHAT_TYPE_NEW at position 0, so the AI's first message is the first row. The
     * recorder folder is created here for startRecord.
     */
    @Override
    public void initView() {
        dialogueBeans = new ArrayList<>();
        mDataBinding.tvTitle.setText(title);
        initDialogueAdapter();
        initListener();
        initMediaPlayer();
        softKeyboardHelper = new SoftKeyboardHelper(this);
        sendPrompt(CHAT_TYPE_NEW, 0);
        chekFile();
    }

    /**
     * Creates the recorder folder under the app's internal files directory, where startRecord
     * writes its output, if it does not exist.
     */
    private void chekFile() {
        File directoryFiles = new File(getFilesDir() + "/recorder");
        if (!directoryFiles.exists()) {
            directoryFiles.mkdirs();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spoken_chat;
    }

    /**
     * Back closes the screen. More opens the extra panel and, if push-to-talk is showing, switches
     * back to the text field. The microphone/keyboard icon toggles the input mode through the
     * permission check. Reset opens the reopen dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMore:
                isShowMore = true;
                mDataBinding.clMore.setVisibility(View.VISIBLE);
                if (mDataBinding.tvRecord.getVisibility() == View.VISIBLE) {
                    mDataBinding.tvRecord.setVisibility(View.GONE);
                    mDataBinding.etContent.setVisibility(View.VISIBLE);
                    mDataBinding.ivVoiceKeyboard.setImageResource(R.drawable.ic_microphone);
                }
                break;
            case R.id.ivVoiceKeyboard:
                checkPermissionAudio();
                break;
            case R.id.tvResetting:
                showReopenDialog();

                break;
        }
    }

    /**
     * Appends a hint row saying the free uses are spent, scrolls to it, and opens VipActivity
     * after 2000 ms.
     */
    private void freeOver() {
        DialogueBean dialogueBean = new DialogueBean();
        dialogueBean.setViewType(SpokenChatAdapter.TYPE_HINT);
        dialogueBean.setAnswer("您的免费次数已用完...");
        dialogueBeans.add(dialogueBean);
        dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(VipActivity.class);
            }
        }, 2000);
    }

    /**
     * Starts the seconds counter, then sets up an AMR-NB microphone recording in the recorder
     * folder and records its path in audioPath. MediaRecorder needs source, format, encoder and
     * output file set before prepare and start. If prepare fails, the recorder is released and
     * nulled so a new press can start again.
     */
    private void startRecord() {
        try {
            startTimer();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            audioPath = new File(getFilesDir() + "/recorder", getRecorderName()).getAbsolutePath();
            mediaRecorder.setOutputFile(audioPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Each call advances the counter, so calls give recorder_1, recorder_2 and so on for this
     * activity instance.
     */
    private String getRecorderName() {
        sequence++;
        return new StringBuilder().append("recorder_").append(sequence).append(".m4a").toString();
    }

    /**
     * Stops the recording 200 ms after the finger lifts. stop() throws when too little was
     * recorded. The recorder is released and nulled in either case, and recognition runs only when
     * sending was asked for and the stop succeeded. The timer stops last, so the duration includes
     * that delay.
     */
    private void stopRecord(boolean isUpload) {
        if (mediaRecorder != null) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    boolean stopped = true;
                    try {
                        mediaRecorder.stop();
                    } catch (RuntimeException e) {//录音过短，文件不可用
                        stopped = false;
                    }
                    mediaRecorder.release();
                    mediaRecorder = null;
                    if (isUpload && stopped) asr();
                    stopTimer();
                }
            }, 200);

        }
    }

    /**
     * Switches the overlay to its cancel look while the finger is over the cancel area; recording
     * goes on until the finger lifts.
     */
    private void cancelRecord() {
        mDataBinding.vCancel.setBackgroundResource(R.drawable.selected_bttn_recording);
        mDataBinding.vRecordTag.setBackground(getSelectBgDrawable());
        mDataBinding.ivRecordAnim.setBackgroundResource(R.drawable.record);
        recordAnimation.stop();
    }

    /**
     * Hides the recording overlay and stops its animation; the recorder itself is stopped
     * separately by stopRecord.
     */
    private void hideRecord() {
        mDataBinding.clRecording.setVisibility(View.GONE);
        mDataBinding.ivRecordAnim.setBackgroundResource(R.drawable.record);
        recordAnimation.stop();
    }

    /**
     * Stops any audio that is playing, shows the overlay in its normal state and restarts its
     * animation from a fresh AnimationDrawable. ACTION_MOVE calls it again whenever the finger
     * leaves the cancel area, which undoes cancelRecord's look.
     */
    private void showRecord() {
        if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
            mediaPlayer.StopPlay();
            animStop();
        }
        mDataBinding.clRecording.setVisibility(View.VISIBLE);
        mDataBinding.vCancel.setBackgroundResource(R.drawable.unselected_bttn_recording);
        mDataBinding.vRecordTag.setBackground(getUnSelectBgDrawable());
        mDataBinding.ivRecordAnim.setBackgroundResource(R.drawable.voice_records);
        recordAnimation = (AnimationDrawable) mDataBinding.ivRecordAnim.getBackground();
        recordAnimation.start();
    }

    /**
     * Touch handling runs in order. A running request blocks everything except the back button. A
     * tap outside the focused EditText hides the keyboard. A tap outside the more panel and its
     * button closes the panel. Push-to-talk runs last. Example: down on the record label starts
     * recording, moving over the cancel view shows the cancel look, lifting there discards the
     * take, and lifting anywhere else uploads it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isCreating) {
            Rect cancel = new Rect();
            mDataBinding.ivBack.getGlobalVisibleRect(cancel);
            if (cancel.contains((int) event.getRawX(), (int) event.getRawY())) {
                return super.dispatchTouchEvent(event);
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // 判断用户点击的是否是输入框以外的区域
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    // 清除焦点
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(true);
                    // 隐藏键盘
                    softKeyboardHelper.hideKeyboard((EditText) v);
                }
            }
        }

        // A tap on the more button itself is left to its click listener, and a tap inside the open
        // panel keeps it open.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isShowMore) {
            Rect clMore = new Rect();
            mDataBinding.clMore.getGlobalVisibleRect(clMore);
            Rect ivMore = new Rect();
            mDataBinding.ivMore.getGlobalVisibleRect(ivMore);
            if (!ivMore.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (clMore.contains((int) event.getRawX(), (int) event.getRawY())) {

                } else {
                    mDataBinding.clMore.setVisibility(View.GONE);
                    isShowMore = false;
                }
            }
        }

        if (mDataBinding.tvRecord.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {//按下——开始记录
                    Rect tvRecord = new Rect();
                    mDataBinding.tvRecord.getGlobalVisibleRect(tvRecord);
                    // The null check stops a second recorder from starting while the previous one
                    // is still waiting out its 200 ms delayed stop.
                    if (tvRecord.contains((int) event.getRawX(), (int) event.getRawY()) && null == mediaRecorder) {
                        isRecording = true;
                        showRecord();
                        startRecord();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {//滑动——取消记录
                    if (isRecording) {
                        Rect cancel = new Rect();
                        mDataBinding.vCancel.getGlobalVisibleRect(cancel);
                        if (cancel.contains((int) event.getRawX(), (int) event.getRawY())) {
                            cancelRecord();
                        } else {
                            showRecord();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {//抬起——结束记录
                    if (isRecording) {
                        isRecording = false;
                        hideRecord();
                        Rect cancel = new Rect();
                        mDataBinding.vCancel.getGlobalVisibleRect(cancel);
                        if (cancel.contains((int) event.getRawX(), (int) event.getRawY())) {
                            // 未发送
                            stopRecord(false);
                        } else {
                            // 发送语音
                            stopRecord(true);
                        }
                    }
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Releases the TTS singleton and stops playback when the screen leaves the foreground;
     * onResume rebuilds TTS from the saved credentials.
     */
    @Override
    public void onPause() {
        super.onPause();
        TtsController.release();
        if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
            mediaPlayer.StopPlay();
            animStop();
        }
    }

    /**
     * On the first resume the credentials are usually not fetched yet, and sts() then builds TTS
     * itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != ttCredentials) {
            initTts(ttCredentials);
        }
    }

    /**
     * Cancels the seconds timer in case the screen closes while a recording is running.
     */
    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Requests the microphone permission on each toggle. When it is granted, the input flips
     * between the push-to-talk label and the text field, and the field is made INVISIBLE so it
     * keeps its layout space. A denial shows the dialog that leads to the app's settings.
     */
    private void checkPermissionAudio() {
        new PermissionMediator(this).permissions(Manifest.permission.RECORD_AUDIO).request((allGranted, granted, deniedForever) -> {
            if (allGranted) {
                if (mDataBinding.tvRecord.getVisibility() == View.GONE) {
                    mDataBinding.tvRecord.setVisibility(View.VISIBLE);
                    mDataBinding.etContent.setVisibility(View.INVISIBLE);
                    mDataBinding.ivVoiceKeyboard.setImageResource(R.drawable.ic_keyboard);
                } else {
                    mDataBinding.tvRecord.setVisibility(View.GONE);
                    mDataBinding.etContent.setVisibility(View.VISIBLE);
                    mDataBinding.ivVoiceKeyboard.setImageResource(R.drawable.ic_microphone);
                }
            } else {
                openAppDetails();
            }
        });
    }

    /**
     * 提示需要手动打开录音权限
     */
    private void openAppDetails() {
        // The positive button opens this app's details page in system settings through a package:
        // URI; the flags keep that page out of this task's back stack and out of recents.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("语音需要访问 “录音”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Fetches temporary credentials and stores them for onResume. Each of the recognizer and the
     * TTS controller is built only if it does not exist yet. If the fetch fails, both stay null.
     */
    private void sts() {
        AiRepository.getInstance().fetchTencentToken(new ResponseCallback<TencentSTSBean>() {
            @Override
            public void onSuccess(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {
                if (response.body() != null) {
                    TencentSTSBean.CredentialsEntity credentialsBean = response.body().getCredentials();
                    ttCredentials = credentialsBean;
                    if (null == recognizer && null != credentialsBean)
                        initRecognizer(credentialsBean);
                    if (null == mTtsController && null != credentialsBean)
                        initTts(credentialsBean);
                }
            }

            @Override
            public void onBizError(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the whole recording into memory, sized by available(), which for a local file is its
     * full length. It sends the audio as raw AMR data with punctuation filtering on and the
     * dirty-word, modal and number-conversion options at 0. Any exception is printed and no
     * recognition is started.
     */
    private void asr() {
        try {
            File file = new File(audioPath);
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] data = new byte[fileInputStream.available()];
            fileInputStream.read(data);
            fileInputStream.close();
            QCloudOneSentenceRecognitionParams requestParam = (QCloudOneSentenceRecognitionParams) QCloudOneSentenceRecognitionParams.defaultRequestParams();
            requestParam.setFilterDirty(0);
            requestParam.setFilterModal(0);
            requestParam.setFilterPunc(1);
            requestParam.setConvertNumMode(0);
            requestParam.setData(data);
            requestParam.setVoiceFormat("amr");
            requestParam.setSourceType(QCloudSourceType.QCloudSourceTypeData);
            requestParam.setEngSerViceType("16k_zh");
            recognizer.recognize(requestParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts whole seconds, with the first tick at once. Example: a 2.5 s press plus stopRecord's
     * 200 ms delay runs ticks at 0, 1000 and 2000 ms, so the duration is 3.
     */
    private void startTimer() {
        mRecorderDuration = 0;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mRecorderDuration++;
            }
        }, 0, 1000);//立即开始执行，每隔1000ms执行一次
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled and startTimer builds a
     * new one next time.
     */
    private void stopTimer() {
        if (null != mTimer) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Creates the reopen dialog once and reuses it, and its button only dismisses it.
     */
    private void showReopenDialog() {
        if (reopenDialog == null) {
            reopenDialog = new ReopenDialog(this);
            reopenDialog.setOnButtonListener(() -> reopenDialog.dismiss());
        }
        reopenDialog.show();
    }

}

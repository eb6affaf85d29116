/*
 * Runs a voice chat screen with an animated figure. The user holds a record control, the AMR
 * recording is transcribed by NativeNui file transcription, and the text is sent with earlier
 * turns to AiRepository.sendChat. Each answer is written into the dialogue list and spoken through
 * NativeNui TTS, whose audio chunks feed AudioPlayer, which starts and pauses the looping figure
 * video; the answer is then sent again with a translation instruction whose result fills the same
 * row's child answer. The shared fields ask, isCreating, isTranslate and mChatListId carry state
 * between the recorder, network callbacks and the list, and isCreating blocks touches until a
 * reply finishes. An optional calling overlay counts down three seconds before the opening prompt
 * is sent.
 */
package com.zenlano.ff.talk.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AIWordBean;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.AliFileTransBean;
import com.zenlano.ff.talk.bean.AliSTSBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.RecongnizerBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.bean.TencentSTSBean;
import com.zenlano.ff.talk.databinding.ActivityVideoChatBinding;
import com.zenlano.ff.talk.ui.adapter.VideoChatAdapter;
import com.zenlano.ff.talk.utils.AudioPlayer;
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
import com.tencent.mmkv.MMKV;

import com.zenlano.ff.talk.common.UserManager;
import api.AiRepository;
import api.DeviceInfo;
import api.ResponseCallback;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.zenlano.ff.talk.common.AudioPlayerListener;
import com.zenlano.ff.talk.common.CallStateManager;
import api.ChatRequester;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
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
 * 视频聊天
 */
public class VideoChatActivity extends BaseActivity<ActivityVideoChatBinding> {
    public final String TAG = "VideoChatActivity";
    /**
     * Intent extra keys read in initPresenter: the serialized SpokenFriendBean, the opening prompt
     * text, and whether to show the calling overlay first.
     */
    public static final String KEY_FRIEND_DATA = "KEY_FRIEND_DATA";
    public static final String KEY_PROMPT = "KEY_PROMPT";
    public static final String KEY_IS_SHOW_CALL = "KEY_IS_SHOW_CALL";

    /**
     * Backing list shared with dialogueAdapter; ask rows and answer rows are appended, and an
     * answer row being filled is kept last by removing and re-adding it.
     */
    public List<DialogueBean> dialogueBeans;
    public VideoChatAdapter dialogueAdapter;
    public SpokenFriendBean mFriendBean;
    /**
     * Text of the current request: the transcription, the opening prompt, or the translation
     * instruction; filterChat and chat send whatever it holds at the moment they are called.
     */
    public String ask;
    /**
     * filterChat modes: NEW appends a fresh answer row, while ANSWER_CHILD reuses the last row and
     * writes into its child answer for the translation round.
     */
    public final int CHAT_TYPE_NEW = 1001;
    public final int CHAT_TYPE_ANSWER_CHILD = 1002;
    /**
     * Voice type handed to TtsController.setOnlineVoiceType in initTts.
     */
    public int mVoiceType = 1001;

    /*阿里录音转文字相关*/
    public NativeNui nativeNui = new NativeNui();
    /**
     * NativeNui TTS font, replaced by the friend's voice id in initPresenter and applied in
     * initAli, so it is already set when the token response arrives.
     */
    public String fontName = "xiaoyun";

    /**
     * True from a press that starts recording until the matching release; it gates the MOVE and UP
     * handling in dispatchTouchEvent.
     */
    public boolean isRecording = false;
    /**
     * Set while a chat request is in flight; while it is true, dispatchTouchEvent consumes every
     * touch outside the hang-up button.
     */
    public boolean isCreating = false;
    /**
     * Absolute path of the latest recording, written in startRecord and read by asr and
     * genDialogParams.
     */
    public String audioPath;
    /**
     * Seconds elapsed in the current recording, incremented on the Timer thread started by
     * startTimer.
     */
    public int mRecorderDuration = 0;
    public MediaRecorder mediaRecorder;
    public Timer mTimer;
    public TimerTask mTimerTask;

    public AnimationDrawable recordAnimation;
    public MMKV mmkv;
    public String mVideoUrl = "";
    public String mPictureUrl = "";
    public String mLogoUrl = "";
    public String mTitle = "";
    public boolean isShowCall = false;
    /**
     * Three-second timer for the calling overlay, cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;

    public String prompt;
    /**
     * Token holder for NativeNui; both init-parameter builders read its token, so initAli runs
     * only after getNlsToken has set it.
     */
    public AliSTSBean aliSTSBean;
    public TencentSTSBean.CredentialsEntity ttCredentials;

    public AudioPlayer mAudioTrack;
    public SmoothScrollLayoutManager mLinearLayoutManager;
    public int index = 0;
    /**
     * True while the follow-up translation request runs, so filterChat callbacks write into the
     * child answer instead of the answer.
     */
    public boolean isTranslate = false;
    /**
     * Free voice messages left for non-VIP users, loaded from MMKV with a default of 3 and
     * decremented in sendVoiceChat.
     */
    public int mFreeCount = 0;
    /**
     * Server chat list id, -1 until lastChatRecord stores the id of the first saved exchange; it
     * is sent with every later request.
     */
    public int mChatListId = -1;
    /**
     * User id sent with chat requests; it stays 0 if the first-visit prompt is sent before any
     * login.
     */
    public long accountId = 0L;

    /**
     * The one-sentence recognizer and TtsController are built by sts from temporary credentials;
     * mediaPlayer plays the synthesized bytes and is created by initMediaPlayer.
     */
    public QCloudOneSentenceRecognizer recognizer;
    public TtsController mTtsController;
    public QCloudMediaPlayer mediaPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_chat;
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, R.color.white, true);
        StatusBarUtils.setLightMode(this);
        mmkv = MMKV.defaultMMKV();

        // Friend data may be absent; the URL and title fields then keep their empty defaults and
        // fontName keeps its default.
        mFriendBean = (SpokenFriendBean) getIntent().getSerializableExtra(KEY_FRIEND_DATA);
        prompt = getIntent().getStringExtra(KEY_PROMPT);
        isShowCall = getIntent().getBooleanExtra(KEY_IS_SHOW_CALL, false);
        if (mFriendBean != null) {
            mVideoUrl = mFriendBean.getVideo_url();
            mPictureUrl = mFriendBean.getPicture_url();
            mLogoUrl = mFriendBean.getLogo();
            mTitle = mFriendBean.getTitle();
            fontName = mFriendBean.getAli_voice_id();
        }
        mFreeCount = mmkv.decodeInt("CACHE_FREE_COUNT", 3);
    }

    @Override
    public void initView() {
        dialogueBeans = new ArrayList<>();
        // Still image shown over the video whenever no speech is playing.
        Glide.with(this).load(mPictureUrl).into(mDataBinding.ivFigure);

        mDataBinding.vvFigure.setVideoPath(mVideoUrl);
        // Once prepared, the video is set to loop, then started and paused, which leaves it ready
        // but still until AudioPlayer's start callback resumes it.
        mDataBinding.vvFigure.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                mediaPlayer.pause();
            }
        });

        // Clears call state before showCall may enter it.
        CallStateManager.reset();
        initAudioPlayer();
        // Asynchronous: NativeNui is initialized only when the token response arrives, so
        // transcription and speech are unavailable until then.
        getNlsToken();
        // Ensures the recorder directory exists before startRecord writes files into it.
        chekFile();
        initDialogueAdapter();

        mDataBinding.ivHangUp.setOnClickListener(view -> back());
        mDataBinding.ivHangUpInstigation.setOnClickListener(view -> back());

        // An empty listener makes the overlay consume taps so they do not reach the views beneath
        // it.
        mDataBinding.clCall.setOnClickListener(v -> {
        });

        // Both branches end in sendPrompt; the overlay branch delays it by three seconds.
        if (isShowCall) {
            showCall();
        } else {
            sendPrompt();
        }
    }

    /**
     * Fetches temporary cloud credentials and builds the one-sentence recognizer and
     * TtsController; the null checks stop a repeated response from rebuilding them. Error
     * callbacks are ignored, so both stay unset after a failure.
     */
    private void sts() {
        AiRepository.getInstance().fetchTencentToken(new ResponseCallback<TencentSTSBean>() {
            @Override
            public void onSuccess(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {
                if (response.body() != null) {
                    TencentSTSBean.CredentialsEntity credentials = response.body().getCredentials();
                    ttCredentials = credentials;
                    if (recognizer == null && credentials != null) {
                        initRecognizer(credentials);
                    }
                    if (mTtsController == null && credentials != null) {
                        initTts(credentials);
                    }
                }
            }

            @Override
            public void onBizError(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {

            }
        });
    }


    /**
     * Handles one-sentence recognition: an exception is shown as a toast, otherwise the JSON is
     * parsed and its result becomes ask and is sent.
     */
    public QCloudOneSentenceRecognizerListener recognizerListener = new QCloudOneSentenceRecognizerListener() {
        @Override
        public void recognizeResult(QCloudOneSentenceRecognizer qCloudSentenceRecognizer, String jsonResponse, Exception e) {
            if (e != null) {
                String result = "result: " + jsonResponse + "exception msg" + e + e.getLocalizedMessage();
                ToastUtils.show(e.getLocalizedMessage(), Toast.LENGTH_LONG);
            } else {
                if (!TextUtils.isEmpty(jsonResponse)) {
                    RecongnizerBean bean = GsonUtils.fromJson(jsonResponse, RecongnizerBean.class);
                    ask = bean.getResponse().getResult();
                    // An empty result means nothing was recognized, so a toast is shown and no
                    // message is sent.
                    if (TextUtils.isEmpty(ask)) {
                        ToastUtils.show("未检测到语音", Toast.LENGTH_LONG);
                    } else {
                        sendVoiceChat();
                    }
                }

            }
        }

        @Override
        public void didStartRecord() {
        }

        @Override
        public void didStopRecord() {
        }
    };


    private void initRecognizer(TencentSTSBean.CredentialsEntity credentials) {
        // The app id is passed as given, together with the temporary id, key and session token.
        recognizer = new QCloudOneSentenceRecognizer(this, "YOUR_TENCENT_APP_ID",
                credentials.getTmpSecretId(), credentials.getTmpSecretKey(), credentials.getToken());
        recognizer.setCallback(recognizerListener);
    }

    /**
     * Receives synthesized audio from TtsController; errors are read but have no effect.
     */
    public TtsResultListener ttsResultListener = new TtsResultListener() {
        @Override
        public void onOfflineAuthInfo(QCloudOfflineAuthInfo qCloudOfflineAuthInfo) {

        }

        @Override
        public void onSynthesizeData(byte[] bytes, String utteranceId, String text, int engineType, String requestId) {
            // Bytes are queued on mediaPlayer with their text and utterance id in arrival order;
            // initMediaPlayer must have run first, since mediaPlayer is otherwise null.
            mediaPlayer.enqueue(bytes, text, utteranceId);
        }

        @Override
        public void onError(TtsError ttsError, String utteranceId, String text) {
            ttsError.getCode();
            ttsError.getMessage();
            if (ttsError.getThrowable() != null) {
                ttsError.getThrowable().toString();
            }
            if (ttsError.getServiceError() != null) {
                ttsError.getServiceError().getMessage();
            }
        }
    };

    /**
     * Configures the singleton TtsController with the temporary credentials and voice settings,
     * then initializes it in online mode with ttsResultListener receiving the audio.
     */
    private void initTts(TencentSTSBean.CredentialsEntity credentials) {
        mTtsController = TtsController.getInstance();
        mTtsController.setSecretId(credentials.getTmpSecretId());
        mTtsController.setSecretKey(credentials.getTmpSecretKey());
        mTtsController.setToken(credentials.getToken());
        mTtsController.setOnlineProjectId(0);
        mTtsController.setOnlineVoiceSpeed(0);
        mTtsController.setOnlineVoiceVolume(1);
        mTtsController.setOnlineVoiceType(mVoiceType);
        mTtsController.setOnlineVoiceLanguage(2);
        mTtsController.setConnectTimeout(15000);
        mTtsController.setReadTimeout(30000);
        mTtsController.setCheckNetworkIntervalTime(300);
        mTtsController.init(this, TtsMode.ONLINE, ttsResultListener);
    }


    /************************************ 阿里录音转文字 *****************************************/
    public INativeFileTransCallback fileTransCallback = new INativeFileTransCallback() {
        @Override
        public void onFileTransEventCallback(Constants.NuiEvent nuiEvent, int resultCode, int arg2, AsrResult result, String taskId) {
            String log = "event=" + nuiEvent;
            // A result event carries JSON, and the texts of all sentences are joined into ask; for
            // example, sentences "Hi" and " there" give "Hi there". A missing or empty sentence
            // list leaves ask empty.
            if (nuiEvent == Constants.NuiEvent.EVENT_FILE_TRANS_RESULT) {
                ask = "";
                AliFileTransBean bean = GsonUtils.fromJson(result.asrResult, AliFileTransBean.class);
                if (bean.getFlash_result() != null && bean.getFlash_result().getSentences() != null && !bean.getFlash_result().getSentences().isEmpty()) {
                    for (AliFileTransBean.Flash_resultEntity.SentencesEntity entity : bean.getFlash_result().getSentences()) {
                        if (entity != null) {
                            ask += entity.getText();
                        }
                    }
                }

                // Posted to the UI thread because sendVoiceChat updates views and the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(ask)) {
                            ToastUtils.show("未检测到声音", Toast.LENGTH_LONG);
                        } else {
                            sendVoiceChat();
                        }
                    }
                });
            } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AliFileTransBean bean = GsonUtils.fromJson(result.asrResult, AliFileTransBean.class);
                        // Two specific status codes are reported as no sound detected; any other
                        // error shows the server's message.
                        if (bean.getStatus() == 40270002 || bean.getStatus() == 40010005){
                            ToastUtils.show("未检测到声音", Toast.LENGTH_LONG);
                        }else {
                            ToastUtils.show(bean.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                });
            }
        }
    };

    /**
     * AudioPlayer drives the figure: playback start hides the still image and runs the video, and
     * playback end shows the image, pauses the video and resets playState to idle, which
     * dispatchTouchEvent checks before allowing a new recording.
     */
    private void initAudioPlayer() {
        mAudioTrack = new AudioPlayer(new AudioPlayerListener() {
            @Override
            public void onPlayStart() {
                setFigureImageState(mDataBinding.ivFigure, View.GONE);
                mDataBinding.vvFigure.start();
            }

            @Override
            public void onPlayEnd() {
                setFigureImageState(mDataBinding.ivFigure, View.VISIBLE);
                mDataBinding.vvFigure.pause();
                mAudioTrack.playState = AudioPlayer.PlayState.idle;
            }
        });
    }

    private void initDialogueAdapter() {
        dialogueAdapter = new VideoChatAdapter(dialogueBeans, this);
        mLinearLayoutManager = new SmoothScrollLayoutManager(this);
        //列表从底部开始展示
        mLinearLayoutManager.setStackFromEnd(true);
        mDataBinding.rvDialogue.setLayoutManager(mLinearLayoutManager);
        // Single-column spacing of 10dp between bubbles.
        mDataBinding.rvDialogue.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10), false));
        // Change animations are disabled below so the repeated notifyItemChanged calls on the
        // growing answer row redraw in place instead of cross-fading.
        mDataBinding.rvDialogue.setAdapter(dialogueAdapter);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setChangeDuration(0);
    }

    /*************************** 阿里语音合成 ***********************************/
    public INativeTtsCallback ttsCallback = new INativeTtsCallback() {
        // Maps NativeNui TTS events onto AudioPlayer: start and resume play, pause pauses, and end
        // and error set finished to mark the stream as complete; errors also show the code and the
        // engine's error_msg.
        public void onTtsEventCallback(INativeTtsCallback.TtsEvent ttsEvent, String task_id, int ret) {
            String log = "tts event:" + ttsEvent + " task id "
                    + task_id + " ret " + ret;
            if (ttsEvent == INativeTtsCallback.TtsEvent.TTS_EVENT_START) {
                mAudioTrack.play();
            } else if (ttsEvent == INativeTtsCallback.TtsEvent.TTS_EVENT_END) {
                mAudioTrack.finished = true;
            } else if (ttsEvent == INativeTtsCallback.TtsEvent.TTS_EVENT_PAUSE) {
                mAudioTrack.pause();
            } else if (ttsEvent == INativeTtsCallback.TtsEvent.TTS_EVENT_RESUME) {
                mAudioTrack.play();
            } else if (ttsEvent == INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR) {
                mAudioTrack.finished = true;
                ToastUtils.show("错误码:" + ret + " 错误信息:" + nativeNui.getparamTts("error_msg"), Toast.LENGTH_LONG);
            }
        }

        public void onTtsDataCallback(String info, int info_len, byte[] data) {
            info.length();
            // Each non-empty audio chunk is queued on AudioPlayer.dataQueue; empty chunks are
            // dropped.
            if (data.length > 0) {
                mAudioTrack.dataQueue.offer(data);
            }
        }

        public void onTtsVolCallback(int vol) {
        }
    };


    /**
     * Creates the player that ttsResultListener feeds; the figure video pauses on an error or
     * while waiting for data and restarts on each next utterance.
     */
    private void initMediaPlayer() {
        mediaPlayer = new QCloudMediaPlayer(new QCloudPlayerCallback() {
            @Override
            public void onTTSPlayStart() {

            }

            @Override
            public void onTTSPlayPause() {

            }

            @Override
            public void onTTSPlayResume() {

            }

            @Override
            public void onTTSPlayStop() {

            }

            @Override
            public void onTTSPlayError(QPlayerError qPlayerError) {
                mDataBinding.vvFigure.pause();
            }

            @Override
            public void onTTSPlayWait() {
                mDataBinding.vvFigure.pause();
            }

            @Override
            public void onTTSPlayProgress(String currentWord, int currentIndex) {

            }

            @Override
            public void onTTSPlayNext(String text, String utteranceId) {
                mDataBinding.vvFigure.start();
            }

        });
    }


    /********************************** 事件 *****************************/

    /**
     * 发送语音消息
     */
    private void sendVoiceChat() {
        // Login is checked before the free quota, so a logged-out user is never charged.
        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        // Non-VIP users with no free messages left are sent to the VIP screen without sending
        // anything.
        if (mFreeCount < 1 && !UserManager.isVip()) {
            startActivity(VipActivity.class);
            return;
        }

        if (!UserManager.isVip()) {
            // Example: mFreeCount 1 becomes 0 and 0 is stored, so the next attempt fails the check
            // above; the stored value is clamped at 0.
            mFreeCount--;
            mmkv.encode("CACHE_FREE_COUNT", mFreeCount < 1 ? 0 : mFreeCount);
        }
        // The user's bubble is appended before the request so it shows at once.
        DialogueBean bean = new DialogueBean();
        bean.setViewType(VideoChatAdapter.TYPE_ASK);
        bean.setAsk(ask);
        dialogueBeans.add(bean);
        dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);


        // History comes from earlier answer rows only; the new ask travels separately as the
        // request text.
        String messages = getChatMessages();
        accountId = UserManager.userInfo.getId();
        filterChat(CHAT_TYPE_NEW, accountId, messages);
    }

    /**
     * Builds the chat history as a JSON array of user and assistant pairs, one pair for each
     * answer row that has a saved record; rows without a record, such as failed answers, are
     * skipped.
     */
    private String getChatMessages() {
        JSONArray messages = new JSONArray();
        for (DialogueBean dialogueBean : dialogueBeans) {
            if (dialogueBean.getViewType() == VideoChatAdapter.TYPE_ANSWER) {
                if (dialogueBean.getAnswerRecord() == null) {
                    continue;
                }
                JSONObject ask = new JSONObject();
                JSONObject answer = new JSONObject();
                try {
                    ask.put("role", "user");
                    String askContent = dialogueBean.getAnswerRecord().getAsk();
                    // Each "'s" becomes " is" before sending, so "it's late" is sent as "it is
                    // late"; answers get the same rewrite.
                    if (askContent.contains("'s")) {
                        askContent = askContent.replace("'s", " is");
                    }

                    ask.put("content", askContent);

                    answer.put("role", "assistant");
                    String ansContent = dialogueBean.getAnswerRecord().getAnswer();
                    if (ansContent.contains("'s")) {
                        ansContent = ansContent.replace("'s", " is");
                    }
                    answer.put("content", ansContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                messages.put(ask);
                messages.put(answer);
            }
        }

        return messages.toString();
    }

    /**
     * Streaming variant through ChatRequester. Each onMessage carries the full answer so far and
     * replaces the row's text; on the final message an empty text becomes an error notice,
     * otherwise the record is fetched, and the answer is then spoken through TtsController.
     */
    private void chat(long userId, String messages) {
        isCreating = true;
        DialogueBean dialogueBean = new DialogueBean();
        ChatRequester.sendChat(ask, userId, mChatListId, 0, messages.trim(), new ChatRequester.Callback() {
            @Override
            public void onError() {
                isCreating = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogueBean.setViewType(VideoChatAdapter.TYPE_ANSWER);
                        dialogueBean.setAnswer("系统错误，请重试");
                        // Removing and re-adding keeps the answer row last and stops it from
                        // appearing twice across repeated updates.
                        dialogueBeans.remove(dialogueBean);
                        dialogueBeans.add(dialogueBean);
                        dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                        index = 0;
                    }
                });
            }

            @Override
            public void onMessage(String text, boolean finished) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogueBean.setViewType(VideoChatAdapter.TYPE_ANSWER);
                        dialogueBean.setAnswer(text);
                        dialogueBeans.remove(dialogueBean);
                        dialogueBeans.add(dialogueBean);
                        int currentIndex = dialogueBeans.size() - 1;
                        if (finished) {
                            isCreating = false;
                            if (TextUtils.isEmpty(text)) {
                                dialogueBean.setViewType(VideoChatAdapter.TYPE_ANSWER);
                                dialogueBean.setAnswer("系统错误，请重试");
                            } else {
                                lastChatRecord();
                            }
                            dialogueAdapter.notifyItemChanged(currentIndex);
                            mDataBinding.rvDialogue.scrollToPosition(currentIndex);
                            index = 0;
                            // Runs after the final chunk, so the whole answer is synthesized once.
                            mTtsController.synthesize(dialogueBean.getAnswer());
                        }
                        dialogueAdapter.notifyItemChanged(currentIndex);
                        mLinearLayoutManager.scrollToPosition(currentIndex);
                    }
                });
            }
        });
    }

    /**
     * Fetches the newest saved exchange. Its chat list id is reused by later requests, and the
     * record is attached to whatever row is last when the response arrives, which lets
     * getChatMessages include that row in history.
     */
    private void lastChatRecord() {
        AiRepository.getInstance().fetchLastWordRecord(new ResponseCallback<BaseResponseBean<AIWordRecordBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {
                if (response.body() != null && response.body().getData() != null){
                    mChatListId = response.body().getData().getChat_list().getId();
                    dialogueBeans.get(dialogueBeans.size() - 1).setAnswerRecord(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });
    }

    /**
     * Sends ask via AiRepository.sendChat. CHAT_TYPE_NEW creates a fresh answer row, while
     * CHAT_TYPE_ANSWER_CHILD reuses the last row so the translation lands under the answer it
     * translates; every callback updates the row on the UI thread and clears isCreating when done.
     */
    private void filterChat(int chatType, long userId, String messages) {
        isCreating = true;
        DialogueBean dialogueBean;
        if (chatType == CHAT_TYPE_ANSWER_CHILD) {
            // The list must not be empty; the translation round calls this right after the answer
            // row was added.
            dialogueBean = dialogueBeans.get(dialogueBeans.size() - 1);
        } else {
            dialogueBean = new DialogueBean();
        }
        DialogueBean finalDialogueBean = dialogueBean;
        AiRepository.getInstance().sendChat(
                ask,
                userId,
                mChatListId,
                0,
                messages.trim(),
                new ResponseCallback<BaseResponseBean<AIWordBean>>() {
                    @Override
                    public void onBizError(Call<BaseResponseBean<AIWordBean>> call, Response<BaseResponseBean<AIWordBean>> response) {
                        isCreating = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalDialogueBean.setViewType(VideoChatAdapter.TYPE_ANSWER);
                                if (isTranslate) {
                                    finalDialogueBean.setAnswerChild(response.body().getMsg());
                                } else {
                                    finalDialogueBean.setAnswer(response.body().getMsg());
                                }
                                isTranslate = false;
                                dialogueBeans.remove(finalDialogueBean);
                                dialogueBeans.add(finalDialogueBean);
                                dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                                mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                                index = 0;
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Call<BaseResponseBean<AIWordBean>> call, Response<BaseResponseBean<AIWordBean>> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A missing body, missing data or empty answer each end in the
                                // error notice below.
                                if (response.body() != null && response.body().getData() != null) {
                                    AIWordRecordBean bean = response.body().getData().getAi_word_record();
                                    if (bean != null && !TextUtils.isEmpty(bean.getAnswer())) {
                                        String answer = bean.getAnswer();
                                        String temp = "";
                                        //逐字输出回答
                                        for (int i = 0; i < answer.length(); i++) {
                                            // The whole loop runs inside one UI-thread runnable,
                                            // and each pass writes the growing prefix: for "Hi" it
                                            // sets "H" and then "Hi". Only the last character
                                            // triggers completion.
                                            char word = answer.charAt(i);
                                            temp += String.valueOf(word);
                                            finalDialogueBean.setViewType(VideoChatAdapter.TYPE_ANSWER);
                                            if (isTranslate) {
                                                finalDialogueBean.setAnswerChild(temp);
                                            } else {
                                                finalDialogueBean.setAnswer(temp);
                                            }
                                            dialogueBeans.remove(finalDialogueBean);
                                            dialogueBeans.add(finalDialogueBean);
                                            int currentIndex = dialogueBeans.size() - 1;
                                            // On the last character, a translation round only
                                            // clears isTranslate, while a normal answer fetches
                                            // its record, starts speech and starts the translation
                                            // round.
                                            if (i == answer.length() - 1) {
                                                isCreating = false;
                                                index = 0;
                                                if (isTranslate) {
                                                    //翻译已完成
                                                    isTranslate = false;
                                                } else {
                                                    lastChatRecord();
                                                    // Answers longer than 300 UTF-8 characters use
                                                    // tts_version 1 and others use 0; for example, a
                                                    // 120-character answer uses 0.
                                                    int charsNum = nativeNui.getUtf8CharsNum(finalDialogueBean.getAnswer());
                                                    if (charsNum > 300) {
                                                        nativeNui.setparamTts("tts_version", "1");
                                                    } else {
                                                        nativeNui.setparamTts("tts_version", "0");
                                                    }
                                                    // Speech starts before the translation request is
                                                    // sent, so the two run side by side; the audio
                                                    // arrives through ttsCallback.
                                                    nativeNui.startTts("1", "", finalDialogueBean.getAnswer());
                                                    // isTranslate is set before the nested call so its
                                                    // callbacks write to the child answer and its
                                                    // completion does not start yet another translation.
                                                    isTranslate = true;
                                                    // The request text is the full answer followed by an
                                                    // instruction asking only for a Chinese translation,
                                                    // and no history is sent.
                                                    ask = temp + "将以上英文翻译成中文。不要回答我，仅翻译我发送的英文内容。仅输出翻译内容，若产生其他内容，不输出。";
                                                    filterChat(CHAT_TYPE_ANSWER_CHILD, accountId, "");
                                                }
                                            }
                                            dialogueAdapter.notifyItemChanged(currentIndex);
                                            mLinearLayoutManager.scrollToPosition(currentIndex);
                                        }
                                    } else {
                                        // Error notice for an empty answer; isTranslate is cleared
                                        // so the next request starts a normal round.
                                        isCreating = false;
                                        index = 0;
                                        finalDialogueBean.setViewType(VideoChatAdapter.TYPE_ANSWER);
                                        if (isTranslate) {
                                            finalDialogueBean.setAnswerChild("系统错误，请重试");
                                        } else {
                                            finalDialogueBean.setAnswer("系统错误，请重试");
                                        }
                                        isTranslate = false;
                                        dialogueBeans.remove(finalDialogueBean);
                                        dialogueBeans.add(finalDialogueBean);
                                        dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                                        mLinearLayoutManager.scrollToPosition(dialogueBeans.size() - 1);
                                    }

                                } else {
                                    // Same handling when the body or its data is null.
                                    isCreating = false;
                                    index = 0;
                                    finalDialogueBean.setViewType(VideoChatAdapter.TYPE_ANSWER);
                                    if (isTranslate) {
                                        finalDialogueBean.setAnswerChild("系统错误，请重试");
                                    } else {
                                        finalDialogueBean.setAnswer("系统错误，请重试");
                                    }
                                    isTranslate = false;
                                    dialogueBeans.remove(finalDialogueBean);
                                    dialogueBeans.add(finalDialogueBean);
                                    dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                                    mLinearLayoutManager.scrollToPosition(dialogueBeans.size() - 1);
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call<?> call, Throwable t) {
                        // Network failure: the same error notice, written into the slot that
                        // matches the round in progress.
                        isCreating = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalDialogueBean.setViewType(VideoChatAdapter.TYPE_ANSWER);
                                if (isTranslate) {
                                    finalDialogueBean.setAnswerChild("系统错误，请重试");
                                } else {
                                    finalDialogueBean.setAnswer("系统错误，请重试");
                                }
                                isTranslate = false;
                                dialogueBeans.remove(finalDialogueBean);
                                dialogueBeans.add(finalDialogueBean);
                                dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                                mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                                index = 0;
                            }
                        });
                    }
                }
        );
    }

    /**
     * On the first video chat (MMKV flag still true, default true), the prompt is sent without a
     * login or empty check and with the current accountId, which may be 0. Later visits require a
     * non-empty prompt and a login and use the user's id; neither path sends history or uses the
     * free quota.
     */
    private void sendPrompt() {
        if (mmkv.decodeBool("CACHE_FIRST_VIDEO_CHAT", true)) {
            ask = prompt;
            filterChat(CHAT_TYPE_NEW, accountId, "");
        } else {
            if (TextUtils.isEmpty(prompt)) {
                ToastUtils.show("内容不能为空", Toast.LENGTH_LONG);
                return;
            }
            if (!UserManager.isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }
            accountId = UserManager.userInfo.getId();
            ask = prompt;
            filterChat(CHAT_TYPE_NEW, accountId, "");
        }
    }

    /**
     * Starts NativeNui file transcription of the recording at audioPath, described by
     * genDialogParams, and results return through fileTransCallback. Any exception is printed and
     * nothing is sent.
     */
    private void asr() {
        try {
            File file = new File(audioPath);
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            byte[] audioData = new byte[32];
            nativeNui.startFileTranscriber(genDialogParams(), audioData);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回
     */
    private void back() {
        // Leaves call state 0 and enters state 1. MainActivity is opened only while the
        // first-visit flag is still true, and the flag is cleared right after, so later exits just
        // finish.
        CallStateManager.exit(0);
        CallStateManager.enter(1);
        if (mmkv.decodeBool("CACHE_FIRST_VIDEO_CHAT", true)) {
            startActivity(MainActivity.class);
        }
        mmkv.encode("CACHE_FIRST_VIDEO_CHAT", false);
        finish();
    }

    /**
     * JSON naming the file path and an amr format, matching the AMR_NB output of startRecord; if
     * building it fails, an empty string is returned.
     */
    private String genDialogParams() {
        String params = "";
        try {
            JSONObject dialog_params = new JSONObject();
            dialog_params.put("file_path", audioPath);
            JSONObject nls_config = new JSONObject();
            nls_config.put("format", "amr");
            dialog_params.put("nls_config", nls_config);
            params = dialog_params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 生成阿里语音合成初始化参数
     */
    private String genTicket(String modelPath) {
        // Bundles the app key, token, device id, gateway, model workspace and mode_type for
        // tts_initialize; aliSTSBean must be non-null, which initAli checks first.
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", "YOUR_ALI_APP_KEY");
            object.put("token", aliSTSBean.getToken());
            object.put("device_id", DeviceInfo.getOaid());
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("workspace", modelPath);
            object.put("mode_type", "2");
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成阿里录音文件识别初始化参数
     *
     * @return 初始化参数
     */
    private String getAliInitParams(String workspace, String debugPath) {
        // The same kind of fields for the file recognizer, plus a debug path and service_mode; an
        // empty string is returned if building the JSON fails.
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", "YOUR_ALI_APP_KEY");
            object.put("token", aliSTSBean.getToken());
            object.put("url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer");
            object.put("device_id", DeviceInfo.getOaid());
            object.put("workspace", workspace);
            object.put("debug_path", debugPath);
            object.put("service_mode", "1");
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getRecorderName() {
        // Each call advances sequence, so the first name is recorder_1.m4a and the next
        // recorder_2.m4a; sequence starts at 0 for each activity instance.
        sequence++;
        StringBuilder sb = new StringBuilder();
        sb.append("recorder_").append(sequence).append(".m4a");
        return sb.toString();
    }

    public int sequence;

    /**
     * 检查本地录音文件夹
     */
    private void chekFile() {
        // Directory under app-private files where startRecord writes its recordings.
        File file = new File(getFilesDir() + "/recorder");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 检查录音权限
     */
    private boolean checkPermissionAudio() {
        // If the permission is missing, shows the hint, requests it, hides the hint once answered,
        // and offers the settings dialog on denial. It returns false even if the user then grants
        // it, so the current press does not record; the next press will.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        if (result != PackageManager.PERMISSION_GRANTED) {
            mDataBinding.llPermission.setVisibility(View.VISIBLE);
            new PermissionMediator(this).permissions(Manifest.permission.RECORD_AUDIO).request((allGranted, grantedList, deniedList) -> {
                mDataBinding.llPermission.setVisibility(View.GONE);
                if (!allGranted) {
                    openAppDetails();
                }
            });
            return false;
        }
        return true;

    }

    /**
     * Dialog whose positive button opens this app's details page in settings, in a new task kept
     * out of history and recents.
     */
    private void openAppDetails() {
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
     * Fetches the NativeNui token, stores it and runs initAli; errors are ignored, so the engine
     * stays uninitialized.
     */
    private void getNlsToken() {
        AiRepository.getInstance().fetchSpeechToken(new ResponseCallback<BaseResponseBean<AliSTSBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    aliSTSBean = response.body().getData();
                    initAli();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });
    }

    private void initAli() {
        // Skips when the token is missing; otherwise copies the bundled model assets into the
        // workspace, initializes the file transcriber and TTS with their callbacks, and applies
        // fontName and a 16000 sample rate.
        if (nativeNui == null || aliSTSBean == null) {
            return;
        }
        String workspaceDir = CommonUtils.getModelPath(VideoChatActivity.this);
        // 拷贝assets资源
        CommonUtils.copyAssetsData(VideoChatActivity.this);
        // Debug folder under the external cache, named with the current time for each launch.
        String debugPath = getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        nativeNui.initialize(fileTransCallback, getAliInitParams(workspaceDir, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE);

        nativeNui.tts_initialize(ttsCallback, genTicket(workspaceDir), Constants.LogLevel.LOG_LEVEL_VERBOSE, false);
        nativeNui.setparamTts("font_name", fontName);
        nativeNui.setparamTts("sample_rate", "16000");
    }


    /**
     * Press-to-talk is handled at activity level so one held press can be tracked across views:
     * pressing tvRecord starts, sliding over vCancel switches to the cancel look, and releasing
     * sends or discards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 当前正在发信
        if (isCreating) {
            // Only the hang-up button stays usable while a reply is being created; every other
            // touch is consumed.
            Rect sendRect = new Rect();
            mDataBinding.ivHangUp.getGlobalVisibleRect(sendRect);
            if (sendRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return super.dispatchTouchEvent(event);
            } else {
                return true;
            }
        }

        // Recording gestures are handled only while tvRecord is visible.
        if (mDataBinding.tvRecord.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Rect localRect = new Rect();
                    mDataBinding.tvRecord.getGlobalVisibleRect(localRect);
                    if (localRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        if (checkPermissionAudio()) {
                            // A new recording is refused while AudioPlayer is still playing an
                            // answer.
                            if (mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                                ToastUtils.show("Ai正在回复，请稍后！", Toast.LENGTH_LONG);
                                return true;
                            }
                            // A recorder that is still being stopped stays non-null during the 200
                            // ms delay and blocks a new one.
                            if (mediaRecorder == null) {
                                isRecording = true;
                                showRecord();
                                startRecord();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isRecording) {
                        Rect rect = new Rect();
                        mDataBinding.vCancel.getGlobalVisibleRect(rect);
                        // Inside vCancel the cancel style is shown; elsewhere showRecord restores
                        // the recording style, which happens on every move event.
                        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            cancelRecord();
                        } else {
                            showRecord();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isRecording) {
                        isRecording = false;
                        hideRecord();
                        Rect rect = new Rect();
                        mDataBinding.vCancel.getGlobalVisibleRect(rect);
                        // Releasing over vCancel discards the recording; releasing anywhere else
                        // sends it.
                        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            //取消发送
                            stopRecord(false);
                        } else {
                            stopRecord(true);
                        }
                    }
                    break;

            }
        }

        // Every event still reaches the views after this handling.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // Starts the duration timer, then records AMR_NB microphone audio to a new file in the
        // recorder folder and keeps its path in audioPath. An IOException is printed and leaves
        // mediaRecorder non-null.
        try {
            startTimer();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  //麦克风源
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);  //输出格式
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            File dbFile = new File(getFilesDir() + "/recorder", getRecorderName());
            audioPath = dbFile.getAbsolutePath();
            mediaRecorder.setOutputFile(audioPath);   //输出文件的路径
            mediaRecorder.prepare();  //准备工作
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecord(boolean isSend) {
        // Waits 200 ms on the calling thread's looper, then detaches the listeners, stops and
        // releases the recorder. stop throws when the recording is too short to use; the recorder
        // is then released and nothing is sent, so only a cleanly stopped recording meant to be
        // sent reaches asr.
        if (mediaRecorder != null) {
            Handler myHandler = new Handler();
            myHandler.postDelayed(new Runnable() {
                public void run() {
                    boolean stopped = true;
                    try {
                        mediaRecorder.setOnErrorListener(null);
                        mediaRecorder.setOnInfoListener(null);
                        mediaRecorder.setPreviewDisplay(null);
                        mediaRecorder.stop();
                        mediaRecorder.release();
                        mediaRecorder = null;
                    } catch (Exception e) {//录音过短，文件不可用
                        mediaRecorder.release();
                        mediaRecorder = null;
                        stopped = false;
                    }
                    if (isSend && stopped) {
                        asr();
                    }
                    stopTimer();
                }
            }, 200);
        }
    }

    /**
     * Hides the overlay, resets the animation frame and stops recordAnimation, which showRecord
     * must have set.
     */
    private void hideRecord() {
        mDataBinding.clRecording.setVisibility(View.GONE);
        mDataBinding.ivRecordAnim.setBackgroundResource(R.drawable.anim_record_1);
        recordAnimation.stop();
    }

    /**
     * Cancel look: the cancel circle and the tag switch to their selected style and the animation
     * stops, while recording goes on until release.
     */
    private void cancelRecord() {
        mDataBinding.vCancel.setBackgroundResource(R.drawable.shape_red_circle);
        mDataBinding.vRecordTag.setBackground(getSelectBgDrawable());
        mDataBinding.ivRecordAnim.setBackgroundResource(R.drawable.anim_record_1);
        recordAnimation.stop();
    }

    /**
     * 显示录音布局
     */
    private void showRecord() {
        // Stops any cloud TTS playback first, then shows the overlay in its normal style and
        // starts the recording animation.
        if (mediaPlayer != null && mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
            mediaPlayer.StopPlay();
        }
        mDataBinding.clRecording.setVisibility(View.VISIBLE);
        mDataBinding.vCancel.setBackgroundResource(R.drawable.shape_black_circle);
        mDataBinding.vRecordTag.setBackground(getUnSelectBgDrawable());
        mDataBinding.ivRecordAnim.setBackgroundResource(R.drawable.anim_recording);
        // The animation is read back from the background set just above and kept so hideRecord and
        // cancelRecord can stop it.
        recordAnimation = (AnimationDrawable) mDataBinding.ivRecordAnim.getBackground();
        recordAnimation.start();
    }

    /**
     * 开启定时器 更新录音时间
     */
    private void startTimer() {
        // Counts whole seconds from zero, at a fixed one-second period on the Timer's own thread.
        mRecorderDuration = 0;//录音时间
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mRecorderDuration++;
            }
        }, 0, 1000);
    }


    /**
     * 结束定时器
     */
    private void stopTimer() {
        // Cancels and drops the timer and task; a second call finds both fields null and does
        // nothing.
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Rounded 12dp background that cancelRecord gives the tag while the finger is over the cancel
     * area.
     */
    private Drawable getSelectBgDrawable() {
        return new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#FF5D5B")).build();
    }

    /**
     * Rounded 12dp background that showRecord gives the tag during normal recording.
     */
    private Drawable getUnSelectBgDrawable() {
        return new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#FD7E14")).build();
    }

    /*************************
     * 视频通话
     **************************/
    private void showCall() {
        // Shows the calling overlay with the friend's picture and logo and enters call state 0;
        // when the countdown ends, it sends the prompt, hides the overlay and exits state 0.
        mDataBinding.clCall.setVisibility(View.VISIBLE);
        CallStateManager.enter(0);
        Glide.with(this)
                .load(mPictureUrl)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(18, 15)))
                .into(mDataBinding.ivFigureBg);
        Glide.with(this).load(mLogoUrl).apply(RequestOptions.circleCropTransform()).into(mDataBinding.ivHeadCall);
        mDataBinding.tvFriendName.setText("正在呼叫 " + mTitle);

        // 3000 ms in total with 1000 ms ticks; the ticks do nothing, and only onFinish acts.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                sendPrompt();
                mDataBinding.clCall.setVisibility(View.GONE);
                CallStateManager.exit(0);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Back goes through back() so call state and the first-visit flag are updated.
        back();
    }

    @Override
    public void onDestroy() {
        // Releases what this screen started: the timer, the countdown, the video, AudioPlayer and
        // both NativeNui engines.
        stopTimer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mDataBinding.vvFigure != null) {
            mDataBinding.vvFigure.stopPlayback();
            mDataBinding.vvFigure.suspend();
        }
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
        }

        if (nativeNui != null) {
            nativeNui.release();
            nativeNui.tts_release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Releases TtsController, stops cloud and AudioPlayer playback, and freezes the figure
        // with the still image shown.
        super.onPause();
        TtsController.release();
        if (mediaPlayer != null && mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
            mediaPlayer.StopPlay();
        }

        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }

        if (mDataBinding.vvFigure != null && mDataBinding.vvFigure.isPlaying()) {
            mDataBinding.vvFigure.pause();
            setFigureImageState(mDataBinding.ivFigure, View.VISIBLE);
        }
    }

    /**
     * Posts the visibility change to the UI thread, so AudioPlayer callbacks can call it from any
     * thread.
     */
    private void setFigureImageState(ImageView view, int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(state);
            }
        });
    }

}

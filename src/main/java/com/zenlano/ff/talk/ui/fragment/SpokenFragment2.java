package com.zenlano.ff.talk.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.zenlano.ff.talk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.bean.AIWordBean;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.AliFileTransBean;
import com.zenlano.ff.talk.bean.AliSTSBean;
import com.zenlano.ff.talk.bean.BannerBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.FavoriteWordBean;
import com.zenlano.ff.talk.bean.FavoriteWordsBean;
import com.zenlano.ff.talk.bean.RecongnizerBean;
import com.zenlano.ff.talk.bean.SceneBean;
import com.zenlano.ff.talk.bean.SpokenCategoriesBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.bean.SpokenFriendCategoriesBean;
import com.zenlano.ff.talk.bean.TencentSTSBean;
import com.zenlano.ff.talk.bean.TopImageListBean;
import com.zenlano.ff.talk.bean.TranslatePartsBean;
import com.zenlano.ff.talk.bean.TranslateResultBean;
import com.zenlano.ff.talk.databinding.FragmentSpoken2Binding;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.VideoChatActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.activity.WordBookActivity;
import com.zenlano.ff.talk.ui.adapter.DefinitionAdapter;
import com.zenlano.ff.talk.ui.adapter.ExampleAdapter;
import com.zenlano.ff.talk.ui.adapter.LevelAdapter;
import com.zenlano.ff.talk.ui.adapter.SpokenChatAdapter;
import com.zenlano.ff.talk.ui.adapter.SwitchFriendPopupAdapter;
import com.zenlano.ff.talk.utils.AudioPlayer;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.zenlano.ff.talk.widget.SmoothScrollLayoutManager;
import com.google.gson.internal.LinkedTreeMap;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLImageView;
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
import com.umeng.analytics.MobclickAgent;

import com.zenlano.ff.talk.common.ReopenDialog;
import api.AiRepository;
import api.ApiClient;
import api.DeviceInfo;
import api.ResponseCallback;
import com.zenlano.ff.talk.common.AudioPlayerListener;
import api.ChatRequester;
import com.zenlano.ff.talk.common.SoftKeyboardHelper;
import com.zenlano.ff.talk.common.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.permissionx.guolindev.PermissionMediator;
import com.blankj.utilcode.util.ScreenUtils;
import com.zenlano.ff.talk.common.UserManager;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that every header and input button registered in initListener
 * is routed through the single onClick switch on view ids; the binding type parameter gives typed
 * access to the fragment's views through mDataBinding.
 */
public class SpokenFragment2 extends BaseFragment<FragmentSpoken2Binding> implements View.OnClickListener {

    public final String TAG = "SpokenChatActivity";
    /**
     * These three chat types decide where a reply lands: CHAT_TYPE_NEW appends a fresh answer row
     * at the end of dialogueBeans, while the two child types fill a slot inside the existing row
     * at the given position.
     */
    public final int CHAT_TYPE_NEW = 1001;
    public final int CHAT_TYPE_ANSWER_CHILD = 1002;
    public final int CHAT_TYPE_ASK_CHILD = 1003;

    /**
     * Voice type handed to TtsController; addFriendData replaces the starting value with the
     * friend's voice_id, which must be numeric text because it goes through Integer.parseInt.
     */
    public int mVoiceType = 1001;
    /**
     * One NativeNui instance serves both file transcription (initialize, startFileTranscriber) and
     * speech synthesis (tts_initialize, startTts); both sides are set up together in initAli and
     * released together in onDestroy.
     */
    public NativeNui nativeNui = new NativeNui();
    /**
     * Timer that counts recording seconds into mRecorderDuration; created by startTimer and
     * cancelled and cleared by stopTimer.
     */
    public Timer mTimer;
    public TimerTask mTimerTask;
    /**
     * Player for the PCM chunks that ttsCallback offers to its dataQueue; its playState is the
     * check used across the fragment to tell whether an AI text is currently being spoken.
     */
    public AudioPlayer mAudioTrack;
    /**
     * Speaker icon currently being animated; it is assigned by onPlayText, onPlayVoice or playWord
     * before playback starts, and animStart and animStop later read it to swap drawables.
     */
    public ImageView animImageView;
    public AnimationDrawable animation;
    public DefinitionAdapter definitionAdapter;
    public View dictcontentView;
    public PopupWindow dictPopup;
    /**
     * NUI voice name applied in initAli and again whenever addFriendData receives a friend with an
     * ali_voice_id.
     */
    public String fontName = "xiaoyun";
    public MediaRecorder mediaRecorder;
    public TtsController mTtsController;
    public List<TranslatePartsBean> parts;
    public List<String> examples = new ArrayList<>();
    public TencentSTSBean.CredentialsEntity ttCredentials;
    public QCloudOneSentenceRecognizer recognizer;
    /**
     * True while the dictionary popup's word pronunciation is the active playback, so that
     * animStart, animStop and playWord pick the word icons instead of the chat-row icons.
     */
    public boolean isPlayWord = false;
    /**
     * Absolute path of the latest recording; startRecord writes it, and asr, genDialogParams and
     * sendVoiceChat read it, so it must still describe the clip being transcribed when the result
     * arrives.
     */
    public String audioPath;
    /**
     * Text of the turn about to be sent to the chat API; it comes from the edit box, from either
     * speech recognizer, or from sendPrompt's prompt plus level suffix, and filterChat sends
     * whatever it holds at call time.
     */
    public String ask;
    public FriendsDialogFragment friendsDialogFragment;
    public BannerBean mBannerBean;
    public TopImageListBean topImage;
    public List<SpokenFriendBean> spokenFriends;
    public SmoothScrollLayoutManager mLinearLayoutManager;
    public PopupWindow friendPopup;
    public SceneDialogFragment sceneDialogFragment;
    public SpokenChatAdapter dialogueAdapter;
    public List<DialogueBean> dialogueBeans;
    public SwitchFriendPopupAdapter friendsAdapter;
    public List<SpokenFriendCategoriesBean> spokenFriendCategoriesBeans;
    public List<SpokenCategoriesBean> spokenCategoriesBeans;
    /**
     * Zero means no friend id has been chosen or cached yet; initFriendData then falls back to the
     * first friend in the list.
     */
    public int mSelectFriendID = 0;
    /**
     * Minus one stands for the default free-chat scene built in initSceneData rather than a scene
     * from the server categories.
     */
    public int mSelectSceneID = -1;
    public TranslateResultBean translateBean;
    public String prompt;
    /**
     * Set false by every row or word tap before playback; it only steers which icon set animStart
     * and animStop apply.
     */
    public boolean isPlayRecording = false;
    /**
     * Row index of the dialogue item whose audio is playing, or -1 when none is or when a
     * looked-up word plays; animStop resets it to -1 once the icon is restored.
     */
    public int oldPlayIndex = -1;
    public MMKV mmkv;
    public BLImageView ivFavorite;
    public String voiceLogo;
    public SoftKeyboardHelper softKeyboardHelper;
    public PopupWindow menuPopup;
    public String dictInfo;
    public AliSTSBean aliSTSBean;
    public LevelAdapter levelAdapter;
    public View contentView;
    public PopupWindow levelPopup;
    public ExampleAdapter exampleAdapter;
    public ReopenDialog reopenDialog;
    public View levelContentView;
    /**
     * Vocabulary levels shown in the level popup; the grid position a user taps is used directly
     * as an index into this array, and mLevel must equal one of these strings for initLevelAdapter
     * to find a preselection.
     */
    public String[] levels = {"学前", "小学", "初中", "高中", "四级", "六级", "考研", "商务", "专四专八", "雅思", "托福"};
    /**
     * Whole seconds of the current recording, raised by startTimer's task on the timer thread and
     * attached to the voice row in sendVoiceChat.
     */
    public int mRecorderDuration = 0;
    public View menuContentView;
    public boolean isShowMore = false;
    public boolean isRecording = false;
    public SpokenFriendBean mFriendBean;
    public SceneBean mSceneBean;
    public int index = 0;
    /**
     * Server chat-list id, -1 until lastChatRecord stores the id from the latest saved record; it
     * is passed with every sendChat request so later turns join the same list.
     */
    public int mChatListId = -1;
    /**
     * Set at the start of filterChat and cleared when the reply is fully written or the request
     * fails.
     */
    public boolean isCreating = false;
    /**
     * Remaining free turns as last read by setFreeCount from MMKV key CACHE_FREE_COUNT, which
     * defaults to 3 when nothing is stored.
     */
    public int mFreeCount = 0;
    public AnimationDrawable recordAnimation;

    public String mWord;
    public FavoriteWordsBean favoriteWords;
    /**
     * Default level until initPresenter overwrites it with the cached CACHE_VOCABULARY_LEVEL
     * value, whose own default is the same string.
     */
    public String mLevel = "四级";

    public static final String KEY_TITLE = "KEY_TITLE";
    /**
     * Bundle key under which call passes the scene prompt to VideoChatActivity.
     */
    public static final String KEY_PROMPT = "KEY_PROMPT";
    public static final String KEY_VOICE_TYPE = "KEY_VOICE_TYPE";
    public static final String KEY_VOICE_LOGO = "KEY_VOICE_LOGO";

    /**
     * Receives the one-sentence recognizer's JSON result, parses it into RecongnizerBean and
     * stores the recognized text in ask before sending it as a voice turn; a thrown exception is
     * shown to the user as its localized message.
     */
    public QCloudOneSentenceRecognizerListener recognizerListener = new QCloudOneSentenceRecognizerListener() {
        @Override
        public void recognizeResult(QCloudOneSentenceRecognizer oneSentenceRecognizer, String result, Exception exception) {
            if (exception != null) {
                String resultText = "result: " + result + "exception msg" + exception + exception.getLocalizedMessage();
                ToastUtils.show(exception.getLocalizedMessage(), Toast.LENGTH_LONG);
            } else {
                // An empty raw result returns without any message, whereas a parsed result with
                // empty text shows the no-speech toast below.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                RecongnizerBean bean = GsonUtils.fromJson(result, RecongnizerBean.class);
                ask = bean.getResponse().getResult();

                if(TextUtils.isEmpty(ask)){
                    ToastUtils.show("未检测到语音", Toast.LENGTH_LONG);
                    return;
                }

                // sendVoiceChat attaches audioPath and mRecorderDuration to the new row, so those
                // fields must still describe the recording that produced this result.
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
     * Listener for the online TtsController: synthesized audio bytes are queued straight onto
     * mediaPlayer under their utteranceId, so playback order follows arrival order of synthesis
     * chunks.
     */
    public TtsResultListener ttsResultListener = new TtsResultListener() {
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

        @Override
        public void onSynthesizeData(byte[] bytes, String utteranceId, String text, int engineType, String requestId) {

            // mediaPlayer is created by initMediaPlayer in initView, which must have run before
            // any synthesis data can be enqueued here.
            mediaPlayer.enqueue(bytes, text, utteranceId);
        }

        @Override
        public void onOfflineAuthInfo(QCloudOfflineAuthInfo qCloudOfflineAuthInfo) {

        }
    };
    public QCloudMediaPlayer mediaPlayer;
    /**
     * Handles NUI file-transcription events. On a result, the text of every non-null sentence is
     * concatenated into ask with no separator, for example "Hello." and " How are you?" become
     * "Hello. How are you?"; the turn is then sent on the UI thread, or a toast reports that no
     * speech was detected.
     */
    public INativeFileTransCallback fileTransCallback = new INativeFileTransCallback() {
        @Override
        public void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, int arg2, AsrResult result, String taskId) {
            String tmp = "event=" + event;

            if (event == Constants.NuiEvent.EVENT_FILE_TRANS_RESULT) {
                // ask is reset first so text from the previous turn cannot survive when this
                // result carries no sentences.
                ask = "";
                AliFileTransBean bean = GsonUtils.fromJson(result.asrResult, AliFileTransBean.class);
                if (bean.getFlash_result() != null && bean.getFlash_result().getSentences() != null && !bean.getFlash_result().getSentences().isEmpty()) {
                    List<AliFileTransBean.Flash_resultEntity.SentencesEntity> sentences = bean.getFlash_result().getSentences();
                    for (AliFileTransBean.Flash_resultEntity.SentencesEntity itemBean : sentences) {
                        if (itemBean != null) {
                            ask = ask + itemBean.getText();
                        }
                    }
                }

                // The send step is moved onto the UI thread because sendVoiceChat changes views,
                // the adapter and dialogueBeans.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(ask)) {
                            ToastUtils.show("未检测到语音", Toast.LENGTH_LONG);
                            return;
                        }

                        sendVoiceChat();
                    }
                });

            } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error payload is parsed again from the same asrResult JSON inside
                        // the UI-thread task so the toast can use its status and message.
                        AliFileTransBean bean = GsonUtils.fromJson(result.asrResult, AliFileTransBean.class);
                        // Either of these two status codes is reported as no sound detected; any
                        // other status shows the server's own message text.
                        if (bean.getStatus() == 40270002 || bean.getStatus() == 40010005) {
                            ToastUtils.show("未检测到声音", Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.show(bean.getMessage(), Toast.LENGTH_LONG);
                        }

                    }
                });
            }
        }
    };
    /**
     * Bridges NUI text-to-speech into mAudioTrack: audio chunks are pushed onto its data queue and
     * synthesis events are mapped onto play, pause and the finished flag.
     */
    public INativeTtsCallback ttsCallback = new INativeTtsCallback() {
        @Override
        public void onTtsDataCallback(String info, int info_len, byte[] data) {
            info.length();
            // Zero-length chunks are skipped so the queue holds only audio data.
            if (data.length > 0) {
                mAudioTrack.dataQueue.offer(data);
            }
        }

        @Override
        public void onTtsVolCallback(int volume) {

        }

        @Override
        public void onTtsEventCallback(TtsEvent events, String task_id, int ret) {
            String tmp = "tts event:" + events + " task id " + task_id + " ret " + ret;

            if (events == TtsEvent.TTS_EVENT_START) {
                mAudioTrack.play();
            } else if (events == TtsEvent.TTS_EVENT_END) {
                // END and ERROR set the finished flag rather than calling stop, so ending playback
                // is left to AudioPlayer and its onPlayEnd listener.
                mAudioTrack.finished = true;
            } else if (events == TtsEvent.TTS_EVENT_PAUSE) {
                mAudioTrack.pause();
            } else if (events == TtsEvent.TTS_EVENT_RESUME) {
                mAudioTrack.play();
            } else if (events == TtsEvent.TTS_EVENT_ERROR) {
                mAudioTrack.finished = true;
                // The error text is read back from the NUI parameter error_msg and shown with the
                // numeric result code.
                ToastUtils.show("错误码:" + ret + " 错误信息:" + nativeNui.getparamTts("error_msg"), Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Saves the current looked-up word, with punctuation stripped by format, together with the
     * dictionary JSON kept in dictInfo; on success the star icon is marked and favoriteWords is
     * refetched so later setDictData calls see the new entry. Business errors and network failures
     * are ignored.
     */
    private void addFavoriteWord(String info) {

        String word = format(mWord);
        ResponseCallback callback = new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                ivFavorite.setSelected(true);

                favoriteWords();
            }
        };
        Call call = ApiClient.getInstance().getApi().addFavoriteWord(word, info);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Applies a chosen friend: voice ids go to both speech engines, the logo becomes the head
     * image of answer rows created from now on, and the title and avatar fill the header; a null
     * friend changes nothing.
     */
    private void addFriendData(SpokenFriendBean mFriendBean) {
        if (mFriendBean == null) {
            return;
        }

        this.mFriendBean = mFriendBean;
        if (!TextUtils.isEmpty(mFriendBean.getVoice_id())) {
            this.mVoiceType = Integer.parseInt(mFriendBean.getVoice_id());
        }

        if (!TextUtils.isEmpty(mFriendBean.getAli_voice_id())) {
            fontName = mFriendBean.getAli_voice_id();
            nativeNui.setparamTts("font_name", fontName);
        }

        // mTtsController stays null until sts delivers credentials; initTts then reads mVoiceType,
        // so the friend's voice is still applied later.
        if (mTtsController != null) {
            mTtsController.setOnlineVoiceType(this.mVoiceType);
        }

        this.voiceLogo = mFriendBean.getLogo();

        String tempTitle = mFriendBean.getTitle();

        if (tempTitle.contains("I'm")) {
            tempTitle = tempTitle.split("I'm")[1];
        }
        mDataBinding.tvName.setText(tempTitle);

        Glide.with(this).load(mFriendBean.getLogo()).apply(RequestOptions.circleCropTransform()).into(mDataBinding.ivHead);
    }

    /**
     * Stores the scene, shows its title and sends its prompt as a new conversation turn; position
     * is passed through to sendPrompt and filterChat, where -1 means the row appended at the end.
     * A null scene changes nothing.
     */
    private void addScenedData(SceneBean mSceneBean, int position) {
        if (mSceneBean == null) {
            return;
        }

        this.mSceneBean = mSceneBean;
        mDataBinding.tvScene.setText(mSceneBean.getTitle());
        prompt = mSceneBean.getPrompt();
        sendPrompt(CHAT_TYPE_NEW, position);
    }

    /**
     * aiComplete and aiFailure stop MainActivity's creating indicator that aiThinking starts;
     * these casts require the fragment to be hosted by MainActivity.
     */
    final void aiComplete() {
        ((MainActivity) getActivity()).stopCreating();
    }

    final void aiCreating() {
    }

    final void aiFailure() {
        ((MainActivity) getActivity()).stopCreating();
    }

    /**
     * Called just before each filterChat so the host shows its creating indicator until aiComplete
     * or aiFailure stops it.
     */
    private void aiThinking() {
        ((MainActivity) getActivity()).startCreating();
    }

    /**
     * Switches animImageView to an animated drawable chosen by what is playing: the word icon, the
     * recording icon, or the text icon tinted by whether row oldPlayIndex is a user row. All work
     * is posted to the UI thread because player callbacks call this; for text playback with
     * oldPlayIndex below zero it returns before starting any animation.
     */
    private void animStart() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (animImageView == null) {
                    return;
                }

                if (isPlayWord) {
                    animImageView.setImageResource(2131230820);
                } else {
                    if (isPlayRecording) {
                        animImageView.setImageResource(2131230817);
                    } else {
                        animImageView.setImageResource(2131230816);
                        if (oldPlayIndex < 0) {
                            return;
                        }
                        if (dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_USER) {
                            animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099649));

                        } else {
                            animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099658));
                        }
                    }
                }

                // The cast assumes the resource set just above is an animation drawable; the
                // reference is kept in animation so animStop and the tap handlers can stop it.
                animation = (AnimationDrawable) animImageView.getDrawable();
                animation.start();
            }
        });

    }

    /**
     * Mirror of animStart: stops the running animation and puts back the static icon and tint that
     * match the kind of playback, on the UI thread.
     */
    private void animStop() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (animation != null) {
                    animation.stop();
                }

                if (animImageView != null) {
                    if (isPlayWord) {
                        animImageView.setImageResource(2131231224);
                    } else {
                        if (isPlayRecording) {
                            animImageView.setImageResource(2131231307);
                        } else {
                            animImageView.setImageResource(2131231177);
                            if (oldPlayIndex < 0) {
                                return;
                            }
                            if (dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_USER) {
                                animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099664));

                            } else {
                                animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099656));

                            }
                        }
                    }
                }

                // Cleared last so the next tap starts from no active row; the early return above
                // only happens when the index is already negative.
                oldPlayIndex = -1;
            }
        });
    }

    /**
     * Reads the last recording from audioPath and starts NUI file transcription with the JSON from
     * genDialogParams; the outcome arrives later through fileTransCallback. Any exception, such as
     * a missing file, is only printed, so the turn then ends without a message.
     */
    private void asr() {
        try {
            File file = new File(audioPath);
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            byte[] stream = new byte[fis.available()];
            fis.read(stream);
            fis.close();
            byte[] buffer = new byte[32];
            nativeNui.startFileTranscriber(genDialogParams(), buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every character matched by \p{Punct}, the ASCII punctuation set, for example
     * "don't," becomes "dont"; the result is the key used for word lookup, favorites and favorite
     * matching. The input must not be null.
     */
    public static String format(String string) {
        String regEx = "[\\p{Punct}]";
        return string.replaceAll(regEx, "");
    }

    /**
     * Prepares the target row exactly as filterChat does, then hands the request to ChatRequester
     * with an AiReplyCallback that carries this fragment, the chat type, the row and the position.
     */
    private void chat(long userId, String messages, int type, int position) {
        isCreating = true;

        DialogueBean answerBean = null;

        switch (type) {
            case CHAT_TYPE_NEW:
            default:
                answerBean = new DialogueBean();
                answerBean.setViewType(SpokenChatAdapter.TYPE_ANSWER);
                answerBean.setTime(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm:ss"));
                answerBean.setHead(voiceLogo);
                answerBean.setAnswer("");
                answerBean.setAnswerLoading(true);
                dialogueBeans.add(answerBean);
                break;
            case CHAT_TYPE_ANSWER_CHILD:
                answerBean = dialogueBeans.get(position);
                answerBean.setAnswerChild("");
                answerBean.setAnswerChildLoading(true);
                answerBean.setShowCopy(false);
                break;
            case CHAT_TYPE_ASK_CHILD:
                answerBean = dialogueBeans.get(position);
                answerBean.setAskChild("");
                answerBean.setAskChildLoading(true);
                break;
        }

        // This local index shadows the field of the same name; -1 resolves to the last row, which
        // for CHAT_TYPE_NEW is the row appended just above.
        int index = 0;
        if (position == -1) {
            index = dialogueBeans.size() - 1;
        } else {
            index = position;
        }

        dialogueAdapter.notifyItemChanged(index);
        mDataBinding.rvDialogue.scrollToPosition(index);
        ChatRequester.requestChat(ask, userId, mChatListId, 0, messages.trim(), new AiReplyCallback(this, type, answerBean, position));
    }

    /**
     * Returns true only when recording permission is already granted. Otherwise it shows the
     * llPermission banner, starts the request and returns false, so the current press does not
     * record and the user must press again after granting; a refusal leads to openAppDetails.
     */
    private boolean checkPermissionAudio() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mDataBinding.llPermission.setVisibility(View.VISIBLE);
            new PermissionMediator(this)
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    .request((allGranted, grantedList, deniedList) -> {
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
     * Makes sure the recorder directory under the app files dir exists before startRecord writes
     * into it; the mkdirs result is not checked.
     */
    private void chekFile() {
        File file = new File(mContext.getFilesDir() + "/recorder");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Converts a view-relative x to a layout x: subtract the left padding, clamp into the text
     * area, then add the horizontal scroll. For example x = 5 with left padding 10 gives -5, which
     * clamps to 0.
     */
    private float convertToLocalHorizontalCoordinate(TextView textView, float x) {
        float adjusted = x - textView.getTotalPaddingLeft();

        adjusted = Math.max(0.0f, adjusted);
        adjusted = Math.min(textView.getWidth() - textView.getTotalPaddingRight() - 1, adjusted);

        adjusted += textView.getScrollX();
        return adjusted;
    }

    /**
     * Looks up the tapped word, stripped of punctuation, through translateWord; on success the raw
     * data is kept as JSON in dictInfo for favoriting and as translateBean for display, then the
     * dictionary popup opens. A network failure shows a word-not-found toast, while a business
     * error or empty data shows nothing.
     */
    private void dict(int position) {
        String word = format(mWord);
        ResponseCallback callback = new ResponseCallback<BaseResponseBean<TranslateResultBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<TranslateResultBean>> call, Response<BaseResponseBean<TranslateResultBean>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                ToastUtils.show("未查询到单词", Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<TranslateResultBean>> call, Response<BaseResponseBean<TranslateResultBean>> response) {
                if (response.body() != null) {
                    if (response.body().getData() == null) {
                        return;
                    }

                    dictInfo = GsonUtils.getGson().toJson(response.body().getData());
                    translateBean = response.body().getData();
                    showDictPopup(position);
                }
            }
        };
        Call call = ApiClient.getInstance().getApi().translateWord(word);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Despite its name this closes the friend popup window, which is what showFriendsFragment
     * opens.
     */
    private void dismissFriendsFragment() {
        if (friendPopup != null) {
            friendPopup.dismiss();
        }
    }

    /**
     * Closes the scene dialog only when it exists and is not hidden.
     */
    private void dismissSceneFragment() {
        if (sceneDialogFragment == null) {
            return;
        }
        if (!sceneDialogFragment.isHidden()) {
            sceneDialogFragment.dismiss();
        }
    }

    /**
     * Reloads the favorites list into favoriteWords, which setDictData reads to decide whether the
     * star is selected; empty data or errors keep the previous list.
     */
    private void favoriteWords() {
        ResponseCallback callback = new ResponseCallback<BaseResponseBean<FavoriteWordsBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<FavoriteWordsBean>> call, Response<BaseResponseBean<FavoriteWordsBean>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<FavoriteWordsBean>> call, Response<BaseResponseBean<FavoriteWordsBean>> response) {
                if (response.body() != null) {
                    if (response.body().getData() == null) {
                        return;
                    }
                    favoriteWords = response.body().getData();
                }
            }
        };
        Call call = ApiClient.getInstance().getApi().getFavoriteWords();
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Central send path for every turn. It marks isCreating, prepares the row that will hold the
     * reply (a new loading answer row for CHAT_TYPE_NEW, or a cleared loading child slot in the
     * row at position), shows it, then sends ask with the history JSON through
     * AiRepository.sendChat and writes the reply back into that same bean.
     */
    private void filterChat(long userId, String messages, int type, int position) {
        isCreating = true;

        DialogueBean answerBean = null;

        switch (type) {
            case CHAT_TYPE_NEW:
            default:
                answerBean = new DialogueBean();
                answerBean.setViewType(SpokenChatAdapter.TYPE_ANSWER);
                answerBean.setTime(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm:ss"));
                answerBean.setHead(voiceLogo);
                answerBean.setAnswer("");
                answerBean.setAnswerLoading(true);
                dialogueBeans.add(answerBean);
                break;
            case CHAT_TYPE_ANSWER_CHILD:
                answerBean = dialogueBeans.get(position);
                answerBean.setAnswerChild("");
                answerBean.setAnswerChildLoading(true);
                answerBean.setShowCopy(false);
                break;
            case CHAT_TYPE_ASK_CHILD:
                answerBean = dialogueBeans.get(position);
                answerBean.setAskChild("");
                answerBean.setAskChildLoading(true);
                break;
        }

        // -1 resolves to the last row, which for CHAT_TYPE_NEW is the answer row appended just
        // above; otherwise the caller's position is used.
        int itemIndex = 0;
        if (position == -1) {
            itemIndex = dialogueBeans.size() - 1;
        } else {
            itemIndex = position;
        }

        dialogueAdapter.notifyItemChanged(itemIndex);
        mDataBinding.rvDialogue.scrollToPosition(itemIndex);

        // The bean is copied into an effectively final local so the anonymous callback can write
        // the reply into it.
        DialogueBean finalAnswerBean = answerBean;
        AiRepository.getInstance().sendChat(ask, userId, mChatListId, 0L, messages.trim(), new ResponseCallback<BaseResponseBean<AIWordBean>>() {

            @Override
            public void onBizError(Call<BaseResponseBean<AIWordBean>> call, Response<BaseResponseBean<AIWordBean>> response) {
                // A business error turns a new answer row into a hint row showing the server's
                // message; child requests only clear isCreating and the indicator and keep their
                // row as it is.
                isCreating = false;
                aiFailure();
                if (type == CHAT_TYPE_NEW) {
                    finalAnswerBean.setViewType(SpokenChatAdapter.TYPE_HINT);
                    finalAnswerBean.setAnswer(response.body().getMsg());
                    dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                    mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                    index = 0;
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

                isCreating = false;
                aiFailure();
                if (type == CHAT_TYPE_NEW) {
                    finalAnswerBean.setViewType(SpokenChatAdapter.TYPE_HINT);
                    finalAnswerBean.setAnswer("系统错误，请重试");
                    dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                    mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                    index = 0;
                }
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AIWordBean>> call, Response<BaseResponseBean<AIWordBean>> response) {
                aiCreating();
                // Same -1 rule as itemIndex, recomputed against the list as it stands when the
                // reply arrives.
                int itemPosition = position;

                if (itemPosition == -1) {
                    itemPosition = dialogueBeans.size() - 1;
                }
                if (response.body() != null && response.body().getData() != null) {
                    AIWordRecordBean ai_word_record = response.body().getData().getAi_word_record();
                    // A missing record or empty answer writes the retry message into the slot that
                    // matches the chat type, and a new row becomes a hint row.
                    if (ai_word_record == null || TextUtils.isEmpty(ai_word_record.getAnswer())) {
                        switch (type) {
                            case CHAT_TYPE_NEW:
                                finalAnswerBean.setViewType(SpokenChatAdapter.TYPE_HINT);
                                finalAnswerBean.setAnswer("系统错误，请重试");
                                break;
                            case CHAT_TYPE_ANSWER_CHILD:
                                finalAnswerBean.setAnswerChild("系统错误，请重试");
                                break;
                            case CHAT_TYPE_ASK_CHILD:
                                finalAnswerBean.setAskChild("系统错误，请重试");
                                break;
                        }
                        // Removing and re-adding the same bean keeps it at its expected place: a
                        // new row goes back to the end of the list and a child row goes back to
                        // its original position.
                        if (type == CHAT_TYPE_NEW) {
                            dialogueBeans.remove(finalAnswerBean);
                            dialogueBeans.add(finalAnswerBean);
                        } else {
                            dialogueBeans.remove(finalAnswerBean);
                            dialogueBeans.add(position, finalAnswerBean);
                        }

                        index = 0;
                        dialogueAdapter.notifyItemChanged(itemPosition);

                        mLinearLayoutManager.scrollToPosition(itemPosition);
                    } else {
                        // the answer is built up one character at a time
                        String answer = ai_word_record.getAnswer();
                        String itemAnswer = "";
                        // The loop runs entirely inside this callback, and each pass notifies the
                        // row, for example "Hi!" is set as "H", "Hi" and "Hi!" with three
                        // notifications and the last pass writes the full text.
                        for (int i = 0; i < answer.length(); i++) {
                            char c = answer.charAt(i);
                            itemAnswer += c;

                            switch (type) {
                                case CHAT_TYPE_NEW:
                                    finalAnswerBean.setViewType(SpokenChatAdapter.TYPE_ANSWER);
                                    finalAnswerBean.setAnswer(itemAnswer);
                                    break;
                                case CHAT_TYPE_ANSWER_CHILD:
                                    finalAnswerBean.setAnswerChild(itemAnswer);
                                    break;
                                case CHAT_TYPE_ASK_CHILD:
                                    finalAnswerBean.setAskChild(itemAnswer);
                                    break;
                            }

                            if (type == CHAT_TYPE_NEW) {
                                dialogueBeans.remove(finalAnswerBean);
                                dialogueBeans.add(finalAnswerBean);
                            } else {
                                dialogueBeans.remove(finalAnswerBean);
                                dialogueBeans.add(position, finalAnswerBean);
                            }

                            // On the last character the turn is finished: isCreating clears, the
                            // indicator stops, and a new answer row is marked last and copyable
                            // before lastChatRecord fetches the saved record.
                            if (i == answer.length() - 1) {

                                isCreating = false;

                                aiComplete();
                                switch (type) {
                                    case CHAT_TYPE_NEW:
                                        if (TextUtils.isEmpty(itemAnswer)) {
                                            finalAnswerBean.setViewType(SpokenChatAdapter.TYPE_HINT);
                                            finalAnswerBean.setAnswer("系统错误，请重试");
                                        } else {
                                            finalAnswerBean.setLast(true);
                                            finalAnswerBean.setShowCopy(true);

                                            // lastChatRecord attaches its record to whatever row
                                            // is last in dialogueBeans, so this answer row is
                                            // expected to still be last when that reply arrives.
                                            lastChatRecord();
                                        }
                                        break;
                                    case CHAT_TYPE_ANSWER_CHILD:
                                        if (TextUtils.isEmpty(itemAnswer)) {
                                            finalAnswerBean.setAnswerChild("系统错误，请重试");
                                        }
                                        break;
                                    case CHAT_TYPE_ASK_CHILD:
                                        if (TextUtils.isEmpty(itemAnswer)) {
                                            finalAnswerBean.setAskChild("系统错误，请重试");
                                        }
                                        break;
                                }
                            }
                            dialogueAdapter.notifyItemChanged(itemPosition);
                            mLinearLayoutManager.scrollToPosition(itemPosition);

                        }
                    }


                } else {

                    // A response with no body or no data gets the same retry message and
                    // repositioning as an empty answer.
                    switch (type) {
                        case CHAT_TYPE_NEW:
                            finalAnswerBean.setViewType(SpokenChatAdapter.TYPE_HINT);
                            finalAnswerBean.setAnswer("系统错误，请重试");
                            break;
                        case CHAT_TYPE_ANSWER_CHILD:
                            finalAnswerBean.setAnswerChild("系统错误，请重试");
                            break;
                        case CHAT_TYPE_ASK_CHILD:
                            finalAnswerBean.setAskChild("系统错误，请重试");
                            break;
                    }
                    if (type == CHAT_TYPE_NEW) {
                        dialogueBeans.remove(finalAnswerBean);
                        dialogueBeans.add(finalAnswerBean);
                    } else {
                        dialogueBeans.remove(finalAnswerBean);
                        dialogueBeans.add(position, finalAnswerBean);
                    }
                    index = 0;
                    dialogueAdapter.notifyItemChanged(itemPosition);
                    mLinearLayoutManager.scrollToPosition(itemPosition);
                }
            }
        });
    }

    /**
     * Appends a hint row saying the free turns are used up, then opens VipActivity two seconds
     * later through a main-thread Handler.
     */
    private void freeOver() {

        DialogueBean bean = new DialogueBean();
        bean.setViewType(SpokenChatAdapter.TYPE_HINT);
        bean.setAnswer("您的免费次数已用完...");
        dialogueBeans.add(bean);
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
     * Stores the friend categories and then re-runs initFriendData, which selects a friend from
     * spokenFriends.
     */
    private void friendCategories() {
        ResponseCallback callback = new ResponseCallback<BaseResponseBean<List<SpokenFriendCategoriesBean>>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<List<SpokenFriendCategoriesBean>>> call, Response<BaseResponseBean<List<SpokenFriendCategoriesBean>>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<List<SpokenFriendCategoriesBean>>> call, Response<BaseResponseBean<List<SpokenFriendCategoriesBean>>> response) {
                if (response.body() != null) {
                    if (response.body().getData() == null) {
                        return;
                    }
                    spokenFriendCategoriesBeans = response.body().getData();

                    initFriendData();
                }
            }
        };
        Call call = ApiClient.getInstance().getApi().getSpokenFriendCategories();
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Builds the transcription request, for example
     * {"file_path":"…/recorder_1.m4a","nls_config":{"format":"amr"}}; the format follows the
     * AMR_NB encoder set in startRecord rather than the file extension from getRecorderName. A
     * JSON error returns an empty string.
     */
    private String genDialogParams() {
        String params = "";
        try {
            JSONObject object = new JSONObject();
            object.put("file_path", audioPath);
            JSONObject subObject = new JSONObject();
            subObject.put("format", "amr");
            object.put("nls_config", subObject);
            params = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds the NUI text-to-speech init ticket from the app key, the token in aliSTSBean, the
     * device id, the websocket gateway, the model workspace and mode_type 2; aliSTSBean must be
     * non-null, which initAli checks before calling.
     */
    private String genTicket(String path) {
        String ticket = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", "YOUR_ALI_APP_KEY");
            object.put("token", aliSTSBean.getToken());
            object.put("device_id", DeviceInfo.getOaid());
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("workspace", path);
            object.put("mode_type", "2");
            ticket = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ticket;
    }

    /**
     * Builds the NUI init parameters for flash file recognition with the same token and device id,
     * the model workspace, a debug path and service_mode 1; aliSTSBean must be non-null.
     */
    private String getAliInitParams(String path, String debug_path) {
        String params = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", "YOUR_ALI_APP_KEY");
            object.put("token", aliSTSBean.getToken());
            object.put("url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer");
            object.put("device_id", DeviceInfo.getOaid());
            object.put("workspace", path);
            object.put("debug_path", debug_path);
            object.put("service_mode", "1");
            params = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Fetches banners and, when at least one top image exists, shows a randomly chosen one with
     * its close button; topImage is kept for the click handler in onClick.
     */
    private void getBanner() {
        ResponseCallback callback = new ResponseCallback<BaseResponseBean<BannerBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<BannerBean>> call, Response<BaseResponseBean<BannerBean>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<BannerBean>> call, Response<BaseResponseBean<BannerBean>> response) {
                if (response.body() != null) {

                    if (response.body().getData() == null) {
                        return;
                    }

                    mBannerBean = response.body().getData();

                    List<TopImageListBean> top_images = mBannerBean.getTop_images();
                    if (top_images != null && top_images.size() > 0) {
                        topImage = getRandomElement(top_images);
                        mDataBinding.ivBanner.setVisibility(View.VISIBLE);
                        mDataBinding.ivCloseBanner.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(topImage.getImage_url()).into(mDataBinding.ivBanner);
                    }

                }
            }
        };
        Call call = ApiClient.getInstance().getApi().getBanners("banner");
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Builds the conversation history as a JSON array of role and content pairs, user then
     * assistant, from answer rows that already carry an answerRecord from lastChatRecord. Rows
     * without a record, including the reply still being written, are left out. "'s" is replaced by
     * " is", so "It's" becomes "It is" and "Tom's" becomes "Tom is".
     */
    private String getChatMessages() {

        JSONArray array = new JSONArray();

        for (DialogueBean item : dialogueBeans) {
            if (item.getViewType() == SpokenChatAdapter.TYPE_ANSWER && item.getAnswerRecord() != null) {
                JSONObject askMessage = new JSONObject();
                JSONObject answerMessage = new JSONObject();
                try {
                    askMessage.put("role", "user");
                    String question = item.getAnswerRecord().getAsk();
                    if (question.contains("'s")) {
                        question = question.replace("'s", " is");
                    }
                    askMessage.put("content", question);

                    answerMessage.put("role", "assistant");
                    String answer = item.getAnswerRecord().getAnswer();
                    if (answer.contains("'s")) {
                        answer = answer.replace("'s", " is");
                    }
                    answerMessage.put("content", answer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both messages are appended even when a put failed, in which case an object may
                // be missing its content field.
                array.put(askMessage);
                array.put(answerMessage);
            }
        }
        return array.toString();
    }

    /**
     * Same clamping as the horizontal conversion but on y, top and bottom padding and vertical
     * scroll, then asks the layout for the line at that height; the text view must already have a
     * layout.
     */
    private int getLineAtCoordinate(TextView textView, float y) {

        float adjusted = y - textView.getTotalPaddingTop();

        adjusted = Math.max(0.0f, adjusted);
        adjusted = Math.min(textView.getHeight() - textView.getTotalPaddingBottom() - 1, adjusted);
        adjusted += textView.getScrollY();
        return textView.getLayout().getLineForVertical((int) adjusted);
    }

    /**
     * Fetches the speech token into aliSTSBean and then runs initAli; NUI transcription and
     * text-to-speech depend on this reply, and errors or empty data leave them uninitialized.
     */
    private void getNlsToken() {

        AiRepository.getInstance().fetchSpeechToken(new ResponseCallback<BaseResponseBean<AliSTSBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {
                if (response.body() != null) {

                    if (response.body().getData() == null) {
                        return;
                    }

                    aliSTSBean = response.body().getData();
                    initAli();
                }
            }
        });
    }

    /**
     * Maps x into layout coordinates and returns the character offset on the given line closest to
     * it.
     */
    private int getOffsetAtCoordinate(TextView textView, int line, float x) {

        x = convertToLocalHorizontalCoordinate(textView, x);
        return textView.getLayout().getOffsetForHorizontal(line, x);

    }

    /**
     * Picks a uniformly random element; the list must be non-empty because Random.nextInt(0)
     * throws IllegalArgumentException.
     */
    public static <T> T getRandomElement(List<T> list) {
        Random random = new Random();
        int randomIndex = random.nextInt(list.size());
        return list.get(randomIndex);
    }

    /**
     * Per-instance counter, so file names go recorder_1.m4a, recorder_2.m4a and restart at
     * recorder_1.m4a in a new fragment instance.
     */
    public int sequence = 0;

    private String getRecorderName() {
        sequence++;
        return "recorder_" + sequence + ".m4a";
    }

    /**
     * Rounded 12dp red-orange background; getUnSelectBgDrawable below is the orange variant with
     * the same corners.
     */
    private Drawable getSelectBgDrawable() {

        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#FF5D5B"))
                .build();

    }

    private Drawable getUnSelectBgDrawable() {

        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#FD7E14"))
                .build();

    }

    /**
     * Shows the switch-scene button, hides the scene chip and re-anchors tvVideo's start to
     * another view; showScene performs the reverse change.
     */
    private void hideScene() {
        mDataBinding.tvSwitchScene.setVisibility(View.VISIBLE);
        mDataBinding.llScene.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) mDataBinding.tvVideo.getLayoutParams();
        params2.startToEnd = 2131297437;
        mDataBinding.tvVideo.setLayoutParams(params2);
    }

    /**
     * Initializes NUI only when both the instance and the token exist: it copies the model assets,
     * creates a time-stamped debug path in the external cache, sets up file transcription with
     * fileTransCallback, then text-to-speech with ttsCallback, and finally sets the voice and a
     * 16000 sample rate.
     */
    private void initAli() {

        if (nativeNui != null && aliSTSBean != null) {
            final String path = CommonUtils.getModelPath(mContext);

            CommonUtils.copyAssetsData(mContext);

            final String debugPath =
                    mContext.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
            nativeNui.initialize(fileTransCallback, getAliInitParams(path, debugPath),
                    Constants.LogLevel.LOG_LEVEL_VERBOSE);

            nativeNui.tts_initialize(ttsCallback, genTicket(path),
                    Constants.LogLevel.LOG_LEVEL_VERBOSE, false);
            nativeNui.setparamTts("font_name", fontName);
            nativeNui.setparamTts("sample_rate", "16000");
        }
    }

    /**
     * Connects mAudioTrack's playback to the icon animation; onPlayEnd marks the player idle
     * before animStop so that the next tap no longer sees it as playing.
     */
    private void initAudioPlayer() {
        mAudioTrack = new AudioPlayer(new AudioPlayerListener() {

            @Override
            public void onPlayStart() {
                animStart();
            }

            @Override
            public void onPlayEnd() {
                mAudioTrack.playState = AudioPlayer.PlayState.idle;
                animStop();
            }
        });
    }

    /**
     * Builds the chat list; stackFromEnd keeps short conversations at the bottom, and change
     * animations are turned off with zero duration so each notifyItemChanged redraws a row in
     * place instead of cross-fading it.
     */
    private void initDialogueAdapter() {

        dialogueAdapter = new SpokenChatAdapter(dialogueBeans, mContext);

        mLinearLayoutManager = new SmoothScrollLayoutManager(mContext);
        mLinearLayoutManager.setStackFromEnd(true);

        mDataBinding.rvDialogue.setLayoutManager(mLinearLayoutManager);
        mDataBinding.rvDialogue.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(16), false));
        mDataBinding.rvDialogue.setAdapter(dialogueAdapter);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setChangeDuration(0);

        dialogueAdapter.setViewClickListener(new SpokenChatAdapter.OnChatActionListener() {

            @Override
            public void onMenuClick(int position, ImageView imageView) {
                showMenuPopup(imageView);
            }

            @Override
            public void onWordClick(int position, String word) {
                mWord = word;
                dict(position);
            }

            // A tap on a row's speaker acts as a toggle: when either player is busy it only stops
            // playback, restores the previous icon and returns; otherwise it records the row and
            // icon and speaks the row's answer or ask text through NUI.
            @Override
            public void onPlayText(int position, ImageView imageView) {
                isPlayRecording = false;
                isPlayWord = false;

                // Any pending NUI synthesis is cancelled first so it cannot keep feeding
                // mAudioTrack after the stop below.
                nativeNui.cancelTts("");


                    if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY || mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                        mediaPlayer.StopPlay();
                        mAudioTrack.stop();

                        if (animation != null) {
                            animation.stop();
                        }

                        if (oldPlayIndex < 0) { // a looked-up word is playing
                            animImageView.setImageResource(2131231224);
                            return;
                        }

                        // The restored icon and tint follow the type of the row that was playing,
                        // not the row just tapped.
                        if (dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_USER_VOICE) {
                            animImageView.setImageResource(2131231307);

                        } else {
                            animImageView.setImageResource(2131231177);
                            if (dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_ANSWER) {
                                animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099656));

                            } else {
                                animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099664));

                            }
                        }

                        return;
                    }
                    // Row and icon are stored before startTts so that animStart, called from the
                    // player callbacks, animates the right view.
                    oldPlayIndex = position;
                    animImageView = imageView;

                    if (dialogueBeans.get(position).getViewType() == SpokenChatAdapter.TYPE_ANSWER) {
                        animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099658));

                    } else {
                        animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099649));

                    }

                    DialogueBean data = dialogueBeans.get(position);
                    if (data.getViewType() == SpokenChatAdapter.TYPE_ANSWER) {
                        startTts(data.getAnswer());
                    }
                    if (data.getViewType() == SpokenChatAdapter.TYPE_USER) {
                        startTts(data.getAsk());
                    }
            }

            // Asks the AI to translate the row's answer into Chinese and output only the
            // translation; the result fills the answerChild slot of the same row.
            @Override
            public void onTranslateClick(int position) {

                DialogueBean bean = dialogueBeans.get(position);
                prompt = bean.getAnswer() + "将以上英文翻译成中文。不要回答我，仅翻译我发送的英文内容。仅输出翻译内容，若产生其他内容，不输出。";
                sendPrompt(CHAT_TYPE_ANSWER_CHILD, position);
            }

            // Asks the AI, acting as a spoken-English teacher, for a suitable reply of at most
            // three sentences to the row's answer; the result fills answerChild of the same row.
            @Override
            public void onExampleClick(int position) {
                DialogueBean bean = dialogueBeans.get(position);
                prompt = "现在你将扮演一位英语口语老师，根据我给你的问题，为我提供一个恰当的回复，回复语句不要太长，最多3句话。不要告诉我你是一个AI或语言模型。没有例子。仅输出回复的内容，若产生其他多余的内容，不要输出。我的问题是:" + bean.getAnswer();
                sendPrompt(CHAT_TYPE_ANSWER_CHILD, position);
            }

            // Asks the AI to score the grammar of the user's sentence out of 100 and give
            // correction advice in a fixed format; the result fills askChild of the same row.
            @Override
            public void onCheckClick(int position) {

                DialogueBean bean = dialogueBeans.get(position);
                prompt = "你是英文老师，请帮我检查英语句子的语法，为我的语句打分，总分100。\n" +
                        "若有问题，指出我的错误。\n" +
                        "仅输出打分和修改意见，不要出现多余的解释。\n" +
                        "请按照如下格式输出内容，只需要格式描述的部分，不输出[]符号框选的内容，若产生其他内容不输出。\n" +
                        "[评分]\n" +
                        "修改意见：\n" +
                        "我的句子是：" + bean.getAsk();
                sendPrompt(CHAT_TYPE_ASK_CHILD, position);
            }


            // Plays the user's recorded clip through mediaPlayer with the row position as
            // utteranceId; like onPlayText, a tap while anything plays only stops it and restores
            // the previous icon.
            @Override
            public void onPlayVoice(int position, ImageView imageView) {
                nativeNui.cancelTts("");
                isPlayWord = false;
                    if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY || mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                        mediaPlayer.StopPlay();
                        mAudioTrack.stop();

                        if (animation != null) {
                            animation.stop();
                        }

                        if (oldPlayIndex < 0) { // a looked-up word is playing
                            animImageView.setImageResource(2131231224);
                            return;
                        }

                        if (dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_ANSWER) {
                            animImageView.setImageResource(2131231177);
                            animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099656));

                        } else {
                            animImageView.setImageResource(2131231177);
                            animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099664));
                        }

                        return;
                    }
                    oldPlayIndex = position;
                    animImageView = imageView;
                    mediaPlayer.enqueue(new File(dialogueBeans.get(position).getAskVoice()), "ask", String.valueOf(position));
            }
        });

    }

    /**
     * Sets up the dictionary popup's definition and example lists; the example adapter is built on
     * the shared examples list that setDictData clears and refills.
     */
    private void initDictAdapter() {
        RecyclerView rv_definition = dictcontentView.findViewById(2131297167);
        definitionAdapter = new DefinitionAdapter(parts);

        rv_definition.setLayoutManager(new LinearLayoutManager(mContext));
        rv_definition.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(8), false));
        rv_definition.setAdapter(definitionAdapter);

        RecyclerView rv_example = dictcontentView.findViewById(2131297169);
        exampleAdapter = new ExampleAdapter(examples);

        rv_example.setLayoutManager(new LinearLayoutManager(mContext));
        rv_example.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(12), false));
        rv_example.setAdapter(exampleAdapter);
    }

    /**
     * Builds the friend list with a 35dp footer space. A tap stores the friend id in MMKV before
     * posting EVENT_FRIEND_UPDATA, and that order matters because Event compares mSelectFriendID
     * with the cached id and ignores the event when they already match, as when the current friend
     * is tapped again.
     */
    private void initFriendAdapter() {
        RecyclerView rvFriends = contentView.findViewById(2131297145);
        friendsAdapter = new SwitchFriendPopupAdapter(spokenFriends, mSelectFriendID);

        rvFriends.setLayoutManager(new LinearLayoutManager(mContext));
        rvFriends.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(12), false));
        rvFriends.setAdapter(friendsAdapter);

        Space space = new Space(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(35));
        space.setLayoutParams(params);
        friendsAdapter.addFooterView(space);

        friendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                friendsAdapter.setmSelectFriendId(spokenFriends.get(position).getId());

                mmkv.encode("CACHE_FRIEND_ID", spokenFriends.get(position).getId());
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_FRIEND_UPDATA", spokenFriends.get(position)));
            }
        });
    }


    /**
     * Chooses the friend once the list has arrived: a cached id selects the matching friend, and
     * no cached id selects the first friend and adopts its id. A cached id missing from the list
     * leaves bean null, which addFriendData ignores.
     */
    private void initFriendData() {
        if (spokenFriends == null || spokenFriends.size() <= 0) {
            return;
        }

        mSelectFriendID = mmkv.decodeInt("CACHE_FRIEND_ID", 0);

        SpokenFriendBean bean = null;
        if (mSelectFriendID != 0) {
            for (SpokenFriendBean item : spokenFriends) {
                if (mSelectFriendID == item.getId()) {
                    bean = item;
                    break;
                }
            }
        } else {
            mSelectFriendID = spokenFriends.get(0).getId();
            bean = spokenFriends.get(0);
        }

        addFriendData(bean);
    }

    /**
     * Builds the four-column level grid with mLevel preselected, -1 when it matches no entry. A
     * tap stores the level, caches it and restarts the conversation with the current scene prompt,
     * which requires mSceneBean to be set.
     */
    private void initLevelAdapter() {
        RecyclerView rvLevel = levelContentView.findViewById(2131297145);

        int index = -1;
        for (int i = 0; i < levels.length; i++) {
            if (TextUtils.equals(mLevel, levels[i])) {
                index = i;
                break;
            }
        }

        levelAdapter = new LevelAdapter(Arrays.asList(levels), index);

        rvLevel.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvLevel.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(12), false));
        rvLevel.setAdapter(levelAdapter);

        levelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                mLevel = levels[position];
                mDataBinding.tvLevel.setText(mLevel);

                levelAdapter.setSelectPosition(position);
                levelPopup.dismiss();

                mmkv.encode("CACHE_VOCABULARY_LEVEL", mLevel);

                prompt = mSceneBean.getPrompt();
                dialogueBeans.clear();
                dialogueAdapter.notifyDataSetChanged();
                sendPrompt(CHAT_TYPE_NEW, -1);
            }
        });

    }

    /**
     * Registers the button clicks, scrolls to the last row whenever the keyboard opens or closes
     * and tells MainActivity, and turns the keyboard's send action into sendChat with the edit box
     * text.
     */
    private void initListener() {
        mDataBinding.ivVip.setOnClickListener(this);
        mDataBinding.ivVoiceKeyboard.setOnClickListener(this);
        mDataBinding.tvResetting.setOnClickListener(this);
        mDataBinding.tvSwitchScene.setOnClickListener(this);
        mDataBinding.tvScene.setOnClickListener(this);
        mDataBinding.ivCloseScene.setOnClickListener(this);
        mDataBinding.tvSwitchAi.setOnClickListener(this);
        mDataBinding.tvVideo.setOnClickListener(this);
        mDataBinding.llLevel.setOnClickListener(this);
        mDataBinding.tvWordBook.setOnClickListener(this);
        mDataBinding.ivBanner.setOnClickListener(this);
        mDataBinding.ivCloseBanner.setOnClickListener(this);
        softKeyboardHelper.addListener(mDataBinding.getRoot(), new SoftKeyboardHelper.SoftKeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                if (dialogueBeans != null && !dialogueBeans.isEmpty()) {
                    mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                }
                ((MainActivity) getActivity()).onSoftKeyboardHide();
            }

            @Override
            public void onKeyboardShown(int height) {
                if (dialogueBeans != null && !dialogueBeans.isEmpty()) {
                    mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                }
                ((MainActivity) getActivity()).onSoftKeyboardShow();
            }
        });

        mDataBinding.etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    softKeyboardHelper.hideKeyboard(mDataBinding.etContent);
                    ask = mDataBinding.etContent.getText().toString();

                    sendChat();
                    return true;
                }

                // Other editor actions return false so the edit text keeps its default handling.
                return false;
            }
        });

    }

    /**
     * Creates the QCloud player whose callbacks drive the icon animation: each next utterance
     * starts it, and waiting or an error stops it.
     */
    private void initMediaPlayer() {

        mediaPlayer = new QCloudMediaPlayer(new QCloudPlayerCallback() {

            @Override
            public void onTTSPlayWait() {
                animStop();
            }

            @Override
            public void onTTSPlayProgress(String currentWord, int currentIndex) {

            }

            @Override
            public void onTTSPlayStart() {

            }

            @Override
            public void onTTSPlayResume() {

            }

            @Override
            public void onTTSPlayPause() {

            }

            @Override
            public void onTTSPlayStop() {

            }

            @Override
            public void onTTSPlayNext(String text, String utteranceId) {

                animStart();
            }

            @Override
            public void onTTSPlayError(QPlayerError error) {
                animStop();
            }

        });
    }

    /**
     * Creates the one-sentence recognizer from temporary credentials and wires its results to
     * recognizerListener; the credentials must be non-null, which sts checks.
     */
    private void initRecognizer(TencentSTSBean.CredentialsEntity ttCredentials) {

        recognizer = new QCloudOneSentenceRecognizer(getActivity(), "YOUR_TENCENT_APP_ID", ttCredentials.getTmpSecretId(), ttCredentials.getTmpSecretKey(), ttCredentials.getToken());

        recognizer.setCallback(recognizerListener);
    }

    /**
     * Chooses the scene for the conversation. A cached id of -1 builds the default free-chat scene
     * with id 158 and a prompt from string resources and starts chatting without touching the
     * scene chip; otherwise the categories are searched for the cached id. A position other than
     * -1 shows the scene chip, and a scene not found leaves bean null, which addScenedData
     * ignores.
     */
    private void initSceneData(int position) {
        if (spokenCategoriesBeans == null || spokenCategoriesBeans.size() <= 0) {
            return;
        }
        mSelectSceneID = mmkv.decodeInt("CACHE_SCENE_ID", -1);

        SceneBean bean = null;
        if (mSelectSceneID == -1) {
            bean = new SceneBean();
            bean.setPrompt(getString(2131755192));
            bean.setTitle("随便聊聊");
            bean.setType_name("ai语音对话");
            bean.setId(158);

            mSceneBean = bean;
            this.prompt = mSceneBean.getPrompt();
            sendPrompt(CHAT_TYPE_NEW, position);
            return;
        }

        for (SpokenCategoriesBean item : spokenCategoriesBeans) {
            if (item.getAi_categories() != null && item.getAi_categories().size() > 0) {
                for (SceneBean sceneBean : item.getAi_categories()) {
                    if (mSelectSceneID == sceneBean.getId()) {
                        bean = sceneBean;
                        break;
                    }
                }
                // The inner break only leaves the scene loop; this check stops the category loop
                // once a match is found.
                if (bean != null) break;
            }
        }

        if (position != -1) {
            showScene();
        }

        addScenedData(bean, position);
    }

    /**
     * Configures the online TtsController with temporary credentials, the current voice type,
     * speed 0, volume 1.0, language 2, a 15 s connect timeout, a 30 s read timeout and a 300
     * network-check interval, then starts it in online mode with ttsResultListener.
     */
    private void initTts(TencentSTSBean.CredentialsEntity mEntity) {
        mTtsController = TtsController.getInstance();
        mTtsController.setSecretId(mEntity.getTmpSecretId());
        mTtsController.setSecretKey(mEntity.getTmpSecretKey());
        mTtsController.setToken(mEntity.getToken());
        mTtsController.setOnlineProjectId(0);
        mTtsController.setOnlineVoiceSpeed(0);
        mTtsController.setOnlineVoiceVolume(1.0f);
        mTtsController.setOnlineVoiceType(mVoiceType);
        mTtsController.setOnlineVoiceLanguage(2);
        mTtsController.setConnectTimeout(15000);
        mTtsController.setReadTimeout(30000);
        mTtsController.setCheckNetworkIntervalTime(300);
        mTtsController.init(mContext, TtsMode.ONLINE, ttsResultListener);
    }

    /**
     * Fetches the saved record of the last exchange; it stores the chat-list id for later requests
     * and attaches the record to the last row, which is what lets getChatMessages include that
     * exchange in the history.
     */
    final void lastChatRecord() {

        AiRepository.getInstance().fetchLastWordRecord(new ResponseCallback<BaseResponseBean<AIWordRecordBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {
                if (response.body() != null) {

                    if (response.body().getData() == null) {
                        return;
                    }

                    mChatListId = response.body().getData().getChat_list().getId();
                    dialogueBeans.get(dialogueBeans.size() - 1).setAnswerRecord(response.body().getData());
                }
            }
        });
    }

    /**
     * Dims the whole window to 30% opacity while a popup is open; each popup's dismiss listener
     * calls lighton to restore full opacity.
     */
    private void lightoff() {
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void lighton() {
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Explains that recording permission is needed and offers a button that opens this app's
     * system details page in a new task kept out of history and recents.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("语音需要访问 “录音”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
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
     * Removes the looked-up word from favorites, clears the star on success and reloads the list;
     * errors are ignored.
     */
    private void removeFavoriteWord() {
        String word = format(mWord);
        ResponseCallback callback = new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                ivFavorite.setSelected(false);

                favoriteWords();
            }
        };
        Call call = ApiClient.getInstance().getApi().removeFavoriteWord(word);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Sends typed text after gates checked in order: empty text shows a toast, a guest is sent to
     * login, and a non-VIP with no free turns while priceHigher is 2 or 3 is sent to VipActivity.
     * A non-VIP then loses one free turn, floored at 0, for example 3 is stored as 2 and the label
     * reloads; with other priceHigher values a count of 0 still chats and stays 0.
     */
    private void sendChat() {

        if (TextUtils.isEmpty(ask)) {
            ToastUtils.show("内容不能为空", Toast.LENGTH_LONG);
            return;
        }

        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }

        if (mFreeCount < 1 && (MainActivity.priceHigher == 2 || MainActivity.priceHigher == 3) && !UserManager.isVip()) {
            startActivity(VipActivity.class);
            return;
        }

        if (!UserManager.isVip()) {
            mmkv.encode("CACHE_FREE_COUNT", mFreeCount < 1 ? 0 : mFreeCount - 1);
            setFreeCount();
        }

        DialogueBean askBean = new DialogueBean();
        askBean.setViewType(SpokenChatAdapter.TYPE_USER);
        askBean.setTime(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm:ss"));
        // The avatar is read from userInfo, which the login gate above is expected to guarantee.
        askBean.setHead(UserManager.userInfo.getWechat_avatar_url());
        askBean.setAsk(ask);
        dialogueBeans.add(askBean);
        dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
        mDataBinding.etContent.setText("");

        aiThinking();
        // History is built after the ask row is added, but only answer rows with records are
        // included, so the new text travels as ask rather than as history.
        filterChat(UserManager.userInfo.getId(), getChatMessages(), CHAT_TYPE_NEW, -1);
    }

    /**
     * Sends the current prompt with a suffix asking the AI to use vocabulary of the current level,
     * for example level 四级 appends 请你用四级难度的词汇与我交流。; guests are sent with user id 0. Free-turn
     * counts are not checked or spent here.
     */
    private void sendPrompt(int chatType, int position) {

        if (TextUtils.isEmpty(prompt)) {
            ToastUtils.show("内容不能为空", Toast.LENGTH_LONG);
            return;
        }

        if (!UserManager.isLogin()) {
            aiThinking();
            ask = prompt + "请你用" + mLevel + "难度的词汇与我交流。";
            filterChat(0L, "", chatType, position);
            return;
        }


        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }


        aiThinking();
        long id = UserManager.userInfo.getId();
        ask = prompt + "请你用" + mLevel + "难度的词汇与我交流。";
        filterChat(id, "", chatType, position);
    }

    /**
     * Same login, free-turn and VIP gates as sendChat without the empty-text check, which the
     * recognizer callbacks do first; the row also carries the recording path and duration so it
     * can be replayed with onPlayVoice.
     */
    private void sendVoiceChat() {
        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }

        if (mFreeCount < 1 && (MainActivity.priceHigher == 2 || MainActivity.priceHigher == 3) && !UserManager.isVip()) {
            startActivity(VipActivity.class);
            return;
        }

        if (!UserManager.isVip()) {
            mmkv.encode("CACHE_FREE_COUNT", mFreeCount < 1 ? 0 : mFreeCount - 1);
            setFreeCount();
        }

        DialogueBean askBean = new DialogueBean();
        askBean.setViewType(SpokenChatAdapter.TYPE_USER);
        askBean.setTime(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm:ss"));
        askBean.setHead(UserManager.userInfo.getWechat_avatar_url());
        askBean.setAskVoice(audioPath);
        askBean.setAskVoiceDuration(mRecorderDuration);
        askBean.setAsk(ask);
        dialogueBeans.add(askBean);
        dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
        mDataBinding.etContent.setText("");

        aiThinking();

        filterChat(UserManager.userInfo.getId(), getChatMessages(), CHAT_TYPE_NEW, -1);
    }

    /**
     * Fills the dictionary popup from translateBean: the word, UK and US phonetics of the first
     * symbol wrapped as "/ˈ…/", its part-of-speech definitions, and example sentences gathered
     * from the edict data. Finally it scrolls to the top and selects the star when the formatted
     * word is among favoriteWords.
     */
    private void setDictData() {

        if (translateBean == null) {
            return;
        }

        NestedScrollView scrollView = dictcontentView.findViewById(R.id.scrollView);
        TextView tv_word = dictcontentView.findViewById(2131297482);
        TextView tv_en = dictcontentView.findViewById(2131297387);
        TextView tv_am = dictcontentView.findViewById(2131297386);

        tv_word.setText(translateBean.getSrc());

        // Phonetics and definitions are replaced only when the full chain down to a non-empty
        // symbols list exists; otherwise the views keep the previous word's values.
        if (!(translateBean.getDict() == null || translateBean.getDict().getWord_result() == null || translateBean.getDict().getWord_result().getSimple_means() == null || translateBean.getDict().getWord_result().getSimple_means().getSymbols() == null) && translateBean.getDict().getWord_result().getSimple_means().getSymbols().size() > 0) {

            tv_en.setText("/ˈ" + translateBean.getDict().getWord_result().getSimple_means().getSymbols().get(0).getPh_en() + "/");

            tv_am.setText("/ˈ" + translateBean.getDict().getWord_result().getSimple_means().getSymbols().get(0).getPh_am() + "/");

            parts = translateBean.getDict().getWord_result().getSimple_means().getSymbols().get(0).getParts();
            definitionAdapter.setNewData(parts);
        }

        // The shared examples list is emptied before every fill, so the example adapter never
        // mixes sentences from two words.
        examples.clear();

        if (translateBean.getDict() == null || translateBean.getDict().getWord_result() == null) {
            dictcontentView.findViewById(2131297340).setVisibility(View.GONE);
            dictcontentView.findViewById(2131297169).setVisibility(View.GONE);
        } else {

            // edict is typed as Object, so Gson yields either a String or a LinkedTreeMap; a
            // missing or String value hides the example section.
            if (translateBean.getDict().getWord_result().getEdict() == null || translateBean.getDict().getWord_result().getEdict() instanceof String) {
                dictcontentView.findViewById(2131297340).setVisibility(View.GONE);
                dictcontentView.findViewById(2131297169).setVisibility(View.GONE);
            } else {
                // Examples are collected from each item's tr_group entries in order, each group's
                // example list appended in full.
                LinkedTreeMap edictBean = (LinkedTreeMap) translateBean.getDict().getWord_result().getEdict();

                List<LinkedTreeMap> items = (List<LinkedTreeMap>) edictBean.get("item");

                if (items != null && items.size() > 0) {
                    for (LinkedTreeMap item : items) {

                        List<LinkedTreeMap> tr_group = (List<LinkedTreeMap>) item.get("tr_group");

                        if (tr_group != null && tr_group.size() > 0) {
                            for (LinkedTreeMap trGroupItem : tr_group) {
                                List<String> example = (List<String>) trGroupItem.get("example");

                                if (example != null && example.size() > 0) {
                                    examples.addAll(example);
                                }
                            }
                        }
                    }
                }

                if (!examples.isEmpty()) {
                    dictcontentView.findViewById(2131297340).setVisibility(View.VISIBLE);
                    dictcontentView.findViewById(2131297169).setVisibility(View.VISIBLE);
                    exampleAdapter.setNewData(examples);
                } else {
                    dictcontentView.findViewById(2131297340).setVisibility(View.GONE);
                    dictcontentView.findViewById(2131297169).setVisibility(View.GONE);
                }
            }
        }

        scrollView.scrollTo(0, 0);
        // The star is cleared before matching so a word that is no longer a favorite does not keep
        // the previous word's state.
        ivFavorite.setSelected(false);

        if (favoriteWords != null) {
            List<FavoriteWordBean> favorite_words = favoriteWords.getFavorite_words();
            if (favorite_words.isEmpty()) {
                return;
            }

            for (FavoriteWordBean item : favorite_words) {
                if (TextUtils.equals(format(mWord), item.getWord())) {
                    ivFavorite.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Reloads the free count from MMKV, default 3, and shows it in the free-count label.
     */
    private void setFreeCount() {

        mFreeCount = mmkv.decodeInt("CACHE_FREE_COUNT", 3);
        mDataBinding.tvFreeNum.setText("免费次数" + mFreeCount + "次");
    }

    /**
     * Shows or hides the free-count label and moves the scene chip and switch button to a 10dp
     * start margin when it shows or 30dp when it is gone.
     */
    private void setFreeVisible(boolean visible) {
        if (visible) {
            mDataBinding.tvFreeNum.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) mDataBinding.llScene.getLayoutParams();
            params.setMarginStart(SizeUtils.dp2px(10));
            mDataBinding.llScene.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params2 = (ConstraintLayout.LayoutParams) mDataBinding.tvSwitchScene.getLayoutParams();
            params2.setMarginStart(SizeUtils.dp2px(10));
            mDataBinding.tvSwitchScene.setLayoutParams(params2);
        } else {
            mDataBinding.tvFreeNum.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) mDataBinding.llScene.getLayoutParams();
            params.setMarginStart(SizeUtils.dp2px(30));
            mDataBinding.llScene.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params2 = (ConstraintLayout.LayoutParams) mDataBinding.tvSwitchScene.getLayoutParams();
            params2.setMarginStart(SizeUtils.dp2px(30));
            mDataBinding.tvSwitchScene.setLayoutParams(params2);
        }
    }

    /**
     * The dialog is created once with a button that just dismisses it, then shown again on each
     * call.
     */
    private void showReopenDialog() {
        if (reopenDialog == null) {
            reopenDialog = new ReopenDialog(mContext);
            reopenDialog.setOnButtonListener(() -> {
                reopenDialog.dismiss();
            });
        }
        reopenDialog.show();
    }

    /**
     * Creates the dictionary popup once, at 73% of the screen height, for example 2400 px becomes
     * 1752 px, with close, favorite and pronounce actions; every call refreshes its content
     * through setDictData before showing it from the bottom and dimming the window.
     */
    private void showDictPopup(int position) {

        if (dictPopup == null) {
            int height = (int) (ScreenUtils.getScreenHeight() * 0.73);
            dictcontentView = LayoutInflater.from(mContext).inflate(2131493190, null);
            dictPopup = new PopupWindow(dictcontentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            dictPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dictPopup.setOutsideTouchable(true);
            dictPopup.setTouchable(true);
            dictPopup.setAnimationStyle(2131821269);
            dictPopup.setOnDismissListener(() -> {
                lighton();
            });

            dictcontentView.findViewById(2131296884).setOnClickListener(v -> {
                dictPopup.dismiss();
            });

            ivFavorite = dictcontentView.findViewById(2131296895);
            ivFavorite.setOnClickListener(v -> {

                // Favoriting needs a logged-in user; the star's selected state decides between
                // removing and adding.
                if (!UserManager.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                if (ivFavorite.isSelected()) {
                    removeFavoriteWord();
                } else {
                    addFavoriteWord(dictInfo);
                }
            });

            dictcontentView.findViewById(2131296938).setOnClickListener(this::playWord);

            initDictAdapter();
        }

        setDictData();
        dictPopup.showAtLocation(mDataBinding.getRoot(), Gravity.BOTTOM, 0, 0);
        lightoff();

        // The tapped row is refreshed and the list scrolled to its last row while the popup is
        // shown.
        dialogueAdapter.notifyItemChanged(position);
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
    }

    /**
     * Creates the friend popup once at 73% of screen height with its list; later calls only show
     * it and dim the window.
     */
    private void showFriendsFragment() {

        if (friendPopup == null) {
            int height = (int) (ScreenUtils.getScreenHeight() * 0.73);
            contentView = LayoutInflater.from(mContext).inflate(2131493194, null);

            friendPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            friendPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            friendPopup.setOutsideTouchable(true);
            friendPopup.setTouchable(true);
            friendPopup.setAnimationStyle(2131821269);
            friendPopup.setOnDismissListener(() -> {
                lighton();
            });

            View iv_close = contentView.findViewById(2131296884);
            iv_close.setOnClickListener(v -> {
                friendPopup.dismiss();
            });

            initFriendAdapter();
        }

        friendPopup.showAtLocation(mDataBinding.getRoot(), Gravity.BOTTOM, 0, 0);
        lightoff();
    }

    /**
     * Creates the level popup once at 264dp high; later calls only show it and dim the window.
     */
    private void showLevePopup() {

        if (levelPopup == null) {

            levelContentView = LayoutInflater.from(mContext).inflate(2131493195, null);

            levelPopup = new PopupWindow(levelContentView, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(264), true);
            levelPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            levelPopup.setOutsideTouchable(true);
            levelPopup.setTouchable(true);
            levelPopup.setAnimationStyle(2131821269);
            levelPopup.setOnDismissListener(() -> {
                lighton();
            });

            View iv_close = levelContentView.findViewById(2131296884);
            iv_close.setOnClickListener(v -> {
                levelPopup.dismiss();
            });

            initLevelAdapter();
        }

        levelPopup.showAtLocation(mDataBinding.getRoot(), Gravity.BOTTOM, 0, 0);
        lightoff();
    }

    /**
     * Creates the row menu once and drops it below the tapped icon, shifted 52dp to the left; its
     * single item calls report.
     */
    private void showMenuPopup(View anchor) {

        if (menuPopup == null) {
            menuContentView = LayoutInflater.from(mContext).inflate(2131493197, null);
            menuPopup = new PopupWindow(menuContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            menuPopup.setOutsideTouchable(true);
            menuPopup.setTouchable(true);

            menuContentView.findViewById(2131296728).setOnClickListener(this::report);
        }

        menuPopup.showAsDropDown(anchor, -SizeUtils.dp2px(52), 0);
    }

    /**
     * Shows the scene chip, hides the switch button and re-anchors tvVideo's start to the chip.
     */
    private void showScene() {
        mDataBinding.llScene.setVisibility(View.VISIBLE);
        mDataBinding.tvSwitchScene.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) mDataBinding.tvVideo.getLayoutParams();
        params2.startToEnd = 2131297026;
        mDataBinding.tvVideo.setLayoutParams(params2);
    }

    /**
     * The scene dialog is built once with the categories list held at that moment, and showNow is
     * skipped while it is already resumed so a quick second tap does not add it again.
     */
    private void showSceneFragment() {
        if (sceneDialogFragment == null) {
            sceneDialogFragment = new SceneDialogFragment(spokenCategoriesBeans);
        }

        if (!sceneDialogFragment.isResumed()) {
            sceneDialogFragment.showNow(getChildFragmentManager(), "sceneDialogFragment");
        }
    }

    /**
     * Fetches the scene categories and then calls initSceneData with position 0, which opens the
     * first conversation turn and shows the scene chip for a cached scene.
     */
    private void spokenCategories() {
        AiRepository.getInstance().fetchSpokenCategories(new ResponseCallback<BaseResponseBean<List<SpokenCategoriesBean>>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<List<SpokenCategoriesBean>>> call, Response<BaseResponseBean<List<SpokenCategoriesBean>>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<List<SpokenCategoriesBean>>> call, Response<BaseResponseBean<List<SpokenCategoriesBean>>> response) {
                if (response.body() != null) {
                    if (response.body().getData() == null) {
                        return;
                    }
                    spokenCategoriesBeans = (ArrayList<SpokenCategoriesBean>) response.body().getData();

                    initSceneData(0);
                }
            }
        });
    }

    /**
     * Fetches the friend list and selects the friend through initFriendData; errors or empty data
     * leave the header unchanged.
     */
    private void spokenFriends() {

        ResponseCallback callback = new ResponseCallback<BaseResponseBean<List<SpokenFriendBean>>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<List<SpokenFriendBean>>> call, Response<BaseResponseBean<List<SpokenFriendBean>>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<List<SpokenFriendBean>>> call, Response<BaseResponseBean<List<SpokenFriendBean>>> response) {
                if (response.body() != null) {
                    if (response.body().getData() == null) {
                        return;
                    }
                    spokenFriends = response.body().getData();

                    initFriendData();
                }
            }
        };
        Call call = ApiClient.getInstance().getApi().getSpokenFriends();
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Starts the seconds timer and then a microphone recorder writing AMR_NB to a new file in the
     * recorder directory; an IOException is only printed, while the timer already started keeps
     * running until stopRecord.
     */
    private void startRecord() {

        try {
            startTimer();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            audioPath = new File(mContext.getFilesDir() + "/recorder", getRecorderName()).getAbsolutePath();
            mediaRecorder.setOutputFile(audioPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts whole seconds with the first tick at 0 ms, so a hold of 2.5 s ticks at 0, 1000 and
     * 2000 ms and gives 3; the count runs on the Timer thread.
     */
    private void startTimer() {
        mRecorderDuration = 0;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mRecorderDuration++;
            }
        }, 0, 1 * 1000);
    }

    /**
     * Texts longer than 300 UTF-8 characters, counted by NUI, are sent with tts_version 1 and
     * shorter ones with 0; each call uses task id "1".
     */
    private void startTts(String text) {
        if (nativeNui.getUtf8CharsNum(text) > 300) {
            nativeNui.setparamTts("tts_version", "1");
        } else {
            nativeNui.setparamTts("tts_version", "0");
        }

        nativeNui.startTts("1", "", text);
    }

    /**
     * Stops the recorder 200 ms after release, then releases it even if stop throws, for example
     * when almost nothing was recorded; the field is set to null so the next press can record
     * again. With parse true the clip is then transcribed through asr, and the timer stops last.
     */
    private void stopRecord(boolean parse) {

        if (mediaRecorder != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaRecorder.setOnErrorListener(null);
                        mediaRecorder.setOnInfoListener(null);
                        mediaRecorder.setPreviewDisplay(null);
                        mediaRecorder.stop();
                        mediaRecorder.release();
                        mediaRecorder = null;
                    } catch (Exception ex) {
                        mediaRecorder.release();
                        mediaRecorder = null;
                    }
                    if (parse) {
                        asr();
                    }
                    stopTimer();
                }
            }, 200);
        }
    }

    /**
     * Purges and cancels the timer and clears both timer fields so a later startTimer begins a
     * fresh Timer.
     */
    private void stopTimer() {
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
     * Fetches temporary credentials and creates the recognizer and the TtsController only on first
     * success; later calls update ttCredentials without rebuilding either.
     */
    private void sts() {
        AiRepository.getInstance().fetchTencentToken(new ResponseCallback<TencentSTSBean>() {
            @Override
            public void onBizError(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {
                if (response.body() != null) {
                    TencentSTSBean.CredentialsEntity credentials = response.body().getCredentials();
                    ttCredentials = credentials;
                    if (recognizer == null && ttCredentials != null) {
                        initRecognizer(credentials);
                    }

                    if (mTtsController == null && ttCredentials != null) {
                        initTts(credentials);
                    }
                }
            }
        });

    }


    /**
     * Opens VideoChatActivity with the scene prompt, the friend and a show-call flag; a missing
     * friend or scene shows a load-failure toast instead.
     */
    public void call(SpokenFriendBean friendData, SceneBean sceneData) {

        if (friendData == null || sceneData == null) {
            ToastUtils.show("视频加载失败", Toast.LENGTH_LONG);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROMPT, sceneData.getPrompt());
        bundle.putSerializable("KEY_FRIEND_DATA", friendData);
        bundle.putBoolean("KEY_IS_SHOW_CALL", true);

        startActivity(VideoChatActivity.class, bundle);
    }

    // holding the voice area records; releasing over cancelView discards the recording
    public void dispatchTouchEvent(MotionEvent event, View cancelView) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus instanceof EditText) {
                Rect rect = new Rect();
                currentFocus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    currentFocus.setFocusable(false);
                    currentFocus.setFocusableInTouchMode(true);
                    softKeyboardHelper.hideKeyboard((EditText) currentFocus);
                }
            }
        }

        if (mDataBinding.flVoice.getVisibility() == View.VISIBLE && !isHidden()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    Rect rect = new Rect();
                    mDataBinding.flVoice.getGlobalVisibleRect(rect);
                    if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        // Recording is refused while mAudioTrack speaks an AI reply; a playing
                        // recorded clip is stopped instead so it does not mix with the microphone.
                        if (mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                            ToastUtils.show("Ai正在回复，请稍后！", Toast.LENGTH_LONG);
                            return;
                        }

                        if (mediaPlayer != null && mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
                            mediaPlayer.StopPlay();
                            animStop();
                        }

                        if (!checkPermissionAudio()) {
                            return;
                        }

                        // The null check keeps a new press from starting a second recorder while
                        // the previous stop is still within its 200 ms delay.
                        if (mediaRecorder == null) {
                            isRecording = true;
                            ((MainActivity) getActivity()).showRecord();
                            startRecord();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (isRecording) {
                        isRecording = false;
                        ((MainActivity) getActivity()).hideRecord();
                        Rect rect = new Rect();
                        cancelView.getGlobalVisibleRect(rect);
                        // Lifting over cancelView discards the clip; lifting anywhere else sends
                        // it for transcription.
                        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            stopRecord(false);
                        } else {
                            stopRecord(true);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (isRecording) {
                        Rect rect = new Rect();
                        cancelView.getGlobalVisibleRect(rect);
                        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            ((MainActivity) getActivity()).cancelRecord();
                        } else {
                            ((MainActivity) getActivity()).showRecord();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Plays the looked-up word through NUI. When something is already playing, it stops it and
     * restores that icon; if the word itself was playing it returns there, so the button toggles.
     * Otherwise it marks word playback, takes the pressed view as the animated icon and speaks
     * mWord.
     */
    public void playWord(View v) {

         nativeNui.cancelTts("");


            if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY || mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                mediaPlayer.StopPlay();
                mAudioTrack.stop();

                if (animation != null) {
                    animation.stop();
                }

                if (isPlayWord) {
                    animImageView.setImageResource(2131231224);
                    return;
                }

                // Restoring a chat-row icon reads the row at oldPlayIndex, so a row must be the
                // active playback whenever isPlayWord is false here.
                if (dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_USER_VOICE) {
                    animImageView.setImageResource(2131231307);
                } else {
                    animImageView.setImageResource(2131231177);
                    if (dialogueBeans.get(oldPlayIndex).getViewType() == SpokenChatAdapter.TYPE_ANSWER) {
                        animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099656));

                    } else {
                        animImageView.setImageTintList(ContextCompat.getColorStateList(mContext, 2131099664));

                    }
                }
            }

            isPlayRecording = false;
            isPlayWord = true;
            animImageView = (ImageView) v;
            startTts(mWord);

    }

    /**
     * Returns the character offset under a point in a text view, or -1 when the view has no layout
     * yet.
     */
    public int getOffsetForPosition(TextView textView, float x, float y) {
        if (textView.getLayout() == null) {
            return -1;
        }
        final int line = getLineAtCoordinate(textView, y);
        return getOffsetAtCoordinate(textView, line, x);

    }

    /**
     * Registers for EventBus once, loads the cached level, fetches the banner only when vip_state
     * is 0, and requests the speech token that initAli needs.
     */
    @Override
    public void initPresenter() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mmkv = MMKV.defaultMMKV();
        mLevel = mmkv.decodeString("CACHE_VOCABULARY_LEVEL", "四级");

        if (UserManager.versionControl != null && UserManager.versionControl.getVip_state() == 0) {
            getBanner();
        }
        getNlsToken();
    }

    /**
     * Order matters: dialogueBeans must exist before the adapter is built, and the players must
     * exist before any network reply can start a conversation and its playback.
     */
    @Override
    public void initView() {

        dialogueBeans = new ArrayList<>();
        softKeyboardHelper = new SoftKeyboardHelper(mContext);

        if (UserManager.isVip()) {
            mDataBinding.ivVip.setVisibility(View.GONE);
        }

        mDataBinding.tvLevel.setText(mLevel);

        initDialogueAdapter();
        initListener();
        initMediaPlayer();
        initAudioPlayer();
        chekFile();
        spokenFriends();
        spokenCategories();
        setFreeCount();
        if (UserManager.isVip()) {
            setFreeVisible(false);
        }

        favoriteWords();
    }

    /**
     * Only shows a success toast and closes the row menu.
     */
    public void report(View view) {
        ToastUtils.show("举报成功", Toast.LENGTH_LONG);
        menuPopup.dismiss();
    }

    /**
     * Handles app-wide messages on the main thread; each matched message returns, so one event
     * triggers at most one branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent messageEvent) {

        if (messageEvent == null || TextUtils.isEmpty(messageEvent.getmMessage())) {
            return;
        }

        if (TextUtils.equals("EVENT_FRIEND_UPDATA", messageEvent.getmMessage())) {
            if (messageEvent.getmValue() == null || !(messageEvent.getmValue() instanceof SpokenFriendBean)) {
                return;
            }

            // Equal ids mean the current friend was chosen again, so the conversation is kept.
            if (mSelectFriendID == mmkv.decodeInt("CACHE_FRIEND_ID", 0)) {
                return;
            }

            // Any playback is stopped before switching so the old friend's voice does not continue
            // over the new chat.
            if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY || mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                mediaPlayer.StopPlay();
                mAudioTrack.stop();
                animStop();
            }
            mSelectFriendID = mmkv.decodeInt("CACHE_FRIEND_ID", 0);

            SpokenFriendBean bean = (SpokenFriendBean) messageEvent.getmValue();
            addFriendData(bean);

            // Switching friends clears the chat and restarts it with the current scene prompt,
            // which requires mSceneBean to be set.
            prompt = mSceneBean.getPrompt();
            dialogueBeans.clear();
            dialogueAdapter.notifyDataSetChanged();
            sendPrompt(CHAT_TYPE_NEW, -1);

            dismissFriendsFragment();
            return;
        }

        if (TextUtils.equals("EVENT_SCENE_UPDATA", messageEvent.getmMessage())) {
            if (messageEvent.getmValue() == null || !(messageEvent.getmValue() instanceof SceneBean)) {
                return;
            }
            SceneBean bean = (SceneBean) messageEvent.getmValue();

            // A divider row with the scene title is appended before addScenedData appends the new
            // answer row, so the earlier conversation stays above it.
            DialogueBean mSceneChange = new DialogueBean();
            mSceneChange.setViewType(SpokenChatAdapter.TYPE_DIVIDER);
            mSceneChange.setHint(bean.getTitle());
            dialogueBeans.add(mSceneChange);
            dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
            mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);

            mSelectSceneID = mmkv.decodeInt("CACHE_SCENE_ID", -1);

            addScenedData(bean, -1);

            showScene();
            dismissSceneFragment();
            return;
        }

        // After logout the free-count label and the VIP button are shown again.
        if (TextUtils.equals("EVENT_LOGIN_OUT", messageEvent.getmMessage())) {
            setFreeVisible(true);
            mDataBinding.ivVip.setVisibility(View.VISIBLE);
            return;
        }

        // Both are hidden only when the refreshed user is a VIP; otherwise the current display is
        // kept.
        if (TextUtils.equals("EVENT_REFRESH_USER", messageEvent.getmMessage())) {
            if (UserManager.isVip()) {
                setFreeVisible(false);
                mDataBinding.ivVip.setVisibility(View.GONE);
            }
            return;
        }

        if (TextUtils.equals("EVENT_UPDATA_FAVORITE", messageEvent.getmMessage())) {
            favoriteWords();
            return;
        }
    }

    @Override
    public int getLayoutResource() {
        return 2131493082;
    }

    /**
     * Dispatches clicks by view id. Two ids share the scene picker; the video-call case uses the
     * same login and free-turn gates as sendChat without spending a turn; the close-scene case
     * caches -1 and falls back to the default scene.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297019:
                showLevePopup();
                break;
            case 2131297483:

                if (!UserManager.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                startActivity(WordBookActivity.class);
                break;
            case 2131297436:
                showFriendsFragment();
                break;
            case 2131297414:
            case 2131297437:
                showSceneFragment();
                break;

            case 2131297403:
                showReopenDialog();
                break;

            case 2131296964:
                startActivity(VipActivity.class);
                break;
            case 2131296965:
                // INVISIBLE keeps the hidden panel's layout space, so the input bar does not
                // change size when voice and keyboard input swap.
                if (mDataBinding.flVoice.getVisibility() == View.INVISIBLE) {
                    mDataBinding.flVoice.setVisibility(View.VISIBLE);
                    mDataBinding.flEdit.setVisibility(View.INVISIBLE);
                    mDataBinding.ivVoiceKeyboard.setImageResource(2131231181);
                } else {
                    mDataBinding.flVoice.setVisibility(View.INVISIBLE);
                    mDataBinding.flEdit.setVisibility(View.VISIBLE);
                    mDataBinding.ivVoiceKeyboard.setImageResource(2131231306);
                }
                break;
            case 2131296887:
                hideScene();

                mmkv.encode("CACHE_SCENE_ID", -1);

                initSceneData(-1);
                break;
            case 2131297475:
                if (!UserManager.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                if (mFreeCount < 1 && (MainActivity.priceHigher == 2 || MainActivity.priceHigher == 3) && !UserManager.isVip()) {
                    startActivity(VipActivity.class);
                    return;
                }

                call(mFriendBean, mSceneBean);
                break;

            case 2131296928:
                isShowMore = true;
                mDataBinding.clMore.setVisibility(View.VISIBLE);
                if (mDataBinding.tvRecord.getVisibility() == View.VISIBLE) {
                    mDataBinding.tvRecord.setVisibility(View.GONE);
                    mDataBinding.etContent.setVisibility(View.VISIBLE);
                    mDataBinding.ivVoiceKeyboard.setImageResource(2131231306);
                }
                break;
            case 2131296877:
                if (topImage != null) {

                    // The banner click is logged as an analytics event carrying the image id
                    // before the link opens.
                    HashMap<String, Object> banner = new HashMap<>();
                    banner.put("image_id", "图片ID：" + topImage.getId());
                    MobclickAgent.onEventObject(mContext, "AD_BANNER_CK", banner);

                    String url = topImage.getExternal_link();
                    if (!url.contains("http")) {
                        url = "https://" + url;
                    }

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
            case 2131296885:
                mDataBinding.ivBanner.setVisibility(View.GONE);
                mDataBinding.ivCloseBanner.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Unregisters from EventBus, stops the timer, stops and releases mAudioTrack, and releases
     * both the NUI transcriber and its text-to-speech before the superclass teardown.
     */
    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        stopTimer();

        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            animStop();
        }

        if (nativeNui != null) {
            nativeNui.release();
            nativeNui.tts_release();
        }

        super.onDestroy();
    }

    /**
     * Stops either player and its animation as soon as the fragment is hidden, so audio does not
     * keep playing behind another tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
            mediaPlayer.StopPlay();
            animStop();
        }
        if (hidden && mAudioTrack != null && mAudioTrack.playState == AudioPlayer.PlayState.playing) {
            mAudioTrack.stop();
            animStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // TtsController.release runs on every pause, before both players are stopped.
        TtsController.release();

        if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
            mediaPlayer.StopPlay();
            animStop();
        }

        if (mAudioTrack != null && mAudioTrack.playState == AudioPlayer.PlayState.playing) {
            mAudioTrack.stop();
            animStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the stored free count so the label matches MMKV after returning to the screen.
        setFreeCount();
    }
}

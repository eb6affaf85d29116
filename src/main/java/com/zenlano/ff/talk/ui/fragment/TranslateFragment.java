/*
 * Translates typed text between English and Chinese and can read the translation aloud.
 * Translation sends the input, plus a fixed instruction, to a chat backend through AiRepository,
 * and the answer is shown on the UI thread. When the view is set up, a speech token is fetched
 * asynchronously, and only its success path calls initAli, which initializes the shared NativeNui
 * engine for both file transcription and text-to-speech. During speech synthesis, audio chunks
 * from ttsCallback are queued into the shared AudioPlayer, whose start and end listener drives the
 * play animation. Recording and file transcription fill the input box with recognized speech.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AIWordBean;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.AliFileTransBean;
import com.zenlano.ff.talk.bean.AliSTSBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.databinding.FragmentTranslateBinding;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.utils.AudioPlayer;

import api.AiRepository;
import api.DeviceInfo;
import api.ResponseCallback;
import com.zenlano.ff.talk.common.AudioPlayerListener;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.common.UserManager;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TranslateFragment extends BaseFragment<FragmentTranslateBinding> implements View.OnClickListener {
    public final String TAG = "TranslateFragment";
    public final int EN_TO_CN = 1;
    public final int CN_TO_EN = 2;

    //当前语种 1 英->中 2 中->英
    public int mLanguages = EN_TO_CN;
    /**
     * Created in startRecord and set to null in stopRecord's delayed task after release, so a
     * non-null value means a recorder has not yet been torn down.
     */
    public MediaRecorder mediaRecorder;
    /**
     * Receives synthesized audio through its dataQueue; the play button and onHiddenChanged read
     * its playState to decide whether to stop instead of starting.
     */
    public AudioPlayer mAudioTrack;

    /**
     * audioPath is set by startRecord and read later by asr and genDialogParams; mAsk holds the
     * complete text sent to the chat backend, which is the user input followed by a prompt.
     */
    public String audioPath, mAsk;
    /**
     * Appended after the user's text in English-to-Chinese mode and instructs the model to output
     * only the translation; prompt_cn does the same for the other direction.
     */
    public String prompt_en = "将以上英文翻译成中文。不要回答我，仅翻译我发送的英文内容。仅输出翻译内容，若产生其他内容，不输出。";
    public String prompt_cn = "将以上中文翻译成英文。不要回答我，仅翻译我发送的中文内容。仅输出翻译内容，若产生其他内容，不输出。";
    public AnimationDrawable animation;
    public ImageView animImageView;
    /**
     * Incremented before each file name is built, so the first recording of an instance is
     * recorder_1.m4a; it lives only in memory and starts again from 0 for each new fragment
     * instance.
     */
    public int sequence = 0;

    /**
     * One engine instance serves both file transcription and TTS; initAli initializes both sides
     * and onDestroy releases both.
     */
    public NativeNui nativeNui = new NativeNui();
    public AliSTSBean aliSTSBean;
    /**
     * Voice passed to the engine as font_name in initAli; a later change takes effect only if
     * setparamTts is called again.
     */
    public String fontName = "xiaoyun";


    private void animStart() {
        // Posts to the UI thread so the method can be called from player or engine callbacks; it
        // sets the animated image and starts it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Covers a playback start that happens before initView has assigned the image
                // view.
                if (animImageView == null) return;
                animImageView.setImageResource(2131230818);
                // The cast relies on the resource set just above inflating to an
                // AnimationDrawable; otherwise it throws on the UI thread.
                animation = (AnimationDrawable) animImageView.getDrawable();
                animation.start();
            }
        });

    }

    private void animStop() {
        // Stops a running animation, if there is one, and restores the static image on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (animation != null) {
                    animation.stop();
                }
                animImageView.setImageResource(2131231218);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_translate;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The token request returns immediately and its result arrives later, so the player and
        // listeners are ready before initAli can run.
        getNlsToken();
        initAudioPlayer();
        initListener();
        animImageView = mDataBinding.ivPlay;
    }

    private void initAudioPlayer() {
        mAudioTrack = new AudioPlayer(new AudioPlayerListener() {
            @Override
            public void onPlayStart() {
                animStart();
            }

            @Override
            public void onPlayEnd() {
                animStop();
                // Resetting to idle makes the next tap on the play button start a new synthesis
                // instead of trying to stop.
                mAudioTrack.playState = AudioPlayer.PlayState.idle;
            }
        });
    }


    private void initListener() {
        mDataBinding.ivSwitch.setOnClickListener(this);
        mDataBinding.tvCleanUp.setOnClickListener(this);
        mDataBinding.tvPlay.setOnClickListener(this);
        mDataBinding.tvCopy.setOnClickListener(this);
        mDataBinding.tvTranslate.setOnClickListener(this);
        mDataBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live length against 200; for example, 37 characters gives "37/200".
                // This listener only displays the count and does not cut the text.
                mDataBinding.tvTextCount.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch:
                // Flips the direction and both labels together, so the labels always match
                // mLanguages.
                if (mLanguages == EN_TO_CN) {
                    mDataBinding.tvFromLanguage.setText("中文");
                    mDataBinding.tvToLanguage.setText("英语");
                    mLanguages = CN_TO_EN;
                } else {
                    mDataBinding.tvFromLanguage.setText("英语");
                    mDataBinding.tvToLanguage.setText("中文");
                    mLanguages = EN_TO_CN;
                }
                break;
            case R.id.tv_clean_up:
                mDataBinding.etContent.setText("");
                break;
            case R.id.tv_play:
                // Acts as a toggle: while audio plays it stops playback and resets the animation;
                // otherwise it synthesizes whatever tvResult currently shows.
                if (mAudioTrack != null && mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                    mAudioTrack.stop();
                    animStop();
                } else {
                    startTTS();
                }
                break;
            case R.id.tv_copy:
                ToastUtils.show("复制成功", Toast.LENGTH_LONG);
                ClipboardUtils.copyText(mDataBinding.tvResult.getText().toString());
                break;
            case R.id.tv_translate:
                // Empty input only shows a hint; a user who is not logged in is sent to
                // LoginActivity, and nothing is requested in either case.
                if (TextUtils.isEmpty(mDataBinding.etContent.getText().toString())) {
                    ToastUtils.show("请输入要翻译的内容", Toast.LENGTH_LONG);
                    return;
                }
                if (!UserManager.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // For example, the input "Hello" in English-to-Chinese mode becomes "Hello。"
                // followed by prompt_en.
                if (mLanguages == EN_TO_CN) {
                    mAsk = mDataBinding.etContent.getText().toString() + "。" + prompt_en;
                } else {
                    mAsk = mDataBinding.etContent.getText().toString() + "。" + prompt_cn;
                }
                // Hides the previous result and shows the progress text; each callback in
                // requestTranslation hides the progress text again, except when onSuccess finds no
                // data.
                mDataBinding.clTranslateResult.setVisibility(View.GONE);
                mDataBinding.tvCreating.setVisibility(View.VISIBLE);
                requestTranslation(UserManager.userInfo.getId());
                break;
        }
    }


    /**
     * 发送翻译请求到AI
     *
     * @param id 当前用户id
     */
    private void requestTranslation(long id) {
        // Sends mAsk with the user id and the fixed values -1L, 0L and "". Each callback returns
        // early if the fragment has no activity, and otherwise changes views only inside
        // runOnUiThread.
        AiRepository.getInstance().sendChat(mAsk, id, -1L,
                0L, "", new ResponseCallback<BaseResponseBean<AIWordBean>>() {
                    @Override
                    public void onBizError(Call<BaseResponseBean<AIWordBean>> call, Response<BaseResponseBean<AIWordBean>> response) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDataBinding.tvCreating.setVisibility(View.GONE);
                                // Reads the message from response.body() without a null check,
                                // unlike onSuccess.
                                ToastUtils.show(response.body().getMsg(), Toast.LENGTH_LONG);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Call<BaseResponseBean<AIWordBean>> call, Response<BaseResponseBean<AIWordBean>> response) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no body or no data it returns before hiding tvCreating, so
                                // the progress text stays visible.
                                if (response.body() == null || response.body().getData() == null)
                                    return;
                                AIWordBean aiWordBean = response.body().getData();
                                AIWordRecordBean record = aiWordBean.getAi_word_record();
                                mDataBinding.clTranslateResult.setVisibility(View.VISIBLE);
                                mDataBinding.tvCreating.setVisibility(View.GONE);
                                // Removes every Chinese full stop, not just a trailing one; for
                                // example, "你好。再见。" is shown as "你好再见".
                                mDataBinding.tvResult.setText(record.getAnswer().replace("。", ""));
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<?> call, Throwable t) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDataBinding.tvCreating.setVisibility(View.GONE);
                                ToastUtils.show("网络异常，请重试", Toast.LENGTH_LONG);
                            }
                        });
                    }
                });
    }


    /**
     * 开始录制
     */
    private void startRecord() {
        try {
            // The recorder must be configured in this order (source, format, encoder, output file)
            // before prepare and start, as MediaRecorder's state rules require.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Files go under a recorder subfolder of the app's private files directory, named by
            // getRecorderName.
            File file = new File(mContext.getFilesDir() + "/recorder", getRecorderName());
            audioPath = file.getAbsolutePath();
            mediaRecorder.setOutputFile(audioPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动生成录音文件名称
     */
    private String getRecorderName() {
        sequence++;
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("recorder_").append(sequence).append(".m4a");
        return stringBuilder.toString();
    }

    /**
     * 结束录制
     *
     * @param isTranslate
     */
    private void stopRecord(boolean isTranslate) {
        if (mediaRecorder != null) {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread; teardown runs 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        mediaRecorder.setOnErrorListener(null);
                        mediaRecorder.setOnInfoListener(null);
                        mediaRecorder.setPreviewDisplay(null);
                        // Any exception from stop or release is swallowed, and in that case
                        // mediaRecorder is not set to null.
                        mediaRecorder.stop();
                        mediaRecorder.release();
                        mediaRecorder = null;
                    } catch (Exception runtimeException) {

                    }
                    // Transcription starts even if stopping failed, and it uses audioPath from the
                    // most recent startRecord.
                    if (isTranslate) {
                        asr();
                    }
                }
            }, 200);
        }
    }


    @Override
    public void onDestroy() {
        // Stops and releases the player and resets the animation before the engine is released and
        // the view goes away.
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            animStop();
        }
        if (nativeNui != null) {
            // Releases both the transcription side and the TTS side of the shared engine.
            nativeNui.release();
            nativeNui.tts_release();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Playback is stopped only when the fragment becomes hidden; showing it again does not
        // resume anything.
        if (hidden) {
            if (mAudioTrack != null) {
                if (mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                    mAudioTrack.stop();
                    animStop();
                }
            }
        }

    }

    /*******************阿里相关接口***************************************/
    /**
     * 获取阿里语音服务token
     */
    private void getNlsToken() {
        // Business errors and network failures are ignored, so aliSTSBean stays null and initAli
        // is never called for this instance.
        AiRepository.getInstance().fetchSpeechToken(new ResponseCallback<BaseResponseBean<AliSTSBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // The token must be stored before initAli, because getAliInitParams and
                    // genTicket both read it.
                    aliSTSBean = response.body().getData();
                    initAli();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });
    }

    /**
     * NUI 初始化
     */
    private void initAli() {
        // The engines are set up only after a token exists. Model assets are copied into the
        // workspace before initialize reads it, and each init gets its own debug folder named with
        // a timestamp.
        if (nativeNui != null && aliSTSBean != null) {
            String modelPath = CommonUtils.getModelPath(mContext);
            CommonUtils.copyAssetsData(mContext);
            // getExternalCacheDir can return null when external storage is unavailable, and the
            // call here does not check for that.
            String debugPath = mContext.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
            nativeNui.initialize(fileTransCallback, getAliInitParams(modelPath, debugPath),
                    Constants.LogLevel.LOG_LEVEL_VERBOSE);
            // TTS uses its own ticket with the websocket endpoint and mode_type 2, while
            // transcription uses the HTTP recognizer URL from getAliInitParams.
            String ticket = genTicket(modelPath);
            nativeNui.tts_initialize(ttsCallback, ticket, Constants.LogLevel.LOG_LEVEL_VERBOSE, false);
            nativeNui.setparamTts("font_name", fontName);
            // Voice and sample rate are set after tts_initialize, on the engine that has just been
            // initialized.
            nativeNui.setparamTts("sample_rate", "16000");

        }
    }

    public INativeFileTransCallback fileTransCallback = new INativeFileTransCallback() {
        // The engine calls this for transcription events; only the result and error events are
        // handled, and all others are ignored.
        @Override
        public void onFileTransEventCallback(Constants.NuiEvent event, final int resultCode, int arg2/*保留*/,
                                             final AsrResult result/*识别结果*/, final String taskId) {
            String info = "event=" + event;

            if (event == Constants.NuiEvent.EVENT_FILE_TRANS_RESULT) {
                //  识别结果
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sentence texts are joined in order with no separator; for example,
                        // sentences "Hello" and "world" give "Helloworld". A missing or empty
                        // list, or only empty texts, leads to the "no sound detected" toast.
                        AliFileTransBean bean = GsonUtils.fromJson(result.asrResult, AliFileTransBean.class);
                        String text = "";
                        if (bean.getFlash_result() != null
                                && bean.getFlash_result().getSentences() != null
                                && !bean.getFlash_result().getSentences().isEmpty()) {
                            for (AliFileTransBean.Flash_resultEntity.SentencesEntity entity
                                    : bean.getFlash_result().getSentences()) {
                                if (entity != null) {
                                    text = text + entity.getText();
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(text)) {
                            mDataBinding.etContent.setText(text);
                        } else {
                            ToastUtils.show("未检测到声音", Toast.LENGTH_LONG);
                        }
                    }
                });

            } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
                // 错误
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AliFileTransBean bean = GsonUtils.fromJson(result.asrResult, AliFileTransBean.class);
                        // These two status codes show the "no sound detected" toast; any other
                        // status shows the service's own message.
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
     * Starts file transcription with params that carry audioPath; the result arrives
     * asynchronously in fileTransCallback. Any exception, such as a missing file, is only logged.
     */
    private void asr() {
        byte[] buffer;
        try {
            final File file = new File(audioPath);
            final FileInputStream fis = new FileInputStream(file);
            buffer = new byte[fis.available()];
            fis.read(buffer);
            byte[] readBinBuffer = new byte[32];
            String params = genDialogParams();
            nativeNui.startFileTranscriber(params, readBinBuffer);

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Produces JSON of the form {"file_path": audioPath, "nls_config": {"format": "wav"}}, with
     * the nested format value fixed; it returns an empty string if building the JSON fails.
     */
    private String genDialogParams() {
        String params = "";
        try {
            JSONObject dialog_param = new JSONObject();
            dialog_param.put("file_path", audioPath);

            JSONObject input_param = new JSONObject();
            input_param.put("format", "wav");

            dialog_param.put("nls_config", input_param);

            params = dialog_param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    // workspace: 工作目录，存放模型及相关资源文件的目录，绝对路径
    private String getAliInitParams(String workspace, String debugPath) {

        // Builds the transcription init JSON from the app key, session token, recognizer URL,
        // device id from DeviceInfo.getOaid(), workspace, debug path and service_mode "1"; on
        // JSONException it returns an empty string.
        String str = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("app_key", "YOUR_APP_KEY");
            obj.put("token", aliSTSBean.getToken());
            obj.put("url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer");
            obj.put("device_id", DeviceInfo.getOaid());
            obj.put("workspace", workspace);
            obj.put("debug_path", debugPath);
            obj.put("service_mode", "1");
            str = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /*********************************************************/

    private String genTicket(String workspace) {
        // Builds the TTS ticket with the same app key, token and device id but a websocket URL and
        // mode_type 2; it returns an empty string on JSONException.
        String str = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("app_key", "YOUR_APP_KEY");
            obj.put("token", aliSTSBean.getToken());
            obj.put("device_id", DeviceInfo.getOaid());
            obj.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            obj.put("workspace", workspace);
            obj.put("mode_type", "2");     // 语音合成模式
            str = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Maps engine events to the player: START and RESUME play, PAUSE pauses, and END and ERROR
     * only set finished. Chunks already in dataQueue are not cleared here.
     */
    public INativeTtsCallback ttsCallback = new INativeTtsCallback() {
        @Override
        public void onTtsEventCallback(INativeTtsCallback.TtsEvent ttsEvent, final String task_id, int ret_code) {
            String log = "tts event:" + ttsEvent + " task id " + task_id + " ret " + ret_code;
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
                // The error text is read from the engine at the time of the error and shown
                // together with ret_code.
                ToastUtils.show("错误码:" + ret_code + " 错误信息:" + nativeNui.getparamTts("error_msg"), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onTtsVolCallback(int vol) {
        }

        @Override
        public void onTtsDataCallback(String info, int infoLen, byte[] data) {
            if (info.length() > 0) {
            }
            // Non-empty chunks are added to the end of dataQueue in arrival order, and empty
            // chunks are skipped.
            if (data.length > 0) {
                mAudioTrack.dataQueue.offer(data);
            }
        }
    };


    private void startTTS() {
        // Picks tts_version from the engine's UTF-8 character count: above 300 gives "1",
        // otherwise "0". For example, 120 characters selects "0" and 301 selects "1".
        nativeNui.setparamTts("tts_version", nativeNui.getUtf8CharsNum(mDataBinding.tvResult.getText().toString()) > 300 ? "1" : "0");
        // Passes "1" and an empty string together with tvResult's text; an empty result is still
        // sent to the engine.
        nativeNui.startTts("1", "", mDataBinding.tvResult.getText().toString());
    }
}

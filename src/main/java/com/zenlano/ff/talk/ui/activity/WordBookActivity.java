/*
 * Shows the user's saved favorite words in a list and reads a tapped word aloud through the native
 * NUI text-to-speech engine. At startup the activity registers for EventBus messages and requests
 * a speech token. When the token arrives, initAli starts the engine with a JSON ticket built by
 * genTicket. favoriteWords fills the list, and it runs again whenever an "EVENT_UPDATA_FAVORITE"
 * message comes in. Tapping a row's voice icon calls startTTS; the engine's callbacks put PCM
 * chunks into the shared AudioPlayer queue and drive play, pause and finish, while the player's
 * listener switches the icon between its animation and its static image.
 */
package com.zenlano.ff.talk.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AliSTSBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.FavoriteWordBean;
import com.zenlano.ff.talk.bean.FavoriteWordsBean;
import com.zenlano.ff.talk.common.AudioPlayerListener;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.databinding.ActivityWordBookBinding;
import api.AiRepository;
import api.DeviceInfo;
import api.ResponseCallback;
import com.zenlano.ff.talk.ui.adapter.WordBookAdapter;
import com.zenlano.ff.talk.utils.AudioPlayer;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;

import com.blankj.utilcode.util.SizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WordBookActivity extends BaseActivity<ActivityWordBookBinding> {
    public final String TAG = WordBookActivity.class.getSimpleName();
    public WordBookAdapter adapter;
    public List<FavoriteWordBean> favoriteWords;
    public AnimationDrawable animation;
    public AliSTSBean aliSTSBean;
    /**
     * Text for the next synthesis; the child-click handler sets it from the tapped row just before
     * it calls startTTS.
     */
    public String mWord;
    public NativeNui nativeNui = new NativeNui();
    public AudioPlayer mAudioTrack;
    /**
     * Voice name given to the engine as "font_name" in initAli.
     */
    public String fontName = "abby";// 发音人
    /**
     * Position of the row now playing, or -1 when none; the child-click handler compares against
     * it so a second tap on the same row stops playback.
     */
    public int oldPlayIndex = -1;
    /**
     * Icon of the row tapped most recently; animStart and animStop always act on this view.
     */
    public ImageView animImageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_book;
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_f1f7ff, true);
         StatusBarUtils.setLightMode(this);
        // EventBus throws when an object is registered twice, so the check keeps a repeated call
        // from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The token request is asynchronous, so the engine can be used only after its success path
        // has run initAli.
        getNlsToken();
    }

    @Override
    public void initView() {
        // The request starts before initAdapter runs, and onSuccess writes into adapter, so the
        // adapter must exist by the time the response is handled.
        favoriteWords();
        initAdapter();
        initAudioPlayer();
        mDataBinding.ivBack.setOnClickListener(view -> finish());
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no refresh message reaches the closing screen; the player is
        // stopped before it is released.
        EventBus.getDefault().unregister(this);
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
        }
        if (nativeNui != null) {
            nativeNui.tts_release();
        }
        super.onDestroy();
    }

    private void favoriteWords() {
        AiRepository.getInstance().getFavoriteWords(new ResponseCallback<BaseResponseBean<FavoriteWordsBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<FavoriteWordsBean>> call, Response<BaseResponseBean<FavoriteWordsBean>> response) {
                ToastUtils.show(response.body().getMsg(), Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<FavoriteWordsBean>> call, Response<BaseResponseBean<FavoriteWordsBean>> response) {
                // A missing body or missing data is handled like an empty list: the blank
                // placeholder replaces the list.
                if (response.body() != null && response.body().getData() != null) {
                    // The list is replaced, not merged, and both click handlers index into this
                    // same list, so their positions match the adapter's rows.
                    favoriteWords = response.body().getData().getFavorite_words();
                    adapter.setNewData(favoriteWords);
                    if (favoriteWords.isEmpty()) {
                        mDataBinding.recyclerView.setVisibility(View.GONE);
                        mDataBinding.llBlank.setVisibility(View.VISIBLE);
                    } else {
                        mDataBinding.recyclerView.setVisibility(View.VISIBLE);
                        mDataBinding.llBlank.setVisibility(View.GONE);
                    }
                } else {
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.llBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {
                ToastUtils.show("网络异常，请重试", Toast.LENGTH_LONG);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getmMessage())) {
            // Only this exact message string starts a reload; MAIN thread mode lets the reload
            // change views directly.
            if (TextUtils.equals("EVENT_UPDATA_FAVORITE", event.getmMessage())) {
                favoriteWords();
            }
        }
    }

    private void initAdapter() {
        adapter = new WordBookAdapter(favoriteWords);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One span with 12dp spacing, which fits the single-column linear layout.
        mDataBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(12.0F), false));
        mDataBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                // The whole row object goes to the details screen under "KEY_DATA", so
                // FavoriteWordBean must be Serializable.
                mBundle.putSerializable("KEY_DATA", favoriteWords.get(position));
                startActivity(WordBookDetailsActivity.class, mBundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (nativeNui == null) return;
                nativeNui.resumeTts();
                // Example: row 2 is playing and row 5 is tapped. The else branch stops playback,
                // and because this code is already on the UI thread, runOnUiThread runs animStop
                // at once, resetting row 2's icon before animImageView is pointed at row 5.
                if (oldPlayIndex == position && mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                    mAudioTrack.stop();
                    animStop();
                } else {
                    if (mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                        mAudioTrack.stop();
                        animStop();
                    }
                    // The clickable child must be an ImageView, or this cast throws.
                    animImageView = (ImageView) view;
                    oldPlayIndex = position;
                    mWord = favoriteWords.get(position).getWord();
                    startTTS();
                }
            }
        });
    }

    private void animStart() {
        // Posting to the UI thread lets the player listener call this method from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (animImageView == null) return;
                // Setting the animation resource and reading it back gives the AnimationDrawable
                // to start; the cast requires play_voice_anim to be an animation-list.
                animImageView.setImageResource(R.drawable.play_voice_anim);
                animation = (AnimationDrawable) animImageView.getDrawable();
                animation.start();
            }
        });
    }

    private void animStop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the animation from the last start, then restores the static voice icon.
                if (animation != null) {
                    animation.stop();
                }
                animImageView.setImageResource(R.mipmap.ic_word_book_voice);
            }
        });
    }

    /**
     * 播放接口回调
     */
    public INativeTtsCallback ttsCallback = new INativeTtsCallback() {
        @Override
        public void onTtsEventCallback(TtsEvent event, String task_id, int ret_code) {
            String msg = "tts event:" + event + " task id " + task_id + " ret " + ret_code;
            // START and RESUME both start playback and PAUSE pauses it; ERROR also marks the
            // player finished, so it stops waiting for data, and it shows the code together with
            // the engine's error_msg.
            if (TtsEvent.TTS_EVENT_START == event) {
                mAudioTrack.play();
            } else if (TtsEvent.TTS_EVENT_END == event) {
                // 通知安全关闭audiotrack
                mAudioTrack.finished = true;
            } else if (TtsEvent.TTS_EVENT_PAUSE == event) {
                mAudioTrack.pause();
            } else if (TtsEvent.TTS_EVENT_RESUME == event) {
                mAudioTrack.play();
            } else if (TtsEvent.TTS_EVENT_ERROR == event) {
                mAudioTrack.finished = true;
                ToastUtils.show("错误码:" + ret_code + " 错误信息:" + nativeNui.getparamTts("error_msg"), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onTtsDataCallback(String info, int info_len, byte[] data) {
            // Empty chunks are skipped, so only real audio goes into the player's queue.
            if (data.length > 0) {
                // data是合成的PCM数据，可存储成文件，可用AudioTrack等途径播放
                mAudioTrack.dataQueue.offer(data);
            }
        }

        @Override
        public void onTtsVolCallback(int vol) {
        }
    };

    private void getNlsToken() {
        AiRepository.getInstance().fetchSpeechToken(new ResponseCallback<BaseResponseBean<AliSTSBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {
                ToastUtils.show("初始化失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {
                // The engine is set up only when data is present; a successful response without
                // data leaves it uninitialized and shows no message.
                if (response.body() != null && response.body().getData() != null) {
                    aliSTSBean = response.body().getData();
                    initAli();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {
                ToastUtils.show("初始化失败", Toast.LENGTH_LONG);
            }
        });
    }

    private void initAli() {
        if (nativeNui == null || aliSTSBean == null) return;
        // The assets are copied into the model path before tts_initialize, because the ticket
        // names that path as the engine's workspace.
        String asset_path = CommonUtils.getModelPath(WordBookActivity.this);
        CommonUtils.copyAssetsData(WordBookActivity.this);
        nativeNui.tts_initialize(ttsCallback, genTicket(asset_path), Constants.LogLevel.LOG_LEVEL_VERBOSE, false);
        // Voice and 16000 Hz sample rate are set after tts_initialize, on the engine it created.
        nativeNui.setparamTts("font_name", fontName);
        nativeNui.setparamTts("sample_rate", "16000");
    }

    private String genTicket(String workpath) {
        // If building the JSON throws, the half-built object is dropped and the initial value is
        // returned.
        String ticket_json = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", "YOUR_NLS_APP_KEY");
            // Reads the fetched token; initAli's null check on aliSTSBean makes sure it exists by
            // this point.
            object.put("token", aliSTSBean.getToken());
            object.put("device_id", DeviceInfo.getOaid());
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("workspace", workpath);
            object.put("mode_type", "2");
            ticket_json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ticket_json;
    }

    private void initAudioPlayer() {
        mAudioTrack = new AudioPlayer(new AudioPlayerListener() {
            @Override
            public void onPlayEnd() {
                // Resetting the index to -1 makes the next tap on the same row start a new
                // playback instead of counting as a stop; the state is set back to idle for the
                // same check.
                oldPlayIndex = -1;
                animStop();
                mAudioTrack.playState = AudioPlayer.PlayState.idle;
            }

            @Override
            public void onPlayStart() {
                animStart();
            }
        });
    }

    private void startTTS() {
        if (TextUtils.isEmpty(mWord)) {
            return;
        }
        // Example: a 5-character word counts 5, which is not above 300, so "tts_version" is "0"; a
        // text counting 301 or more gets "1".
        int utf8ZHNum = nativeNui.getUtf8CharsNum(mWord);
        if (utf8ZHNum > 300) {
            nativeNui.setparamTts("tts_version", "1");
        } else {
            nativeNui.setparamTts("tts_version", "0");
        }
        // Synthesis is asynchronous; audio reaches the player only through ttsCallback's data and
        // event callbacks.
        nativeNui.startTts("1", "", mWord);
    }
}

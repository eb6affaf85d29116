/*
 * Shows one saved word passed in the intent as a FavoriteWordBean: its info string is parsed as
 * JSON into a TranslateResultBean, whose first symbol fills the phonetics and definition list and
 * whose edict items fill the example list. The star button adds or removes the word on the server
 * through ApiClient and posts EVENT_UPDATA_FAVORITE on EventBus after a successful call. Speech
 * needs a token fetched in initPresenter, and the native TTS engine is initialised only when that
 * token arrives. After that, the play button sends mWord to the engine. The TTS callback queues
 * audio chunks into the AudioPlayer and drives play, pause and finish, while the player listener
 * toggles the speaking animation on the UI thread.
 */
package com.zenlano.ff.talk.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.bean.AliSTSBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.FavoriteWordBean;
import com.zenlano.ff.talk.bean.TranslatePartsBean;
import com.zenlano.ff.talk.bean.TranslateResultBean;
import com.zenlano.ff.talk.databinding.ActivityWordBookDetailsBinding;
import com.zenlano.ff.talk.ui.adapter.DefinitionAdapter;
import com.zenlano.ff.talk.ui.adapter.ExampleAdapter;
import com.zenlano.ff.talk.utils.AudioPlayer;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.google.gson.internal.LinkedTreeMap;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.common.AudioPlayerListener;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;

import api.ApiClient;
import api.AiRepository;
import api.DeviceInfo;
import api.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * describe：单词详情
 */
public class WordBookDetailsActivity extends BaseActivity<ActivityWordBookDetailsBinding> {
    /**
     * Intent extra key under which callers pass the Serializable FavoriteWordBean read in
     * initPresenter.
     */
    public static final String KEY_DATA = "KEY_DATA";

    public final String TAG = "WordBookDetailsActivity";
    /**
     * Dereferenced without null checks in setDictData and the favourite click handler, so the
     * intent must carry it.
     */
    public FavoriteWordBean favoriteWordBean;
    public DefinitionAdapter definitionAdapter;
    public TranslateResultBean translateBean;
    /**
     * Starts null and is handed to DefinitionAdapter as such; setDictData replaces it with the
     * first symbol's parts and pushes them in through setNewData.
     */
    public List<TranslatePartsBean> parts = null;
    public ExampleAdapter exampleAdapter;
    /**
     * The same list instance is given to ExampleAdapter; setDictData clears and refills it in
     * place before calling setNewData.
     */
    public List<String> examples = new ArrayList<>();
    /**
     * Created with the activity, but only usable after initAli runs tts_initialize; released in
     * onDestroy.
     */
    public NativeNui nativeNui = new NativeNui();
    /**
     * Voice name passed to the engine as font_name in initAli.
     */
    public String fontName = "abby";
    /**
     * Receives audio chunks in its dataQueue from ttsCallback; its playState decides whether the
     * play button stops playback or starts a new synthesis.
     */
    public AudioPlayer mAudioTrack;
    /**
     * Set from the token response; genTicket reads its token, and initAli returns early while it
     * is null.
     */
    public AliSTSBean aliSTSBean;
    public ImageView animImageView;
    /**
     * Null until animStart first runs; animStop stops it if present.
     */
    public AnimationDrawable animation;
    /**
     * Set only when info parses, so add, remove and startTTS all return early while it is null or
     * empty.
     */
    public String mWord;

    @Override
    public int getLayoutId() {
        return 2131492919;
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);
        favoriteWordBean = (FavoriteWordBean) getIntent().getSerializableExtra(KEY_DATA);

        // Asynchronous: on success it stores the credentials and calls initAli, while both error
        // paths only show a toast and leave speech uninitialised.
        getNlsToken();
    }

    @Override
    public void initView() {
        // The adapters must exist before setDictData, which calls setNewData on both of them.
        initAdapter();
        setDictData();
        initAudioPlayer();
        animImageView = mDataBinding.ivPlayWord;
        //返回
        mDataBinding.ivBack.setOnClickListener(view -> finish());

        //是否已收藏
        mDataBinding.ivFavorite.setOnClickListener(view -> {
            if (!UserManager.isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }
            // The selected state mirrors whether the word is saved: setDictData selects it, and
            // the network callbacks flip it only after the server call succeeds, so a failed
            // request leaves the icon unchanged.
            if (mDataBinding.ivFavorite.isSelected()) {
                removeFavoriteWord();
            } else {
                // Sends the same info string that setDictData parsed into translateBean, along
                // with the word.
                addFavoriteWord(favoriteWordBean.getInfo());
            }
        });

        //播放
        mDataBinding.ivPlayWord.setOnClickListener(view -> {
            // A playing track is stopped locally; otherwise a new synthesis request starts, and
            // playback begins when the engine reports TTS_EVENT_START.
            if (mAudioTrack.playState == AudioPlayer.PlayState.playing) {
                mAudioTrack.stop();
                animStop();
            } else {
                startTTS();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player, then releases the engine, before the base class teardown.
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
        }
        if (nativeNui != null) {
            nativeNui.tts_release();
        }
        super.onDestroy();
    }

    private void initAdapter() {
        definitionAdapter = new DefinitionAdapter(parts);
        mDataBinding.rvDefinition.setLayoutManager(new LinearLayoutManager(this));
        // One column, with 8dp spacing between definitions; the example list below uses 12dp.
        mDataBinding.rvDefinition.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(8f), false));
        mDataBinding.rvDefinition.setAdapter(definitionAdapter);

        exampleAdapter = new ExampleAdapter(examples);
        mDataBinding.rvExample.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvExample.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(12f), false));
        mDataBinding.rvExample.setAdapter(exampleAdapter);
    }

    private void setDictData() {
        try {
            // A parse error is caught and logged, leaving translateBean null, so the method
            // returns before touching any view.
            translateBean = GsonUtils.fromJson(favoriteWordBean.getInfo(), TranslateResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (translateBean == null) {
            return;
        }

        // Assigned only after a successful parse, so a bad info string leaves mWord null, which
        // disables favouriting and playback.
        mWord = favoriteWordBean.getWord();
        mDataBinding.tvWord.setText(favoriteWordBean.getWord());
        // Every link of the chain is checked and only the first symbol entry is used; e.g. with
        // symbols [s0, s1] and s0's ph_en "bʊk", the label shows /ˈbʊk/ and s1 is ignored.
        if (translateBean.getDict() != null && translateBean.getDict().getWord_result() != null && translateBean.getDict().getWord_result().getSimple_means() != null && translateBean.getDict().getWord_result().getSimple_means().getSymbols() != null && translateBean.getDict().getWord_result().getSimple_means().getSymbols().size() > 0) {
            //音标和词义
            mDataBinding.tvPhEn.setText(new StringBuilder("/ˈ").append(translateBean.getDict().getWord_result().getSimple_means().getSymbols().get(0).getPh_en()).append("/").toString());
            mDataBinding.tvPhAm.setText(new StringBuilder("/ˈ").append(translateBean.getDict().getWord_result().getSimple_means().getSymbols().get(0).getPh_am()).append("/").toString());
            // Reassigns the field; the adapter gets the new list through setNewData, not through
            // the reference it was built with.
            parts = translateBean.getDict().getWord_result().getSimple_means().getSymbols().get(0).getParts();
            definitionAdapter.setNewData(parts);
        }

        //例句
        examples.clear();
        if (translateBean.getDict() != null && translateBean.getDict().getWord_result() != null) {
            // edict is loosely typed: Gson yields a String for a string value and a LinkedTreeMap
            // for an object, so null or String hides the example section.
            if (translateBean.getDict().getWord_result().getEdict() == null || translateBean.getDict().getWord_result().getEdict() instanceof String) {
                mDataBinding.tvExample.setVisibility(View.GONE);
                mDataBinding.rvExample.setVisibility(View.GONE);
            } else {
                // Walks edict.item[*].tr_group[*].example and concatenates every example string in
                // order; e.g. two groups holding [a] and [b, c] give [a, b, c].
                LinkedTreeMap map = (LinkedTreeMap) translateBean.getDict().getWord_result().getEdict();
                List<LinkedTreeMap> data = (List<LinkedTreeMap>) map.get("item");
                if (data != null && data.size() > 0) {
                    for (LinkedTreeMap datum : data) {
                        List<LinkedTreeMap> trGroup = (List<LinkedTreeMap>) datum.get("tr_group");
                        if (trGroup != null && trGroup.size() > 0) {
                            for (LinkedTreeMap trGroupDatum : trGroup) {
                                List<String> example = (List<String>) trGroupDatum.get("example");
                                if (example != null && example.size() > 0) {
                                    examples.addAll(example);
                                }
                            }
                        }
                    }
                }
                // The section is shown only when at least one example was collected.
                if (!examples.isEmpty()) {
                    mDataBinding.tvExample.setVisibility(View.VISIBLE);
                    mDataBinding.rvExample.setVisibility(View.VISIBLE);
                    exampleAdapter.setNewData(examples);
                } else {
                    mDataBinding.tvExample.setVisibility(View.GONE);
                    mDataBinding.rvExample.setVisibility(View.GONE);
                }
            }
        } else {
            mDataBinding.tvExample.setVisibility(View.GONE);
            mDataBinding.rvExample.setVisibility(View.GONE);
        }

        //使页面都在顶部
        mDataBinding.scrollView.scrollTo(0, 0);
        //收藏
        mDataBinding.ivFavorite.setSelected(true);
    }

    //添加收藏
    private void addFavoriteWord(String info) {
        // Nothing is sent when no word was parsed.
        if (TextUtils.isEmpty(mWord)) return;
        AiRepository.getInstance();
        // Punctuation is stripped from the word before it is sent; see format.
        String word = format(mWord);
        ResponseCallback<BaseResponseBean> callback = new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                // The icon and listeners are updated only here; business and transport errors
                // leave everything as it was.
                mDataBinding.ivFavorite.setSelected(true);
                // Posted on the default EventBus for any subscriber to this event name.
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_FAVORITE", null));
            }

            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        };
        // The raw Call is built here and handed to ApiClient.enqueue together with the callback.
        Call call = ApiClient.getInstance().getApi().addFavoriteWord(word, info);
        ApiClient.getInstance().enqueue(callback, call);
    }

    //移除收藏
    private void removeFavoriteWord() {
        if (TextUtils.isEmpty(mWord)) return;
        AiRepository.getInstance();
        String word = format(mWord);
        ResponseCallback<BaseResponseBean> callback = new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                mDataBinding.ivFavorite.setSelected(false);
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_FAVORITE", null));
            }

            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        };
        Call call = ApiClient.getInstance().getApi().removeFavoriteWord(word);
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Removes every character in the ASCII punctuation class, e.g. "don't!" becomes "dont";
     * non-ASCII marks are kept, and raw must be non-null.
     */
    public static String format(String raw) {
        return raw.replaceAll("[\\p{Punct}]", "");
    }

    //播放音频
    private void initAudioPlayer() {
        // On play end the state is reset to idle, so the next tap starts speech instead of calling
        // stop; both callbacks reach the views through runOnUiThread in animStart and animStop.
        mAudioTrack = new AudioPlayer(new AudioPlayerListener() {
            @Override
            public void onPlayEnd() {
                animStop();
                mAudioTrack.playState = AudioPlayer.PlayState.idle;
            }

            @Override
            public void onPlayStart() {
                animStart();
            }
        });
    }

    //init阿里
    private void getNlsToken() {
        AiRepository.getInstance().fetchSpeechToken(new ResponseCallback<BaseResponseBean<AliSTSBean>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {
                // An empty body or missing data returns without a toast, leaving the engine
                // uninitialised.
                if (response.body() == null || response.body().getData() == null)
                    return;
                aliSTSBean = response.body().getData();
                initAli();
            }

            @Override
            public void onBizError(Call<BaseResponseBean<AliSTSBean>> call, Response<BaseResponseBean<AliSTSBean>> response) {
                ToastUtils.show("初始化失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                ToastUtils.show("初始化失败", Toast.LENGTH_LONG);
            }
        });
    }

    private void initAli() {
        // Both guards return quietly.
        if (nativeNui == null || aliSTSBean == null)
            return;
        // The model assets are copied before tts_initialize, which receives modelPath as the
        // workspace inside the ticket.
        String modelPath = CommonUtils.getModelPath(this);
        // 拷贝模型资源
        CommonUtils.copyAssetsData(this);
        nativeNui.tts_initialize(ttsCallback, genTicket(modelPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, false);
        // Voice and sample rate are set only after tts_initialize has been called.
        nativeNui.setparamTts("font_name", fontName);
        nativeNui.setparamTts("sample_rate", "16000");
    }

    /**
     * Bridges engine events to mAudioTrack: data chunks are queued, START and RESUME call play,
     * PAUSE pauses, and END and ERROR set finished, with ERROR also showing the code and the
     * engine's error_msg.
     */
    public INativeTtsCallback ttsCallback = new INativeTtsCallback() {
        @Override
        public void onTtsDataCallback(String info, int infoLen, byte[] data) {
            int len = info.length();
            // Empty chunks are dropped rather than queued.
            if (data.length > 0) {
                mAudioTrack.dataQueue.offer(data);
            }
        }

        @Override
        public void onTtsVolCallback(int volume) {
        }

        @Override
        public void onTtsEventCallback(INativeTtsCallback.TtsEvent ttsEvent, String taskId, int retCode) {
            String log = "tts event:" + ttsEvent + " task id " + taskId + " ret " + retCode;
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
                String tips = "错误码:" + retCode + " 错误信息:" + nativeNui.getparamTts("error_msg");
                ToastUtils.show(tips, Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Builds the JSON ticket for tts_initialize from the fetched token, the device id and the
     * workspace path; on a JSONException it logs and returns an empty string.
     */
    private String genTicket(String workspace) {
        String ticket = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", "YOUR_ALI_APP_KEY");
            object.put("token", aliSTSBean.getToken());
            object.put("device_id", DeviceInfo.getDeviceId());
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("workspace", workspace);
            object.put("mode_type", "2");
            ticket = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ticket;
    }

    private void startTTS() {
        if (TextUtils.isEmpty(mWord)) return;
        // Chooses tts_version by length: over 300 characters as counted by getUtf8CharsNum gives
        // 1, otherwise 0, so a short word such as "book" takes the 0 branch.
        if (nativeNui.getUtf8CharsNum(mWord) > 300) {
            nativeNui.setparamTts("tts_version", "1");
        } else {
            nativeNui.setparamTts("tts_version", "0");
        }
        nativeNui.startTts("1", "", mWord);
    }

    private void animStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns if the image view has not been assigned yet.
                if (animImageView == null) return;

                // Swaps in the animation resource and starts it; the cast requires the drawable
                // set by that resource to be an AnimationDrawable.
                animImageView.setImageResource(2131230820);
                animation = (AnimationDrawable) animImageView.getDrawable();
                animation.start();
            }
        });
    }

    private void animStop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the running frame animation, if any, then restores the static icon.
                if (animation != null) animation.stop();
                animImageView.setImageResource(2131231224);
            }
        });
    }
}

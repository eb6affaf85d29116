/*
 * Lists AI companion voices, lets the user preview each one through Tencent cloud TTS, and records
 * the chosen one. The friend list arrives as a sticky EventBus event when initPresenter registers,
 * and initView hands it to the adapter. initView also creates the media player and requests
 * temporary credentials; the TTS controller is initialised only when they arrive, so previews do
 * nothing until then. Synthesised audio is queued into the player, whose callbacks start and stop
 * the wave animation on the tapped icon. onPause releases the controller and onResume rebuilds it
 * from the cached credentials.
 */
package com.zenlano.ff.talk.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.bean.TencentSTSBean;
import com.zenlano.ff.talk.databinding.ActivitySwitchFriendBinding;
import com.zenlano.ff.talk.ui.adapter.SwitchFriendAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudMediaPlayer;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;
import com.tencent.cloud.libqcloudtts.TtsController;
import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsMode;
import com.tencent.cloud.libqcloudtts.TtsResultListener;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;
import com.tencent.mmkv.MMKV;

import api.AiRepository;
import api.ResponseCallback;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 切换AI陪伴
 */
public class SwitchFriendActivity extends BaseActivity<ActivitySwitchFriendBinding> {

    public final String TAG = SwitchFriendActivity.class.getSimpleName();

    public SwitchFriendAdapter friendAdapter;
    /**
     * Set only by the sticky EVENT_FRIEND_DATA event; if none was posted before registration it
     * stays null and the adapter receives null.
     */
    public List<SpokenFriendBean> friendBeans;

    public MMKV mmkv;

    /**
     * Icon of the row currently previewing; the player callbacks animate whichever view this holds
     * when they fire.
     */
    public ImageView animImageView;
    public AnimationDrawable animation;

    /** 腾讯语音合成播放器 */
    public QCloudMediaPlayer mediaPlayer;
    /** 腾讯语音合成控制器 */
    public TtsController mTtsController;
    /** 腾讯语音合成声音类型 */
    public int mVoiceType = 1001;

    /** 上次播放的索引 */
    public int oldPlayIndex = -1;

    /** 腾讯语音 SecretID、SecretKey */
    public TencentSTSBean.CredentialsEntity ttCredentials;

    /**
     * Because the subscription is sticky, EventBus delivers the last posted EventBusMessageEvent
     * as soon as register is called, so the list is set during initPresenter. The value is cast to
     * a list of SpokenFriendBean without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(EventBusMessageEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getmMessage())
                    && TextUtils.equals("EVENT_FRIEND_DATA", event.getmMessage())) {
                friendBeans = (List<SpokenFriendBean>) event.getmValue();
            }
        }
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, R.color.white, true);
        StatusBarUtils.setLightMode(this);

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_friend;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> finish());

        // 初始化 播放器
        initMediaPlayer();

        // 获取腾讯语音合成鉴权信息
        sts();

        friendAdapter = new SwitchFriendAdapter(this, friendBeans);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(11.0F), false));
        mDataBinding.recyclerView.setAdapter(friendAdapter);

        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The posted update event carries no value, so the chosen position reaches other
                // code only through the CACHE_FRIEND_INDEX key.
                mmkv.encode("CACHE_FRIEND_INDEX", position);
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_FRIEND_UPDATA", null));
                finish();
            }
        });
        friendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Null until the credential request succeeds, so taps on a preview icon do nothing
                // before then.
                if (mTtsController == null) {
                    return;
                }

                // Any synthesis in progress is cancelled and playback stopped first; animImageView
                // still points at the previously tapped icon, so that is the icon reset to silent.
                mTtsController.cancel();
                if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
                    mediaPlayer.StopPlay();
                    animImageView.setImageResource(R.drawable.recording_silent);
                    animImageView.setImageTintList(ContextCompat.getColorStateList(SwitchFriendActivity.this, R.color.black_85));
                }

                // Tapping the row that is already selected acts as a stop: tap row 2 and
                // oldPlayIndex becomes 2 and it plays; tap row 2 again and playback stops with the
                // index back at -1; tap row 3 instead and row 3 starts.
                if (oldPlayIndex == position) {
                    oldPlayIndex = -1;
                    return;
                }
                oldPlayIndex = position;

                // The child click view is cast to ImageView so the animation can be drawn on it.
                animImageView = (ImageView) view;
                SpokenFriendBean friendBean = friendBeans.get(position);
                if (mTtsController != null) {
                    // The voice type is set on the controller before synthesize, and the friend's
                    // title and first line are spoken as one text.
                    mVoiceType = Integer.parseInt(friendBean.getVoice_id());
                    mTtsController.setOnlineVoiceType(mVoiceType);
                    mTtsController.synthesize(friendBean.getTitle() + friendBean.getFirst_talk(), friendBean.getVoice_id());
                }
            }
        });
    }

    /**
     * Swaps the icon for the wave animation and starts it; the cast needs voice_wave_anim to be an
     * AnimationDrawable.
     */
    private void animStart() {
        if (animImageView == null) {
            return;
        }
        animImageView.setImageResource(R.drawable.voice_wave_anim);
        animation = (AnimationDrawable) animImageView.getDrawable();
        animation.start();
    }

    /**
     * Also clears oldPlayIndex, so after playback ends or fails a tap on the same row plays again
     * instead of counting as a stop.
     */
    private void animStop() {
        if (animation != null) {
            animation.stop();
        }
        if (animImageView != null) {
            animImageView.setImageResource(R.drawable.recording_silent);
            animImageView.setImageTintList(ContextCompat.getColorStateList(this, R.color.black_85));
        }
        oldPlayIndex = -1;
    }

    private void initMediaPlayer() {
        // Only start, next, error and wait drive the UI: the first two begin the wave animation,
        // the last two end it and reset the selection.
        mediaPlayer = new QCloudMediaPlayer(new QCloudPlayerCallback() {
            @Override
            public void onTTSPlayStart() {
                animStart();
            }

            @Override
            public void onTTSPlayStop() {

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
            public void onTTSPlayNext(String text, String utteranceId) {
                animStart();
            }

            @Override
            public void onTTSPlayWait() {
                animStop();
            }

            @Override
            public void onTTSPlayProgress(String currentWord, int currentIndex) {

            }
        });
    }

    /**
     * Configures the shared TtsController singleton with the temporary secret id, key and token,
     * and starts it in online mode with ttsResultListener. Called from the credential callback and
     * again from every onResume, because onPause releases the controller.
     */
    private void initTts(TencentSTSBean.CredentialsEntity credentials) {
        mTtsController = TtsController.getInstance();
        mTtsController.setSecretId(credentials.getTmpSecretId());
        mTtsController.setSecretKey(credentials.getTmpSecretKey());
        mTtsController.setToken(credentials.getToken());
        mTtsController.setOnlineProjectId(0);
        mTtsController.setOnlineVoiceSpeed(0.0F);
        mTtsController.setOnlineVoiceVolume(0.0F);
        mTtsController.setOnlineVoiceType(mVoiceType);
        mTtsController.setOnlineVoiceLanguage(1);
        mTtsController.setConnectTimeout(15000);
        mTtsController.setReadTimeout(30000);
        mTtsController.setCheckNetworkIntervalTime(300);
        mTtsController.init(this, TtsMode.ONLINE, ttsResultListener);
    }

    /** 腾讯语音合成回调接口  */
    public TtsResultListener ttsResultListener = new TtsResultListener() {
        @Override
        public void onSynthesizeData(byte[] audio, String utteranceId, String text, int engineType, String requestId) {
            runOnUiThread(() -> mediaPlayer.enqueue(audio, text, utteranceId)); // 播放回调会改动界面，须在主线程入队
        }

        @Override
        public void onError(TtsError ttsError, String utteranceId, String text) {
            // Posted to the UI thread like the data callback, since animStop changes views.
            runOnUiThread(() -> animStop());
        }

        @Override
        public void onOfflineAuthInfo(QCloudOfflineAuthInfo qCloudOfflineAuthInfo) {

        }
    };

    /**
     * Requests temporary Tencent credentials and keeps them in ttCredentials for onResume; the
     * controller is created here only if none exists yet. Business errors and failures are
     * ignored, which leaves previews disabled.
     */
    private void sts() {
        AiRepository.getInstance().fetchTencentToken(new ResponseCallback<TencentSTSBean>() {
            @Override
            public void onSuccess(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {
                if (response.body() != null) {
                    TencentSTSBean.CredentialsEntity credentials = response.body().getCredentials();
                    ttCredentials = credentials;
                    if (mTtsController == null && credentials != null) {
                        initTts(credentials); // 初始化 TTS
                    }
                }
            }

            @Override
            public void onBizError(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {
                // Ignore
            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {
                // Ignore
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears every sticky event on the default bus, not just the friend list, before
        // unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // release is static and does not clear mTtsController, so the field stays non-null and
        // onResume must initialise it again.
        TtsController.release();

        // Stopping here also resets the icon and selection, so returning to the screen starts with
        // no preview selected.
        if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
            mediaPlayer.StopPlay();
            animStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Credentials exist only after the request has succeeded; if it is still pending, sts
        // initialises the controller when it completes.
        if (ttCredentials != null) {
            initTts(ttCredentials);
        }
    }
}

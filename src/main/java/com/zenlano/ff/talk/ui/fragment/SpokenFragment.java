/*
 * Shows the spoken-practice screen: it loads a category list and a friend list from AiRepository,
 * fetches temporary credentials to set up the online speech-synthesis controller, and plays the
 * chosen friend's opening line. Loading categories first swaps the bottom layout for a shimmering
 * placeholder; initIndicator then builds one SceneFragment per category, binds the tab navigator
 * to the view pager and puts the original layout back. The chosen friend index is read from MMKV
 * and re-read when an EventBus message arrives. The speech controller is released in onPause and
 * rebuilt in onResume from the cached credentials, while media-player callbacks start and stop the
 * read-wave animation.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.BaseFragment;
import api.AiRepository;
import api.ResponseCallback;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.SpokenCategoriesBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.bean.TencentSTSBean;
import com.zenlano.ff.talk.databinding.FragmentSpokenBinding;
import com.zenlano.ff.talk.ui.activity.SwitchFriendActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.adapter.ViewPagerAdapter;
import com.zenlano.ff.talk.widget.skeleton.screen.SkeletonAttachListener;
import com.zenlano.ff.talk.widget.skeleton.screen.SkeletonHolder;
import com.zenlano.ff.talk.widget.skeleton.screen.SkeletonScreen;
import io.supercharge.shimmerlayout.ShimmerLayout;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLLinearLayout;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudMediaPlayer;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;
import com.tencent.cloud.libqcloudtts.TtsController;
import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsMode;
import com.tencent.cloud.libqcloudtts.TtsResultListener;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.common.UserManager;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class SpokenFragment extends BaseFragment<FragmentSpokenBinding> implements View.OnClickListener {
    public final String TAG = "SpokenFragment";
    /**
     * Key-value store that holds the first-open flag and the saved friend index.
     */
    public MMKV mmkv;
    /**
     * Set by animStart from the read icon's background; animStop stops it only if it has been set.
     */
    public AnimationDrawable animation;
    /**
     * Stays null until the credential request succeeds, so every use in this class checks it for
     * null first.
     */
    public TtsController mTtsController;
    /**
     * Cached so that onResume can rebuild the controller after onPause has released it.
     */
    public TencentSTSBean.CredentialsEntity ttCredentials;
    public ViewPagerAdapter pagerAdapter;
    /**
     * Placeholder built in spokenCategories; initIndicator reads its holder to restore the real
     * layout. It is assigned before the category request is sent, so it is set by the time any
     * reply arrives.
     */
    public SkeletonScreen viewSkeletonScreen;
    public List<SpokenCategoriesBean> spokenCategoriesBeans;
    public List<SpokenFriendBean> spokenFriendBeans;
    public QCloudMediaPlayer mediaPlayer;
    /**
     * Default voice passed to initTts; initFriendData replaces it with the chosen friend's
     * voice_id.
     */
    public int mVoiceType = 1001;
    /**
     * Index into spokenFriendBeans, loaded from the MMKV key with a default of 0; each use checks
     * it against the list size.
     */
    public int mSelectFriendIndex = 0;
    /**
     * Holds only the fragment made for the last category, because the loop in initIndicator
     * reassigns it on every pass.
     */
    public SceneFragment sceneFragment;
    
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_spoken;
    }
    
    @Override
    public void initPresenter() {
        // EventBus throws if an already registered subscriber registers again, so this checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mmkv = MMKV.defaultMMKV();
    }
    
    @Override
    public void initView() {
        if (UserManager.isVip()) {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            mDataBinding.tvToVip.setVisibility(View.INVISIBLE);
        }
        
        // The player must exist before synthesized audio can arrive, because onSynthesizeData
        // enqueues into it, and onClick and onPause call it without a null check.
        initMediaPlayer();
        // Both requests are asynchronous and may finish in either order. initFriendData copes with
        // a missing controller, and initTts reads mVoiceType at the moment it runs.
        sts();
        spokenFriends();
        initListener();
        
        // 第一次打开 跳转开通
        boolean first = mmkv.decodeBool("CACHE_FIRST_OPEN_APP", true);
        // The flag defaults to true on the very first read and is written false right after the
        // launch is scheduled, so the VIP page opens automatically only once.
        if (first) {
            // The VIP screen opens 300 ms after the view is set up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(VipActivity.class);
                }
            }, 300);
            mmkv.encode("CACHE_FIRST_OPEN_APP", false);
        }
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager needs an attached fragment. If the fragment is not added,
        // pagerAdapter stays null and initIndicator returns early.
        if (isAdded()) {
            pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        }
        // Runs here, once the view exists, because the placeholder replaces layoutBottom inside
        // its parent.
        spokenCategories();
    }
    
    private void initListener() {
        mDataBinding.tvToVip.setOnClickListener(this);
        mDataBinding.tvSwitchAi.setOnClickListener(this);
        mDataBinding.tvRead.setOnClickListener(this);
    }
    
    private void spokenCategories() {
        BLLinearLayout layoutBottom = mDataBinding.layoutBottom;
        // Placeholder setup: shimmer at a 20 degree angle over a 1000 ms sweep, in white.
        SkeletonScreen.Builder builder = new SkeletonScreen.Builder(layoutBottom);
        builder.loadingLayoutRes = R.layout.item_skeleton_home_spoken_indicator_load;
        builder.shimmerAngle = 20;
        builder.shimmerDuration = 1000;
        builder.shimmerColor = ContextCompat.getColor(builder.view.getContext(), R.color.white);
        SkeletonScreen skeletonScreen = new SkeletonScreen(builder);
        
        // 生成骨架屏视图
        View skeletonView = null;
        ViewParent parent = skeletonScreen.view.getParent();
        // A placeholder can only be inflated against the source view's parent. Without one,
        // skeletonView stays null and no swap takes place.
        if (parent != null) {
            ViewGroup parentGroup = (ViewGroup) parent;
            if (skeletonScreen.shimmer) {
                // 闪光容器布局
                ShimmerLayout shimmerLayout = (ShimmerLayout) LayoutInflater.from(skeletonScreen.view.getContext())
                    .inflate(2131493138, parentGroup, false);
                skeletonView = shimmerLayout;
                // The shimmer variant wraps the loading layout in a ShimmerLayout and copies the
                // loading view's layout params onto the wrapper, so the wrapper takes the same
                // size.
                shimmerLayout.setShimmerColor(skeletonScreen.shimmerColor);
                shimmerLayout.setShimmerAngle(skeletonScreen.shimmerAngle);
                shimmerLayout.setShimmerAnimationDuration(skeletonScreen.shimmerDuration);
                View loadingView = LayoutInflater.from(skeletonScreen.view.getContext())
                    .inflate(skeletonScreen.loadingLayoutRes, shimmerLayout, false);
                ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
                if (layoutParams != null) {
                    shimmerLayout.setLayoutParams(layoutParams);
                }
                shimmerLayout.addView(loadingView);
                shimmerLayout.addOnAttachStateChangeListener(new SkeletonAttachListener(skeletonScreen, shimmerLayout));
                shimmerLayout.startShimmerAnimation();
            } else {
                skeletonView = LayoutInflater.from(skeletonScreen.view.getContext())
                    .inflate(skeletonScreen.loadingLayoutRes, parentGroup, false);
            }
        }
        
        // 用骨架屏替换原视图
        if (skeletonView != null) {
            SkeletonHolder holder = skeletonScreen.holder;
            // Skip the swap if the placeholder is already showing.
            if (holder.currentView != skeletonView) {
                if (skeletonView.getParent() != null) {
                    ((ViewGroup) skeletonView.getParent()).removeView(skeletonView);
                }
                boolean hasParent = false;
                // On the first swap, record the source parent and find the source view's position
                // among its children. If the view is not found, sourceIndex keeps its previous
                // value.
                if (holder.sourceParent == null) {
                    ViewGroup sourceParent = (ViewGroup) holder.sourceView.getParent();
                    holder.sourceParent = sourceParent;
                    if (sourceParent != null) {
                        int childCount = sourceParent.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            if (holder.sourceView == holder.sourceParent.getChildAt(i)) {
                                holder.sourceIndex = i;
                                break;
                            }
                        }
                        hasParent = true;
                    }
                } else {
                    hasParent = true;
                }
                // Swap: remove whatever is shown now, give the placeholder the source view's id,
                // and insert it at the same index with the same layout params so it takes the
                // original slot.
                if (hasParent) {
                    holder.targetView = skeletonView;
                    holder.sourceParent.removeView(holder.currentView);
                    holder.targetView.setId(holder.sourceViewId);
                    holder.sourceParent.addView(holder.targetView, holder.sourceIndex, holder.sourceLayoutParams);
                    holder.currentView = holder.targetView;
                }
            }
        }
        // Kept so initIndicator can undo the swap.
        viewSkeletonScreen = skeletonScreen;
        
        AiRepository.getInstance()
            .fetchSpokenCategories(new ResponseCallback<BaseResponseBean<List<SpokenCategoriesBean>>>() {
                @Override
                public void onSuccess(Call<BaseResponseBean<List<SpokenCategoriesBean>>> call,
                    Response<BaseResponseBean<List<SpokenCategoriesBean>>> response) {
                    // If the body or its data is null, nothing further happens here and the
                    // placeholder stays in place.
                    if (response.body() != null && response.body().getData() != null) {
                        spokenCategoriesBeans = response.body().getData();
                        initIndicator();
                    }
                }
                
                @Override
                public void onBizError(Call<BaseResponseBean<List<SpokenCategoriesBean>>> call,
                    Response<BaseResponseBean<List<SpokenCategoriesBean>>> response) {
                    // A business error is handled like a network failure: same toast, empty list.
                    onFailure(call, null);
                }
                
                @Override
                public void onFailure(Call<?> call, Throwable t) {
                    // 加载失败: 提示, 并收起骨架屏
                    ToastUtils.show("加载失败，请稍后重试", Toast.LENGTH_LONG);
                    // An empty list still goes through initIndicator, so the navigator gets zero
                    // titles and the placeholder is removed.
                    spokenCategoriesBeans = new ArrayList<>();
                    initIndicator();
                }
            });
    }
    
    private void sts() {
        AiRepository.getInstance().fetchTencentToken(new ResponseCallback<TencentSTSBean>() {
            @Override
            public void onSuccess(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {
                if (response.body() != null) {
                    TencentSTSBean.CredentialsEntity credentials = response.body().getCredentials();
                    ttCredentials = credentials;
                    // Credentials are cached on every success, but the controller is built only
                    // once here. Later rebuilds happen in onResume.
                    if (mTtsController == null && credentials != null) {
                        initTts(ttCredentials);
                    }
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
    
    private void initTts(TencentSTSBean.CredentialsEntity credentials) {
        // Applies the temporary id, key and token, then the voice and timeout settings, and
        // finally starts online mode with ttsResultListener receiving the results.
        mTtsController = TtsController.getInstance();
        mTtsController.setSecretId(credentials.getTmpSecretId());
        mTtsController.setSecretKey(credentials.getTmpSecretKey());
        mTtsController.setToken(credentials.getToken());
        mTtsController.setOnlineProjectId(0);
        mTtsController.setOnlineVoiceSpeed(0);
        mTtsController.setOnlineVoiceVolume(0);
        mTtsController.setOnlineVoiceType(mVoiceType);
        mTtsController.setOnlineVoiceLanguage(1);
        // Connect timeout is 15 000 ms and read timeout 30 000 ms.
        mTtsController.setConnectTimeout(15 * 1000);
        mTtsController.setReadTimeout(30 * 1000);
        mTtsController.setCheckNetworkIntervalTime(300);
        mTtsController.init(mContext, TtsMode.ONLINE, ttsResultListener);
    }
    
    public TtsResultListener ttsResultListener = new TtsResultListener() {
        
        @Override
        public void onError(TtsError error, String utteranceId, String text) {
        }
        
        @Override
        public void onSynthesizeData(byte[] bytes, String utteranceId, String text, int engineType, String requestId) {
            rootView.post(() -> mediaPlayer.enqueue(bytes, text, utteranceId)); // 播放回调会改动界面，须在主线程入队
        }
        
        @Override
        public void onOfflineAuthInfo(QCloudOfflineAuthInfo offlineAuthInfo) {
        }
        
    };
    
    private void initIndicator() {
        // Needs both the category list from the response and the adapter created in onViewCreated;
        // if either is missing, it returns before building anything.
        if (spokenCategoriesBeans == null || pagerAdapter == null) {
            return;
        }
        
        final List<String> titleList = new ArrayList<>();
        // One title and one SceneFragment per category, in list order, so tab index equals page
        // index. A friend is passed in only if the friend list has already arrived and the saved
        // index is in range.
        for (SpokenCategoriesBean spokenCategoriesBean : spokenCategoriesBeans) {
            titleList.add(spokenCategoriesBean.getTag_name());
            sceneFragment = new SceneFragment(spokenCategoriesBean.getAi_categories());
            if (spokenFriendBeans != null && spokenFriendBeans.size() > mSelectFriendIndex) {
                sceneFragment.setFriendBean(spokenFriendBeans.get(mSelectFriendIndex));
            }
            
            //添加fragment
            pagerAdapter.addFragment(sceneFragment);
        }
        //viewpager 加载adapter
        mDataBinding.viewPager.setAdapter(pagerAdapter);
        //配置指示器
        MagicIndicator indicatorRecommend = mDataBinding.magicIndicator;
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }
            
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is inflated from the item layout, with the category name in 12 sp text.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                //配置view
                commonPagerTitleView.setContentView(R.layout.view_item_indicator_home_spoken);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.tv_text);
                titleText.setText(titleList.get(index));
                titleText.setTextSize(12);
                
                commonPagerTitleView.setOnPagerTitleChangeListener(
                    new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        // 选中
                        @Override
                        public void onSelected(int index, int totalCount) {
                            // Selected tab: bold white text on the orange rounded background.
                            // Deselected tab: normal grey text on the light-grey background.
                            titleText.setTypeface(null, Typeface.BOLD);
                            titleText.setTextColor(Color.parseColor("#FFFFFF"));
                            titleText.setBackground(getSelectBgDrawable());
                        }
                        
                        // 未选中
                        @Override
                        public void onDeselected(int index, int totalCount) {
                            titleText.setTypeface(null, Typeface.NORMAL);
                            titleText.setTextColor(Color.parseColor("#676A72"));
                            titleText.setBackground(getUnSelectBgDrawable());
                        }
                        
                        @Override
                        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        }
                        
                        @Override
                        public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        
                        }
                    });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the tab position captured from getTitleView, which matches the
                        // page position.
                        mDataBinding.viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
            
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate indicator line is supplied; the selected state is shown only through
                // the title backgrounds.
                return null;
            }
        });
        indicatorRecommend.setNavigator(commonNavigator);
        // Binding lets page scroll and selection events from the view pager drive the navigator's
        // title callbacks.
        ViewPagerHelper.bind(indicatorRecommend, mDataBinding.viewPager);
        
        // 隐藏骨架屏, 恢复原视图
        SkeletonScreen skeletonScreen = viewSkeletonScreen;
        View shimmerView = skeletonScreen.holder.targetView;
        // Stop the shimmer before the placeholder is taken out of the hierarchy.
        if (shimmerView instanceof ShimmerLayout) {
            ((ShimmerLayout) shimmerView).stopShimmerAnimation();
        }
        SkeletonHolder holder = skeletonScreen.holder;
        ViewGroup sourceParent = holder.sourceParent;
        // sourceParent is set only if a swap happened. If so, the source view goes back at its old
        // index with its original params and targetView is cleared.
        if (sourceParent != null) {
            sourceParent.removeView(holder.currentView);
            holder.sourceParent.addView(holder.sourceView, holder.sourceIndex, holder.sourceLayoutParams);
            holder.currentView = holder.sourceView;
            holder.targetView = null;
        }
    }
    
    private Drawable getUnSelectBgDrawable() {
        // Both background builders use the same 15.5 dp corner radius and differ only in fill
        // color; each call builds a new drawable.
        DrawableCreator.Builder builder =
            new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(15.5f));
        return builder.setSolidColor(Color.parseColor("#F3F5F7")).build();
    }
    
    private Drawable getSelectBgDrawable() {
        DrawableCreator.Builder builder =
            new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(15.5f));
        return builder.setSolidColor(Color.parseColor("#FD7E14")).build();
    }
    
    private void spokenFriends() {
        AiRepository.getInstance().fetchSpokenFriends(new ResponseCallback<BaseResponseBean<List<SpokenFriendBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<List<SpokenFriendBean>>> call,
                Response<BaseResponseBean<List<SpokenFriendBean>>> response) {
                // On a null body or null data, or on any error, the friend area is left unfilled.
                if (response.body() != null && response.body().getData() != null) {
                    spokenFriendBeans = response.body().getData();
                    initFriendData();
                }
            }
            
            @Override
            public void onBizError(Call<BaseResponseBean<List<SpokenFriendBean>>> call,
                Response<BaseResponseBean<List<SpokenFriendBean>>> response) {
            }
            
            @Override
            public void onFailure(Call<?> call, Throwable t) {
            }
        });
    }
    
    private void initFriendData() {
        // This class only reads the key, never writes it. Reading it on each call lets
        // EVENT_FRIEND_UPDATA pick up a newly saved index.
        mSelectFriendIndex = mmkv.decodeInt("CACHE_FRIEND_INDEX", 0);
        // An empty list or an index beyond the list leaves the friend area unchanged.
        if (spokenFriendBeans == null || mSelectFriendIndex >= spokenFriendBeans.size()) {
            return;
        }
        SpokenFriendBean spokenFriendBean = spokenFriendBeans.get(mSelectFriendIndex);
        // Sends the chosen friend to the scene pages.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_FRIEND_DATA_TO_SCENE", spokenFriendBean));
        
        // voice_id is parsed as an int. If the controller already exists, it is switched now;
        // otherwise initTts picks up mVoiceType later.
        mVoiceType = Integer.parseInt(spokenFriendBean.getVoice_id());
        if (mTtsController != null) {
            mTtsController.setOnlineVoiceType(mVoiceType);
        }
        mDataBinding.tvFirstTalk.setText(spokenFriendBean.getFirst_talk());
        mDataBinding.tvHi.setText(spokenFriendBean.getTitle());
        // Glide is bound to this fragment, so the image load follows the fragment's lifecycle.
        Glide.with(SpokenFragment.this)
            .load(spokenFriendBean.getLogo())
            .into(mDataBinding.ivPortrait);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_vip:
                startActivity(VipActivity.class);
                break;
            case R.id.tv_switch_ai:
                // Posted as sticky so that a subscriber registering after this post still receives
                // the friend list.
                EventBus.getDefault().postSticky(new EventBusMessageEvent("EVENT_FRIEND_DATA", spokenFriendBeans));
                startActivity(SwitchFriendActivity.class);
                break;
            case R.id.tv_read:
                // The read button toggles playback. It first cancels any pending synthesis, then
                // stops the player if it is playing, or else synthesizes the friend's first line.
                if (spokenFriendBeans == null || mSelectFriendIndex >= spokenFriendBeans.size()) {
                    return;
                }
                if (mTtsController != null) {
                    mTtsController.cancel();
                }
                
                if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
                    mediaPlayer.StopPlay();
                } else {
                    if (mTtsController != null) {
                        mTtsController.synthesize(spokenFriendBeans.get(mSelectFriendIndex).getFirst_talk());
                    }
                }
                
                break;
            default:
                break;
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getmMessage())) {
            // 刷新vip
            if (TextUtils.equals("EVENT_REFRESH_USER", event.getmMessage())) {
                if (UserManager.isVip()) {
                    mDataBinding.tvToVip.setVisibility(View.INVISIBLE);
                } else {
                    mDataBinding.tvToVip.setVisibility(View.VISIBLE);
                }
                
            } else if (TextUtils.equals("EVENT_FRIEND_UPDATA", event.getmMessage())) {
                initFriendData();
            } else if (TextUtils.equals("EVENT_LOGIN_OUT", event.getmMessage())) {
                mDataBinding.tvToVip.setVisibility(View.VISIBLE);
            }
        }
        
    }
    
    /**
     * Play start and next-sentence callbacks start the wave animation; stop, wait and error
     * callbacks stop it.
     */
    private void initMediaPlayer() {
        mediaPlayer = new QCloudMediaPlayer(new QCloudPlayerCallback() {
            @Override
            public void onTTSPlayStart() {
                animStart();
            }
            
            @Override
            public void onTTSPlayStop() {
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
            
            @Override
            public void onTTSPlayError(QPlayerError qPlayerError) {
                animStop();
            }
        });
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Releases the library's controller while mTtsController keeps its reference; onResume
        // then builds a new one from the cached credentials.
        TtsController.release();
        if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
            mediaPlayer.StopPlay();
            animStop();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds only once credentials have arrived at least once; before that, sts handles the
        // first build.
        if (ttCredentials != null) {
            initTts(ttCredentials);
        }
    }
    
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, synthesis and playback stop as in onPause, but the
        // controller is not released.
        if (hidden) {
            if (mTtsController != null) {
                mTtsController.cancel();
            }
            if (mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY) {
                mediaPlayer.StopPlay();
                animStop();
            }
        }
    }
    
    private void animStart() {
        // Sets the animated drawable as the background, then reads it back to start it.
        mDataBinding.ivRead.setBackgroundResource(R.drawable.anim_read_tab);
        animation = (AnimationDrawable) mDataBinding.ivRead.getBackground();
        animation.start();
    }
    
    private void animStop() {
        if (animation != null) {
            animation.stop();
        }
        // Resets the read icon to its static wave frame.
        mDataBinding.ivRead.setBackgroundResource(R.drawable.ic_read_wave_1);
        
    }
    
}

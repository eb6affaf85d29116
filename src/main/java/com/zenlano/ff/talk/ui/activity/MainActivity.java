/*
 * Hosts the app's bottom-tab shell: six tab fragments share one container, and only one is visible
 * at a time. Tab clicks, and EventBus messages for two of the tabs, all go through switchFragment,
 * which finds or creates the fragment by tag, hides the previous one and updates icon selection
 * and label colors. initView reads mmkv, so initPresenter, which assigns it, must run first. The
 * activity also drives a recording overlay on behalf of child fragments, collapses the tab bar
 * around the soft keyboard, needs two back presses to leave, and forwards every touch to the chat
 * and spoken fragments.
 */
package com.zenlano.ff.talk.ui.activity;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.VersionControlBean;
import com.zenlano.ff.talk.databinding.ActivityMainBinding;
import com.zenlano.ff.talk.ui.fragment.CreateFragment;
import com.zenlano.ff.talk.ui.fragment.DialogueFragment;
import com.zenlano.ff.talk.ui.fragment.MineFragment;
import com.zenlano.ff.talk.ui.fragment.PaintingFragment;
import com.zenlano.ff.talk.ui.fragment.SpokenFragment2;
import com.zenlano.ff.talk.ui.fragment.TranslateFragment;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import com.blankj.utilcode.util.SizeUtils;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.common.PriceManager;
import api.ResponseCallback;
import api.AiRepository;
import com.zenlano.ff.talk.common.CacheCleaner;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the single click listener for eighteen views: the frame, icon and label of each of the
 * six tabs.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener {

    /**
     * MMKV key read with a default of true, so the first launch sees true and initView then stores
     * false.
     */
    private static final String CACHE_FIRST_VIDEO_CHAT = "CACHE_FIRST_VIDEO_CHAT";
    public MMKV mmkv;
    /**
     * While true, onClick ignores every tab tap; child screens toggle it through startCreating and
     * stopCreating.
     */
    public boolean isCreating = false;
    /**
     * True for the 2000 ms after a first back press; a second press inside that window takes the
     * exit path in onKeyDown.
     */
    public boolean mIsback;

    //fragments
    public Fragment mCurrentFragment;

    /**
     * Index of the visible tab: 0 spoken, 1 chat, 2 painting, 3 mine, 4 translate, 5 create,
     * matching the switch in onClick.
     */
    public int mCurrentItemId;

    public CreateFragment createFragment;
    public SpokenFragment2 spokenFragment;
    public DialogueFragment dialogueFragment;
    public PaintingFragment paintingFragment;
    public MineFragment mineFragment;
    public TranslateFragment translateFragment;

    /**
     * Frame animation taken from ivRecordAnim's background in showRecord; hideRecord and
     * cancelRecord stop it through this reference.
     */
    public AnimationDrawable recordAnimation;

    public static IWXAPI mWXapi;
    public static String out_trade_no;//商户支付号
    public static String prepay_id;
    public static int bool_pre = 1;
    public static int price = 2;
    /**
     * Reset by priceHigher() to 2 or 1 each time initPresenter runs.
     */
    public static int priceHigher = 1;
    public static int vipCompar;

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);

        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initPresenter call from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mmkv = MMKV.defaultMMKV();

        // 启动时加载版本控制、用户信息（已登录）和会员价格
        UserManager.load();
        // The anonymous callback overrides nothing, so the result is not used here.
        PriceManager.getPriceInfo(new PriceManager.PriceCallback() {
        });
        // Runs after UserManager.load() and reads whatever UserManager.versionControl holds at
        // that moment.
        priceHigher();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Runs on the main thread because it changes fragments and views; "EVENT_SWITCH_PAINTING"
     * opens tab 2 and "EVENT_SWITCH_MY_CREATE" opens tab 5, and any other message or a null event
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getmMessage())) {
            if (TextUtils.equals("EVENT_SWITCH_PAINTING", event.getmMessage())) {
                switchFragment(2);
            } else if (TextUtils.equals("EVENT_SWITCH_MY_CREATE", event.getmMessage())) {
                switchFragment(5);
            }
        }
    }

    /**
     * Starts from 2 and only changes for one channel string: there it stays 2 when version control
     * exists with vip_state 0, and becomes 1 otherwise, including when versionControl is null. Any
     * other channel keeps 2.
     */
    private void priceHigher(){
        priceHigher = 2;
        if (TextUtils.equals("vivo", MyApplication.getInstance().getChannel())) {
            VersionControlBean mvc = UserManager.versionControl;
            if (mvc != null && mvc.getVip_state() == 0) {
                priceHigher = 2;
            } else {
                priceHigher = 1;
            }
        }
    }
    private void registerToWX(){

        mWXapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER",false);
        mWXapi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public void initView() {

        // First launch only: a non-VIP user is sent to VipActivity, and the flag is cleared either
        // way so this never repeats.
        if (mmkv.decodeBool(CACHE_FIRST_VIDEO_CHAT,true)) {
            if (!UserManager.isVip()){
                startActivity(VipActivity.class);
            }
            mmkv.encode(CACHE_FIRST_VIDEO_CHAT,false);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        mDataBinding.flSpoken.setOnClickListener(this);
        mDataBinding.ivSpoken.setOnClickListener(this);
        mDataBinding.tvSpoken.setOnClickListener(this);

        mDataBinding.flChat.setOnClickListener(this);
        mDataBinding.ivChat.setOnClickListener(this);
        mDataBinding.tvChat.setOnClickListener(this);

        mDataBinding.flCreate.setOnClickListener(this);
        mDataBinding.ivCreate.setOnClickListener(this);
        mDataBinding.tvCreate.setOnClickListener(this);

        mDataBinding.flTranslate.setOnClickListener(this);
        mDataBinding.ivTranslate.setOnClickListener(this);
        mDataBinding.tvTranslate.setOnClickListener(this);

        mDataBinding.flPainting.setOnClickListener(this);
        mDataBinding.ivPainting.setOnClickListener(this);
        mDataBinding.tvPainting.setOnClickListener(this);

        mDataBinding.flMine.setOnClickListener(this);
        mDataBinding.ivMine.setOnClickListener(this);
        mDataBinding.tvMine.setOnClickListener(this);

        mCurrentItemId = 0;
        // after a restore the fragment manager has brought back the tabs: reuse them, showing tab 0 only
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.hide(fragment);
        }
        // Only the spoken tab is resolved here; the other tab fields stay null even when their
        // fragments were restored, and switchFragment finds those by tag the first time each tab
        // is opened.
        spokenFragment = (SpokenFragment2) getSupportFragmentManager().findFragmentByTag("spokenFragment");
        if (spokenFragment == null) {
            spokenFragment = new SpokenFragment2();
            transaction.add(R.id.container, spokenFragment, "spokenFragment");
        }
        mCurrentFragment = spokenFragment;
        transaction.show(spokenFragment);
        transaction.commit();
        mDataBinding.ivSpoken.setSelected(true);
        setSelectColor(mDataBinding.tvSpoken);

        // Sends the activation request after the UI is set up; the result is ignored.
        activate();
    }

    /**
     * Shows the tab for itemId in a single transaction. Reusing an existing fragment instead of
     * adding a second one keeps exactly one instance per tag in the container.
     */
    public void switchFragment(int itemId) {
        // Tapping the visible tab does nothing, so its fragment is never hidden and shown again,
        // and no empty transaction is committed.
        if (mCurrentItemId == itemId) {
            return;
        }

        mCurrentItemId = itemId;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Hiding rather than removing keeps each fragment's views and state alive, so returning to
        // a tab restores it as it was left.
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }

        switch (mCurrentItemId) {
            case 0:
                // A null field with a tagged fragment present means the fragment manager restored
                // it; adding a new one in that case would leave two copies stacked in
                // R.id.container.
                if (spokenFragment == null) {
                    if (getSupportFragmentManager().findFragmentByTag("spokenFragment") != null) {
                        spokenFragment = (SpokenFragment2) getSupportFragmentManager().findFragmentByTag("spokenFragment");
                    } else {
                        spokenFragment = new SpokenFragment2();
                        transaction.add(R.id.container, spokenFragment, "spokenFragment");
                    }
                }
                mCurrentFragment = spokenFragment;
                mDataBinding.ivSpoken.setSelected(true);
                mDataBinding.ivChat.setSelected(false);
                mDataBinding.ivCreate.setSelected(false);
                mDataBinding.ivTranslate.setSelected(false);
                mDataBinding.ivPainting.setSelected(false);
                mDataBinding.ivMine.setSelected(false);
                setSelectColor(mDataBinding.tvSpoken);
                setUnSelectColor(mDataBinding.tvChat);
                setUnSelectColor(mDataBinding.tvCreate);
                setUnSelectColor(mDataBinding.tvTranslate);
                setUnSelectColor(mDataBinding.tvPainting);
                setUnSelectColor(mDataBinding.tvMine);
                break;

            case 1:
                if (dialogueFragment == null) {
                    if (getSupportFragmentManager().findFragmentByTag("dialogueFragment") != null) {
                        dialogueFragment = (DialogueFragment) getSupportFragmentManager().findFragmentByTag("dialogueFragment");
                    } else {
                        dialogueFragment = new DialogueFragment();
                        transaction.add(R.id.container, dialogueFragment, "dialogueFragment");
                    }
                }
                mCurrentFragment = dialogueFragment;
                mDataBinding.ivSpoken.setSelected(false);
                mDataBinding.ivChat.setSelected(true);
                mDataBinding.ivCreate.setSelected(false);
                mDataBinding.ivTranslate.setSelected(false);
                mDataBinding.ivPainting.setSelected(false);
                mDataBinding.ivMine.setSelected(false);
                setUnSelectColor(mDataBinding.tvSpoken);
                setSelectColor(mDataBinding.tvChat);
                setUnSelectColor(mDataBinding.tvCreate);
                setUnSelectColor(mDataBinding.tvTranslate);
                setUnSelectColor(mDataBinding.tvPainting);
                setUnSelectColor(mDataBinding.tvMine);
                break;

            case 2:
                if (paintingFragment == null) {
                    if (getSupportFragmentManager().findFragmentByTag("paintingFragment") != null) {
                        paintingFragment = (PaintingFragment) getSupportFragmentManager().findFragmentByTag("paintingFragment");
                    } else {
                        paintingFragment = new PaintingFragment();
                        transaction.add(R.id.container, paintingFragment, "paintingFragment");
                    }
                }
                mCurrentFragment = paintingFragment;
                mDataBinding.ivSpoken.setSelected(false);
                mDataBinding.ivChat.setSelected(false);
                mDataBinding.ivCreate.setSelected(false);
                mDataBinding.ivTranslate.setSelected(false);
                mDataBinding.ivPainting.setSelected(true);
                mDataBinding.ivMine.setSelected(false);
                setUnSelectColor(mDataBinding.tvSpoken);
                setUnSelectColor(mDataBinding.tvChat);
                setUnSelectColor(mDataBinding.tvCreate);
                setUnSelectColor(mDataBinding.tvTranslate);
                setSelectColor(mDataBinding.tvPainting);
                setUnSelectColor(mDataBinding.tvMine);
                break;

            case 3:
                if (mineFragment == null) {
                    if (getSupportFragmentManager().findFragmentByTag("mineFragment") != null) {
                        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mineFragment");
                    } else {
                        mineFragment = new MineFragment();
                        transaction.add(R.id.container, mineFragment, "mineFragment");
                    }
                }
                mCurrentFragment = mineFragment;
                mDataBinding.ivSpoken.setSelected(false);
                mDataBinding.ivChat.setSelected(false);
                mDataBinding.ivCreate.setSelected(false);
                mDataBinding.ivTranslate.setSelected(false);
                mDataBinding.ivPainting.setSelected(false);
                mDataBinding.ivMine.setSelected(true);
                setUnSelectColor(mDataBinding.tvSpoken);
                setUnSelectColor(mDataBinding.tvChat);
                setUnSelectColor(mDataBinding.tvCreate);
                setUnSelectColor(mDataBinding.tvTranslate);
                setUnSelectColor(mDataBinding.tvPainting);
                setSelectColor(mDataBinding.tvMine);
                break;

            case 4:
                if (translateFragment == null) {
                    if (getSupportFragmentManager().findFragmentByTag("translateFragment") != null) {
                        translateFragment = (TranslateFragment) getSupportFragmentManager().findFragmentByTag("translateFragment");
                    } else {
                        translateFragment = new TranslateFragment();
                        transaction.add(R.id.container, translateFragment, "translateFragment");
                    }
                }
                mCurrentFragment = translateFragment;
                mDataBinding.ivSpoken.setSelected(false);
                mDataBinding.ivChat.setSelected(false);
                mDataBinding.ivCreate.setSelected(false);
                mDataBinding.ivTranslate.setSelected(true);
                mDataBinding.ivPainting.setSelected(false);
                mDataBinding.ivMine.setSelected(false);
                setUnSelectColor(mDataBinding.tvSpoken);
                setUnSelectColor(mDataBinding.tvChat);
                setUnSelectColor(mDataBinding.tvCreate);
                setSelectColor(mDataBinding.tvTranslate);
                setUnSelectColor(mDataBinding.tvPainting);
                setUnSelectColor(mDataBinding.tvMine);
                break;

            case 5:
                if (createFragment == null) {
                    if (getSupportFragmentManager().findFragmentByTag("createFragment") != null) {
                        createFragment = (CreateFragment) getSupportFragmentManager().findFragmentByTag("createFragment");
                    } else {
                        createFragment = new CreateFragment();
                        transaction.add(R.id.container, createFragment, "createFragment");
                    }
                }
                mCurrentFragment = createFragment;
                mDataBinding.ivSpoken.setSelected(false);
                mDataBinding.ivChat.setSelected(false);
                mDataBinding.ivCreate.setSelected(true);
                mDataBinding.ivTranslate.setSelected(false);
                mDataBinding.ivPainting.setSelected(false);
                mDataBinding.ivMine.setSelected(false);
                setUnSelectColor(mDataBinding.tvSpoken);
                setUnSelectColor(mDataBinding.tvChat);
                setSelectColor(mDataBinding.tvCreate);
                setUnSelectColor(mDataBinding.tvTranslate);
                setUnSelectColor(mDataBinding.tvPainting);
                setUnSelectColor(mDataBinding.tvMine);
                break;

            // An id outside 0–5 still records mCurrentItemId, but mCurrentFragment is unchanged,
            // so the hide above and the show below cancel out and the icons and labels keep their
            // previous state.
            default:
                break;
        }
        if (mCurrentFragment != null) {
            transaction.show(mCurrentFragment);
        }
        // Unlike the commit in initView, this may run after state is saved, for example from an
        // EventBus message, and allowing state loss avoids an exception in that case.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fire-and-forget call: all three callbacks are empty, so success, business errors and network
     * failure behave the same here.
     */
    private void activate() {
        AiRepository.getInstance().activate(new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
            }

            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
            }
        });
    }

    public void startCreating() {
        isCreating = true;
    }

    public void stopCreating() {
        isCreating = false;
    }

    @Override
    public void onClick(View v) {
        // Blocks tab switching while creation is in progress, so the active fragment can't be
        // hidden mid-task.
        if (isCreating) {
            return;
        }

        // The frame, icon and label of a tab all lead to the same index, so a tap anywhere on a
        // tab behaves the same way.
        switch (v.getId()) {
            case R.id.fl_spoken:
            case R.id.iv_spoken:
            case R.id.tv_spoken:
                vibrator();
                switchFragment(0);
                break;

            case R.id.fl_chat:
            case R.id.iv_chat:
            case R.id.tv_chat:
                vibrator();
                switchFragment(1);
                break;

            case R.id.fl_painting:
            case R.id.iv_painting:
            case R.id.tv_painting:
                vibrator();
                switchFragment(2);
                break;

            case R.id.fl_mine:
            case R.id.iv_mine:
            case R.id.tv_mine:
                vibrator();
                switchFragment(3);
                break;

            case R.id.fl_translate:
            case R.id.iv_translate:
            case R.id.tv_translate:
                vibrator();
                switchFragment(4);
                break;

            case R.id.fl_create:
            case R.id.iv_create:
            case R.id.tv_create:
                vibrator();
                switchFragment(5);
                break;

            default:
                break;
        }
    }

    /**
     * Gives a 30 ms haptic pulse on each tab tap, including a tap on the tab already shown.
     */
    private void vibrator() {
        Vibrator vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
        vibrator.vibrate(30);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed (returns true), so the default finish behavior never runs from
        // this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsback) {
                // Exit path: analytics is told the process is ending, the cache is cleared, a
                // package restart is requested, and then the task is moved to the back.
                try {
                    MobclickAgent.onKillProcess(getApplicationContext());
                    CacheCleaner cacheCleaner = CacheCleaner.getInstance();
                    // The inner catch swallows failures from clearing or restarting, so
                    // moveTaskToBack still runs afterwards.
                    try {
                        cacheCleaner.clear();
                        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        manager.restartPackage(getPackageName());
                    } catch (Exception e) {
                        // failures while exiting are ignored
                    }
                    // false means this only moves the task to the back when this activity is its
                    // root.
                    moveTaskToBack(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // First press: arm the flag, show a toast, and disarm it after 2000 ms. Example: a
                // press at t=0 then another at t=1500 exits; a second press at t=2500 instead
                // re-arms the window.
                mIsback = true;
                ToastUtils.show(2131755197);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsback = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initPresenter; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the recording overlay in its normal state: cancel view with its default background,
     * tag on the orange drawable, and the frame animation started. Must run before hideRecord or
     * cancelRecord, which are the only other users of recordAnimation.
     */
    public void showRecord() {
        mDataBinding.clRecording.setVisibility(View.VISIBLE);
        mDataBinding.vCancel.setBackgroundResource(2131231133);
        mDataBinding.vRecordTag.setBackground(getUnSelectBgDrawable());
        mDataBinding.ivRecordAnim.setBackgroundResource(2131230821);
        // The background set on the line above is read back as an AnimationDrawable, so that
        // resource has to be an animation list for this cast to succeed.
        recordAnimation = (AnimationDrawable) mDataBinding.ivRecordAnim.getBackground();
        recordAnimation.start();
    }

    /**
     * The overlay's background is swapped before stop(), which acts on the stored recordAnimation,
     * not on the new background.
     */
    public void hideRecord() {
        mDataBinding.clRecording.setVisibility(View.GONE);
        mDataBinding.ivRecordAnim.setBackgroundResource(2131231238);
        recordAnimation.stop();
    }

    /**
     * Switches the overlay to its cancel state (red tag, other cancel background) but leaves it
     * visible; hideRecord is still needed to close it.
     */
    public void cancelRecord() {
        mDataBinding.vCancel.setBackgroundResource(2131231132);
        mDataBinding.vRecordTag.setBackground(getSelectBgDrawable());
        mDataBinding.ivRecordAnim.setBackgroundResource(2131231238);
        recordAnimation.stop();
    }

    /**
     * Red rounded rectangle (12 dp corners) used by cancelRecord; a new drawable is built on every
     * call.
     */
    private Drawable getSelectBgDrawable() {
        return new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#FF5D5B")).build();
    }

    /**
     * Orange rounded rectangle with the same 12 dp corners, used by showRecord.
     */
    private Drawable getUnSelectBgDrawable() {
        return new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#FD7E14")).build();
    }

    /**
     * Dark label color for the selected tab; setUnSelectColor gives the grey used for the other
     * five.
     */
    private void setSelectColor(TextView textView) {
        textView.setTextColor(Color.parseColor("#202020"));
    }

    private void setUnSelectColor(TextView textView) {
        textView.setTextColor(Color.parseColor("#A3A3AE"));
    }

    /**
     * Collapses the tab bar to zero height so it is hidden while the keyboard is up.
     */
    public void onSoftKeyboardShow() {
        startValueAnimator(mDataBinding.llTab, 0);
    }

    /**
     * Restores the bar to 48 dp converted to pixels; at a density of 3 that is 144 px.
     */
    public void onSoftKeyboardHide() {
        startValueAnimator(mDataBinding.llTab, SizeUtils.dp2px(48));
    }

    /**
     * Animates from the view's current measured height, so a call made mid-animation continues
     * from where it is. Example: from 144 px to 0 over 50 ms.
     */
    private void startValueAnimator(final View view, int endHeight) {
        int height = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(height, endHeight);
        setAnimUpdateListener(valueAnimator, view);
        valueAnimator.setDuration(50);
        valueAnimator.start();
    }

    public void setAnimUpdateListener(ValueAnimator valueAnimator, View view) {

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator.ofInt produces Integer values, so the cast holds. Setting the
                // layout params again triggers a new layout at each frame's height.
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = currentValue;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to these fragments before normal dispatch, even while they are hidden.
        // Only non-null fields receive it, so a fragment restored by the fragment manager gets
        // touches only after its tab has been opened again.
        if (dialogueFragment != null) {
            dialogueFragment.dispatchTouchEvent(ev);
        }
        if (spokenFragment != null) {
            spokenFragment.dispatchTouchEvent(ev, mDataBinding.vCancel);
        }
        // The forwarded calls don't consume anything; the event still goes through normal view
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Runs a membership purchase screen with three plan cards, a payment-method toggle, an agreement
 * checkbox, a countdown banner, a scrolling notices strip and a two-tab pager. initView fills the
 * cards from the shared PriceManager.priceBean, fetching it first when it is null, and preselects
 * the third plan and WeChat Pay. Tapping the open button asks AiRepository to create an order for
 * selectVIPType, then hands the reply to the Alipay SDK on a worker thread or to the WeChat API.
 * The Alipay result returns to the main thread through mHandler. MMKV keeps the countdown start
 * and the last close time across visits, and EventBus messages can close the screen.
 */
package com.zenlano.ff.talk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.ABTestPriceBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.CommentBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.NoticesBean;
import com.zenlano.ff.talk.bean.PayResult;
import com.zenlano.ff.talk.bean.VersionControlBean;
import com.zenlano.ff.talk.bean.WeChatPayBean;
import com.zenlano.ff.talk.databinding.ActivityVipBinding;
import com.zenlano.ff.talk.ui.adapter.CommentAdapter;
import com.zenlano.ff.talk.ui.adapter.NoticesAdapter;
import com.zenlano.ff.talk.ui.adapter.ViewPagerAdapter;
import com.zenlano.ff.talk.ui.fragment.CommentFragment;
import com.zenlano.ff.talk.ui.fragment.PrivilegeFragment;
import com.zenlano.ff.talk.widget.LoopStaggeredGridLayoutManager;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mmkv.MMKV;

import com.zenlano.ff.talk.common.UserManager;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import api.AiRepository;
import api.ResponseCallback;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zenlano.ff.talk.common.PriceManager;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.common.ExitDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class VipActivity extends BaseActivity<ActivityVipBinding> implements View.OnClickListener {
    /**
     * Product id used as the selection when the app channel is "test"; initView assigns it last,
     * so it replaces whatever id the price loading chose.
     */
    public static final String VIP_TEST = "com.zenlano.ai.painting_1month_ttt";
    public List<CommentBean> lstComment;
    public CommentAdapter commentAdapter;
    /**
     * Filled by getNotices only when the server returns at least one notice; notices() reads it to
     * build its adapter.
     */
    public List<String> lstNotices;
    public NoticesAdapter noticesAdapter;
    public ViewPagerAdapter adapter;
    /**
     * Default MMKV instance, assigned in initPresenter; initCountDown and onDestroy read and write
     * it, so it must exist before either runs.
     */
    public MMKV kv;
    public CountDownTimer timer;
    /**
     * Product ids for the first, second and third cards, taken from positions 0, 1 and 2 of the
     * chosen price list; each stays empty while prices are unavailable or the list is shorter.
     */
    public String vip_quarter = "";
    public String vip_half_a_year = "";
    public String vip_lifelong = "";

    /**
     * Product id sent when an order is created; switchVIP, abTestPrice and the test-channel branch
     * of initView all overwrite it.
     */
    public String selectVIPType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        kv = MMKV.defaultMMKV();
    }

    @Override
    public void initView() {
        // abTestPrice uses prices already cached in PriceManager; when none are cached, getPrice
        // fetches them and calls abTestPrice again from its callback.
        abTestPrice();
        if (PriceManager.priceBean == null) {
            getPrice();
        }
        // Styles the third card as selected before the listeners exist; initListener later clicks
        // that card, so switchVIP also records its id.
        selectLifeLong();
        mDataBinding.ivSelectWechatPay.setSelected(true);
        // setFlags replaces the paint's whole flag set with the strike-through flag, so each
        // original price is drawn crossed out.
        mDataBinding.tvOriginalPrice0.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mDataBinding.tvOriginalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mDataBinding.tvOriginalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        initListener();
        initPrivilege();
        getNotices();
        initCountDown();
        // Runs after the card selection so that on the test channel the test product id wins over
        // the third card's id.
        if (TextUtils.equals(MyApplication.getInstance().getChannel(), "test")) {
            selectVIPType = VIP_TEST;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through showExitDialog, which may show a retention dialog instead of closing
        // the screen.
        showExitDialog();

    }

    /**
     * Fills the three cards from one price list picked by MainActivity.priceHigher: values 0 and 3
     * use the test list, 1 and 2 use cycle1_products, and any other value uses initial. Nothing
     * changes unless both the initial and cycle1_products lists are non-empty.
     */
    public final void abTestPrice() {
        if (PriceManager.priceBean != null && PriceManager.priceBean.getInitial() != null && PriceManager.priceBean.getInitial().size() > 0 &&
                PriceManager.priceBean != null && PriceManager.priceBean.getCycle1_products() != null && PriceManager.priceBean.getCycle1_products().size() > 0) {
            List<ABTestPriceBean> tempList = null;
            switch (MainActivity.priceHigher) {
                case 0:
                    tempList = PriceManager.priceBean.getTest();
                    break;
                case 1:
                    tempList = PriceManager.priceBean.getCycle1_products();
                    break;
                case 2:
                    tempList = PriceManager.priceBean.getCycle1_products();
                    break;
                case 3:
                    tempList = PriceManager.priceBean.getTest();
                    break;
                default:
                    tempList = PriceManager.priceBean.getInitial();
                    break;
            }

            // The list index picks the card, so entries after the third are ignored.
            for (int i = 0; i < tempList.size(); i++) {
                switch (i) {
                    case 0:
                        vip_quarter = tempList.get(i).getProduct_unique_id();
                        mDataBinding.tvVipName0.setText(tempList.get(i).getName());
                        // Divides by 1 at one decimal with HALF_UP rounding, which only fixes the
                        // scale; a price of 30 shows as ¥30.0/月.
                        BigDecimal bigDecimal = new BigDecimal(tempList.get(i).getPrice());
                        BigDecimal devide = new BigDecimal("1");
                        mDataBinding.tvPresentPrice0.setText("¥" + bigDecimal.divide(devide, 1, BigDecimal.ROUND_HALF_UP) + "/月");
                        mDataBinding.tvOriginalPrice0.setText("¥" + tempList.get(i).getOrig_price());
                        mDataBinding.tvSaveMoney0.setText("¥" + tempList.get(i).getPrice() + "/月");
                        mDataBinding.tvSelectedSaveMoney0.setText("¥" + tempList.get(i).getPrice() + "/月");
                        break;
                    case 1:
                        vip_half_a_year = tempList.get(i).getProduct_unique_id();
                        mDataBinding.tvVipName1.setText(tempList.get(i).getName());
                        bigDecimal = new BigDecimal(tempList.get(i).getPrice());
                        // Spreads the second plan's price over 12 months at one decimal; 198 gives
                        // 16.5 and 199 gives 16.583, which rounds to 16.6.
                        BigDecimal devide2 = new BigDecimal("12");
                        mDataBinding.tvPresentPrice1.setText("¥" + bigDecimal.divide(devide2, 1, BigDecimal.ROUND_HALF_UP) + "/月");
                        mDataBinding.tvOriginalPrice1.setText("¥" + tempList.get(i).getOrig_price());
                        mDataBinding.tvSaveMoney1.setText("¥" + tempList.get(i).getPrice() + "/年");
                        mDataBinding.tvSelectedSaveMoney1.setText("¥" + tempList.get(i).getPrice() + "/年");
                        break;
                    case 2:
                        vip_lifelong = tempList.get(i).getProduct_unique_id();
                        // Loading prices makes the third product the current selection, matching
                        // the card that initView preselects.
                        selectVIPType = vip_lifelong;
                        mDataBinding.tvVipName2.setText(tempList.get(i).getName());
                        // The third card shows this fixed per-month text instead of a value
                        // computed from its price.
                        mDataBinding.tvPresentPrice2.setText("¥0.1/月");
                        mDataBinding.tvOriginalPrice2.setText("¥" + tempList.get(i).getOrig_price());
                        mDataBinding.tvSaveMoney2.setText("¥" + tempList.get(i).getPrice() + "/终身");
                        mDataBinding.tvSelectedSaveMoney2.setText("¥" + tempList.get(i).getPrice() + "/终身");
                        break;
                }
            }

            // Runs after the loop because getSpannable restyles whatever text each view holds; the
            // first character, the ¥ sign, becomes 12sp.
            mDataBinding.tvPresentPrice0.setText(getSpannable(mDataBinding.tvPresentPrice0.getText().toString()));
            mDataBinding.tvPresentPrice1.setText(getSpannable(mDataBinding.tvPresentPrice1.getText().toString()));
            mDataBinding.tvPresentPrice2.setText(getSpannable(mDataBinding.tvPresentPrice2.getText().toString()));

        }
    }

    /**
     * Turns totalDuration into HH:MM:SS. For 7,199,000 ms: 7199 s gives 119 min 59 s, then 1 h 59
     * min, shown as "01:59:59".
     */
    private void showTime() {
        int totalSecond = (int) (totalDuration / 1000);
        int totalMinute = 0;
        int totalHour = 0;

        if (totalSecond >= 60) {

            totalMinute = totalSecond / 60;
            totalSecond = totalSecond % 60;

            if (totalMinute >= 60) {
                totalHour = totalMinute / 60;
                totalMinute = totalMinute % 60;
                // Only hour counts above 60 are folded by 24; the two-hour total never reaches
                // this branch.
                if (totalHour > 60) {

                    totalHour = totalHour % 24;

                }
            }
        }

        // Pads each part to two digits, so 5 seconds shows as "05".
        String strSecond = (totalSecond < 10) ? "0" + String.valueOf(totalSecond) : totalSecond + "";
        String strMinute = (totalMinute < 10) ? "0" + String.valueOf(totalMinute) : totalMinute + "";
        String strHour = (totalHour < 10) ? "0" + String.valueOf(totalHour) : totalHour + "";

        mDataBinding.tvTime.setText(strHour + ":" + strMinute + ":" + strSecond);
    }

    /**
     * Countdown length in milliseconds, starting at two hours (7,200,000). initCountDown shortens
     * it once by the time already elapsed, and each tick removes another 1000.
     */
    public long totalDuration = 2 * 60 * 60 * 1000;

    /**
     * Keeps one countdown per day: its start time is stored in MMKV, and reopening the screen on
     * the same day resumes from the time still left.
     */
    private void initCountDown() {

        // The last close time is written in onDestroy. If the screen was not closed yet today, or
        // never was (default 0), the start is reset to now, so the first visit of each day starts
        // a full two hours.
        if (!TimeUtils.isToday(kv.decodeLong("CACHE_LAST_OPEN_VIP_ACTIVITY", 0))) {
            kv.encode("CACHE_VIP_COUNT_DOWN", System.currentTimeMillis());
        }
        long startDuration = kv.decodeLong("CACHE_VIP_COUNT_DOWN");

        long tempDuration = System.currentTimeMillis() - startDuration;
        // Example: started 30 minutes ago, tempDuration is 1,800,000, so totalDuration becomes
        // 5,400,000 and shows "01:30:00". If two hours or more have passed, the condition fails
        // and the full two hours show again.
        if (startDuration != 0 && tempDuration < totalDuration) {
            totalDuration = totalDuration - tempDuration;
        }
        showTime();

        // Ticks once a second; onTick lowers the field itself instead of using
        // millisUntilFinished, and showTime reads that field.
        timer = new CountDownTimer(totalDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                totalDuration = totalDuration - 1000;
                showTime();
            }

            @Override
            public void onFinish() {
            }
        };

        timer.start();
    }

    /**
     * Routes every tappable view to onClick, so ids are told apart in one switch.
     */
    private void initListener() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.layoutQuarter.setOnClickListener(this);
        mDataBinding.layoutHalfAYear.setOnClickListener(this);
        mDataBinding.layoutLifelong.setOnClickListener(this);
        // Must follow the setOnClickListener call above it. It runs onClick, and then switchVIP
        // for the third card, setting MainActivity.price to 2 and selectVIPType to vip_lifelong,
        // which is still empty if prices have not loaded yet.
        mDataBinding.layoutLifelong.callOnClick();
        mDataBinding.rlAlipay.setOnClickListener(this);
        mDataBinding.ivSelectAlipay.setOnClickListener(this);
        mDataBinding.ivAlipay.setOnClickListener(this);
        mDataBinding.rlWechatPay.setOnClickListener(this);
        mDataBinding.ivSelectWechatPay.setOnClickListener(this);
        mDataBinding.ivWechatPay.setOnClickListener(this);
        mDataBinding.tvOpenVip.setOnClickListener(this);
        mDataBinding.tvCycleAgreement.setOnClickListener(this);
        mDataBinding.tvVipAgreement.setOnClickListener(this);
        mDataBinding.ivSelectCycle.setOnClickListener(this);
    }

    /**
     * Builds two tabs whose titles are added in the same order as their fragments: index 0 is the
     * privilege page and index 1 is the comment page.
     */
    private void initPrivilege() {
        final List<String> titleList = new ArrayList<>();
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        titleList.add("特权说明");
        PrivilegeFragment privilegeFragment = new PrivilegeFragment(mDataBinding.viewPager, 0);
        adapter.addFragment(privilegeFragment);
        titleList.add("用户创作");
        CommentFragment commentFragment = new CommentFragment(mDataBinding.viewPager);
        adapter.addFragment(commentFragment);

        mDataBinding.viewPager.setAdapter(adapter);
        // resetHeight is always given the index of the page about to be shown; here that is the
        // first page, before the indicator is set up.
        mDataBinding.viewPager.resetHeight(0);
        mDataBinding.magicIndicator.setBackgroundResource(2131231353);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws an orange rounded block that wraps the selected title: 17dp corner radius
                // and 27dp horizontal padding, matching the title padding below.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#FFA72C"));
                indicator.setRoundRadius(SizeUtils.dp2px(17));
                indicator.setHorizontalPadding(SizeUtils.dp2px(27));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titlePagerView = new SimplePagerTitleView(context);
                titlePagerView.setText(titleList.get(position));
                titlePagerView.setTextSize(16);
                titlePagerView.setNormalColor(Color.parseColor("#FFFFFF"));
                titlePagerView.setSelectedColor(Color.parseColor("#FFFFFF"));
                titlePagerView.setPadding(SizeUtils.dp2px(27), 0, SizeUtils.dp2px(27), 0);
                titlePagerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets the pager for the tapped index before switching to it, the same
                        // order used at the end of initPrivilege.
                        mDataBinding.viewPager.resetHeight(position);
                        mDataBinding.viewPager.setCurrentItem(position);
                    }
                });
                return titlePagerView;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection events to the indicator, so the highlight follows
        // swipes as well as title taps.
        ViewPagerHelper.bind(mDataBinding.magicIndicator, mDataBinding.viewPager);

        mDataBinding.viewPager.resetHeight(1);
        // The screen opens on the second tab.
        mDataBinding.viewPager.setCurrentItem(1);
    }

    /**
     * Message code that openAliPay posts with the Alipay result; mHandler acts on this code only,
     * and every other code, SDK_AUTH_FLAG included, falls to default.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, wrapped so its status field
                    // can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success opens the result screen; any other status shows a toast and sets
                        // UserManager's pay-failed flag.
                        startActivity(PayResultActivity.class);

                    } else {
                        ToastUtils.show("支付失败", Toast.LENGTH_SHORT);
                        UserManager.setPayFailed(true);
                    }
                    // This screen closes after every Alipay attempt, whatever the outcome.
                    finish();
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 开启支付宝支付
     */
    private void openAliPay(final String payInfo) {
        // PayTask.payV2 blocks until the user finishes in the Alipay flow, so it runs on a new
        // thread; the true argument lets the SDK show its own loading view. The result map reaches
        // the main thread as an SDK_PAY_FLAG message.
        final String orderInfo = payInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                result.toString();

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Opens PrivacyActivity with the page address and title passed as the "url" and "title"
     * extras.
     */
    private void startWebView(String title, String url) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);

    }


    /**
     * Asks the server for an Alipay order for selectVIPType. The body's data is the order string
     * passed unchanged to openAliPay, and its out_trade_no is kept in MainActivity's static field.
     */
    private void createAliPayOrder() {

        showLoading("");
        AiRepository.getInstance().aliPayCallback(selectVIPType, new ResponseCallback<BaseResponseBean>() {

            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                // A success callback only proceeds on status 201; onBizError below also proceeds
                // whenever the body carries data.
                if (response.code() == 201) {
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getData().toString())) {
                        openAliPay(response.body().getData().toString());
                        MainActivity.out_trade_no = response.body().getOut_trade_no();
                    }
                }
            }

            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                if (response.body() != null && !TextUtils.isEmpty(response.body().getData().toString())) {
                    openAliPay(response.body().getData().toString());
                    MainActivity.out_trade_no = response.body().getOut_trade_no();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                t.toString();

            }
        });
    }

    /**
     * Same handling as createAliPayOrder, but the order comes from aliCyclePayCallback.
     */
    private void createAliPayCycleOrder() {


        showLoading("");
        AiRepository.getInstance().aliCyclePayCallback(selectVIPType, new ResponseCallback<BaseResponseBean>() {

            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                if (response.code() == 201) {
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getData().toString())) {
                        openAliPay(response.body().getData().toString());
                        MainActivity.out_trade_no = response.body().getOut_trade_no();
                    }
                }
            }

            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                if (response.body() != null && !TextUtils.isEmpty(response.body().getData().toString())) {
                    openAliPay(response.body().getData().toString());
                    MainActivity.out_trade_no = response.body().getOut_trade_no();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                t.toString();

            }
        });
    }

    /**
     * Needs the WeChat app: without it a toast shows and no loading indicator or request starts.
     * Otherwise the server returns the signed fields that openWeChatPay copies into a PayReq.
     */
    private void createWeChatPayOrder() {


        if (!MyApplication.mWXapi.isWXAppInstalled()) {
            ToastUtils.show(2131755273);
            return;
        }
        showLoading("");
        AiRepository.getInstance().WeChatPayCallback(selectVIPType, new ResponseCallback<BaseResponseBean<WeChatPayBean>>() {

            @Override
            public void onSuccess(Call<BaseResponseBean<WeChatPayBean>> call, Response<BaseResponseBean<WeChatPayBean>> response) {
                if (response.code() == 201) {
                    if (response.body() != null && response.body().getData() != null) {
                        openWeChatPay(response.body().getData());
                    }
                }
            }

            @Override
            public void onBizError(Call<BaseResponseBean<WeChatPayBean>> call, Response<BaseResponseBean<WeChatPayBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    openWeChatPay(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });
    }

    /**
     * 开启微信支付
     */
    private void openWeChatPay(WeChatPayBean bean) {
        // Copies the server-signed fields one by one into the SDK request; packageValue is the
        // fixed "Sign=WXPay" that WeChat app payments use. The prepay id is saved in MainActivity
        // and sendReq hands control to the WeChat app, so the outcome does not come back through
        // mHandler.
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = bean.getSign();
        MainActivity.prepay_id = bean.getPrepayid();
        MyApplication.mWXapi.sendReq(req);
    }

    /**
     * Shows the notices in one horizontal row with a looping layout manager at slow speed.
     * Scrolling toward Integer.MAX_VALUE / 2 keeps the strip moving for a long time, and the
     * listener restarts it whenever it stops.
     */
    private void notices() {
        noticesAdapter = new NoticesAdapter(this, lstNotices);
        LoopStaggeredGridLayoutManager loopStaggeredGridLayoutManager = new LoopStaggeredGridLayoutManager(this, 1, StaggeredGridLayoutManager.HORIZONTAL);
        loopStaggeredGridLayoutManager.setSpeedSlow();
        mDataBinding.rvNotices.setLayoutManager(loopStaggeredGridLayoutManager);
        mDataBinding.rvNotices.setAdapter(noticesAdapter);
        mDataBinding.rvNotices.smoothScrollToPosition(Integer.MAX_VALUE / 2);
        mDataBinding.rvNotices.addOnScrollListener(onScrollListener);
    }

    /**
     * Only the idle state matters: when the strip stops, restartNoticesScroll starts it moving
     * again.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                restartNoticesScroll(recyclerView, mDataBinding.rvNotices);
            }
        }


        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Builds the notices strip only from a success reply that holds at least one notice; business
     * errors, failures and empty lists leave it without an adapter.
     */
    private void getNotices() {
        AiRepository.getInstance().getNotices(new ResponseCallback<BaseResponseBean<NoticesBean>>() {

            @Override
            public void onBizError(Call<BaseResponseBean<NoticesBean>> call, Response<BaseResponseBean<NoticesBean>> response) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<NoticesBean>> call, Response<BaseResponseBean<NoticesBean>> response) {
                NoticesBean noticesBean = response.body().getData();
                if (noticesBean != null && noticesBean.getNotices() != null && noticesBean.getNotices().size() > 0) {
                    lstNotices = noticesBean.getNotices();
                    notices();
                }


            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });

    }

    /**
     * The callback ignores its argument and calls abTestPrice, which reads PriceManager.priceBean.
     */
    private void getPrice() {
        PriceManager.getPriceInfo(new PriceManager.PriceCallback() {
            @Override
            public void onPriceInfo(com.zenlano.ff.talk.bean.PriceBean priceBean) {
                abTestPrice();
            }
        });
    }

    /**
     * The cast relies on notices() having installed a StaggeredGridLayoutManager. In this file
     * both arguments are the same view, so it is sent to item 0 and then toward the last item.
     */
    private void restartNoticesScroll(RecyclerView recyclerView, RecyclerView rvNotices) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        recyclerView.smoothScrollToPosition(0);
        rvNotices.smoothScrollToPosition(layoutManager.getItemCount() - 1);
    }

    /**
     * Selected card background: cream fill, 2dp tan border and 8dp corners.
     */
    private Drawable getSelectBgDrawable() {
        return new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#F7F2EB"))
                .setStrokeWidth(SizeUtils.dp2px(2))
                .setStrokeColor(Color.parseColor("#EBB780"))
                .build();
    }

    /**
     * Unselected card background: white fill, 2dp light grey border and the same 8dp corners.
     */
    private Drawable getUnSelectBgDrawable() {
        return new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setStrokeWidth(SizeUtils.dp2px(2))
                .setStrokeColor(Color.parseColor("#EFEFEF"))
                .build();
    }

    /**
     * Rounds only the top two corners and runs a left-to-right gold gradient.
     */
    private Drawable getSelectTextDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8), SizeUtils.dp2px(8), 0, 0)
                .setGradientAngle(0)
                .setGradientColor(Color.parseColor("#F5D5A8"), Color.parseColor("#DCAC70"))
                .build();
    }

    private Drawable getUnSelectTextDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8), SizeUtils.dp2px(8), 0, 0)
                .setSolidColor(Color.parseColor("#FFE0B8"))
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the agreement checkbox; tv_open_vip refuses to create an order while it is
            // unchecked.
            case R.id.iv_select_cycle:
                if (mDataBinding.ivSelectCycle.isSelected()) {
                    mDataBinding.ivSelectCycle.setSelected(false);

                } else {
                    mDataBinding.ivSelectCycle.setSelected(true);

                }
                break;
            case R.id.iv_back:
                showExitDialog();
                break;
            // The three views of each payment method act as one radio choice, so exactly one of
            // the two select icons stays selected.
            case R.id.rl_wechatPay:
            case R.id.iv_selectWechatPay:
            case R.id.iv_wechatPay:
                mDataBinding.ivSelectAlipay.setSelected(false);
                mDataBinding.ivSelectWechatPay.setSelected(true);

                break;
            case R.id.rl_alipay:
            case R.id.iv_selectAlipay:
            case R.id.iv_alipay:
                mDataBinding.ivSelectAlipay.setSelected(true);
                mDataBinding.ivSelectWechatPay.setSelected(false);
                break;
            case R.id.layout_quarter:
            case R.id.layout_halfAYear:
            case R.id.layout_lifelong:
                switchVIP(v.getId());
                break;
            // Checks run in order: login first, then the agreement. Only then is an order created,
            // with Alipay if its icon is selected and WeChat otherwise; WeChat is the default
            // because initView selects it.
            case R.id.tv_open_vip:
                if (!UserManager.isLogin()){
                    startActivity(LoginActivity.class);
                    return;
                }
                if (!mDataBinding.ivSelectCycle.isSelected()) {
                    ToastUtils.show("请先阅读并同意会员服务协议", Toast.LENGTH_LONG);
                    return;
                }
                if (mDataBinding.ivSelectAlipay.isSelected()) {
                    createAliPayOrder();
                } else {
                    createWeChatPayOrder();
                }

                break;
            case R.id.tv_vip_agreement:
                String userProtocolUrl = String.format("https://docs.example/%s.html", "EzVT74CcJeXP6f0bG5p9w50AuRkR7Abd/vipAg");
                startWebView("会员服务协议", userProtocolUrl);

                break;
            case R.id.tv_cycleAgreement:
                startWebView("自动续费协议", "http://files.example/privacyPolicy/talk_auto_pay.html");
                break;
        }
    }

    private void setPrice(int position) {

        if (PriceManager.priceBean == null || PriceManager.priceBean.getTest() == null || PriceManager.priceBean.getTest().size() < 3) {
            return;
        }
        List<ABTestPriceBean> list = PriceManager.priceBean.getTest();
        BigDecimal bd_orig_a = new BigDecimal(list.get(position).getOrig_price());
        BigDecimal bd_price = new BigDecimal(list.get(position).getPrice());


    }

    /**
     * Records the card index in MainActivity.price (0, 1 or 2) and its product id in
     * selectVIPType, then restyles all three cards so only the tapped one is highlighted.
     */
    private void switchVIP(int resId) {
        switch (resId) {
            case R.id.layout_quarter:
                MainActivity.price = 0;
                selectVIPType = vip_quarter;
                selectQuarter();
                unSelecthalf_a_year();
                unSelectLifeLong();
                break;
            case R.id.layout_halfAYear:
                MainActivity.price = 1;
                selectVIPType = vip_half_a_year;
                unSelectQuarter();
                selecthalf_a_year();
                unSelectLifeLong();
                break;
            case R.id.layout_lifelong:
                MainActivity.price = 2;
                selectVIPType = vip_lifelong;
                unSelectQuarter();
                unSelecthalf_a_year();
                selectLifeLong();
                break;
        }
    }

    /**
     * Selected style: highlighted background, swaps the two save-money labels so the selected one
     * shows, and turns the present price orange.
     */
    private void selectQuarter() {
        mDataBinding.layoutQuarter.setBackground(getSelectBgDrawable());
        mDataBinding.tvSelectedSaveMoney0.setVisibility(View.VISIBLE);
        mDataBinding.tvSaveMoney0.setVisibility(View.GONE);
        int color = Color.parseColor("#353B55");
        mDataBinding.tvVipName0.setTextColor(color);
        mDataBinding.tvPresentPrice0.setTextColor(Color.parseColor("#F2842E"));
        mDataBinding.tvSaveMoney0.setTextColor(color);
        mDataBinding.tvOriginalPrice0.setTextColor(Color.parseColor("#99353B55"));
    }

    /**
     * Undoes selectQuarter: plain background, the normal save-money label shows again, and every
     * text returns to the dark color.
     */
    private void unSelectQuarter() {
        mDataBinding.layoutQuarter.setBackground(getUnSelectBgDrawable());
        mDataBinding.tvSelectedSaveMoney0.setVisibility(View.GONE);
        mDataBinding.tvSaveMoney0.setVisibility(View.VISIBLE);
        int color = Color.parseColor("#353B55");

        mDataBinding.tvVipName0.setTextColor(color);
        mDataBinding.tvPresentPrice0.setTextColor(color);
        mDataBinding.tvSaveMoney0.setTextColor(color);
        mDataBinding.tvOriginalPrice0.setTextColor(Color.parseColor("#99353B55"));
    }

    /**
     * Same selected styling as selectQuarter, applied to the second card's views.
     */
    private void selecthalf_a_year() {
        mDataBinding.layoutHalfAYear.setBackground(getSelectBgDrawable());
        mDataBinding.tvSelectedSaveMoney1.setVisibility(View.VISIBLE);
        mDataBinding.tvSaveMoney1.setVisibility(View.GONE);
        int color = Color.parseColor("#353B55");
        mDataBinding.tvVipName1.setTextColor(color);
        mDataBinding.tvPresentPrice1.setTextColor(Color.parseColor("#F2842E"));
        mDataBinding.tvSaveMoney1.setTextColor(color);
        mDataBinding.tvOriginalPrice1.setTextColor(Color.parseColor("#99353B55"));
    }

    private void unSelecthalf_a_year() {
        mDataBinding.layoutHalfAYear.setBackground(getUnSelectBgDrawable());
        mDataBinding.tvSelectedSaveMoney1.setVisibility(View.GONE);
        mDataBinding.tvSaveMoney1.setVisibility(View.VISIBLE);
        int color = Color.parseColor("#353B55");

        mDataBinding.tvVipName1.setTextColor(color);
        mDataBinding.tvPresentPrice1.setTextColor(color);
        mDataBinding.tvSaveMoney1.setTextColor(color);
        mDataBinding.tvOriginalPrice1.setTextColor(Color.parseColor("#99353B55"));
    }

    /**
     * Same selected styling, applied to the third card; initView also calls it directly to
     * preselect that card.
     */
    private void selectLifeLong() {
        mDataBinding.layoutLifelong.setBackground(getSelectBgDrawable());
        mDataBinding.tvSelectedSaveMoney2.setVisibility(View.VISIBLE);
        mDataBinding.tvSaveMoney2.setVisibility(View.GONE);
        int color = Color.parseColor("#353B55");
        mDataBinding.tvVipName2.setTextColor(color);
        mDataBinding.tvPresentPrice2.setTextColor(Color.parseColor("#F2842E"));
        mDataBinding.tvSaveMoney2.setTextColor(color);
        mDataBinding.tvOriginalPrice2.setTextColor(Color.parseColor("#99353B55"));
    }

    private void unSelectLifeLong() {
        mDataBinding.layoutLifelong.setBackground(getUnSelectBgDrawable());
        mDataBinding.tvSelectedSaveMoney2.setVisibility(View.GONE);
        mDataBinding.tvSaveMoney2.setVisibility(View.VISIBLE);
        int color = Color.parseColor("#353B55");
        mDataBinding.tvVipName2.setTextColor(color);
        mDataBinding.tvPresentPrice2.setTextColor(color);
        mDataBinding.tvSaveMoney2.setTextColor(color);
        mDataBinding.tvOriginalPrice2.setTextColor(Color.parseColor("#99353B55"));
    }

    /**
     * Closes the screen at once when no version-control data exists or vip_state is not 0.
     * Otherwise it shows an ExitDialog whose callbacks switch the payment method, close the
     * screen, or buy the third plan.
     */
    private void showExitDialog() {
        VersionControlBean bean = UserManager.versionControl;
        if (bean == null) {
            finish();
            return;
        }
        if (bean.getVip_state()==0){
            // The dialog is told the current payment method as "WechatPay" or "AliPay".
            final ExitDialog dialog = new ExitDialog(this, mDataBinding.ivSelectWechatPay.isSelected() ? "WechatPay" : "AliPay");
            dialog.show();
            dialog.listener = new ExitDialog.OnClickListener() {
                @Override
                public void onExit() {
                    dialog.dismiss();
                    VipActivity.this.finish();
                }

                @Override
                public void onSelectAlipay() {
                    mDataBinding.rlAlipay.callOnClick();
                }

                @Override
                public void onSelectWechatPay() {
                    mDataBinding.rlWechatPay.callOnClick();
                }

                @Override
                public void onOpenVip() {
                    // Selects the third plan, then clicks the open button, so the same login and
                    // agreement checks apply before any order is made.
                    mDataBinding.layoutLifelong.callOnClick();
                    mDataBinding.tvOpenVip.callOnClick();
                    dialog.dismiss();
                }
            };
        }else {
            finish();
        }
    }

    /**
     * Writes the close time that initCountDown checks on the next visit, and cancels the timer so
     * no tick updates views after destruction.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        kv.encode("CACHE_LAST_OPEN_VIP_ACTIVITY", System.currentTimeMillis());
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private SpannableString getSpannable(String text) {

        SpannableString spannableString = new SpannableString(text);
        // Converts 12sp to pixels with the system scaled density, rounding with +0.5f; a density
        // of 3 gives 36.5, cast to 36 px. Only the first character gets this size.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (12 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f));
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;

    }

    /**
     * Delivered on the main thread. A close event returns RESULT_OK to the caller and finishes; a
     * user-refresh event finishes only if the user is now a VIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getmMessage())) {
            if (TextUtils.equals("EVENT_CLOSE_VIP_ACTIVITY", event.getmMessage())) {

                setResult(RESULT_OK);
                finish();
            } else if (TextUtils.equals("EVENT_REFRESH_USER", event.getmMessage())) {
                if (UserManager.isVip()) {
                    finish();
                }

            }
        }


    }
}

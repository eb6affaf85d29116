/*
 * Hosts two tabs in a ViewPager, a drawing tab and the user's works list, with a MagicIndicator
 * title bar bound to the pager so that swipes and title taps stay in step. It also shows or hides
 * a subscribe button according to the user's VIP state, both when the view is built and when
 * EventBus reports a user refresh or a logout. On the very first open, tracked by an MMKV flag, it
 * opens the VIP screen after a short delay. An EventBus message can switch the pager straight to
 * the works tab.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.FragmentPaintingBinding;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.adapter.ViewPagerAdapter;
import com.zenlano.ff.talk.widget.ScaleTransitionPagerTitleView;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.SizeUtils;
import com.zenlano.ff.talk.common.UserManager;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaintingFragment extends BaseFragment<FragmentPaintingBinding> {
    public ViewPagerAdapter pagerAdapter;
    /**
     * Set in initPresenter and read in initView, so initPresenter has to run first.
     */
    public MMKV mmkv;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_painting;
    }

    private void initIndicator() {
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Titles are matched to fragments by index, so their order must follow the addFragment
        // order: index 0 is DrawFragment and index 1 is MyWorkFragment.
        List<String> titles = new ArrayList<>();
        titles.add("小智绘画");
        titles.add("我的作品");
        pagerAdapter.addFragment(new DrawFragment());
        pagerAdapter.addFragment(new MyWorkFragment());
        mDataBinding.viewPager.setAdapter(pagerAdapter);

        MagicIndicator magicIndicator = mDataBinding.magicIndicator;
        // Only the left side is padded, by 6.5dp.
        magicIndicator.setPadding(SizeUtils.dp2px(6.5f), 0, 0, 0);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list rather than from the adapter, so the two
                // lists must stay the same length.
                return titles.size();
            }

            //设置选中项下方的指示线样式
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16dp width set below rather than at the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#FD7E14"));
                indicator.setRoundRadius(SizeUtils.dp2px(2));
                indicator.setXOffset(SizeUtils.dp2px(13));
                indicator.setYOffset(SizeUtils.dp2px(0));
                indicator.setLineHeight(SizeUtils.dp2px(4));
                indicator.setLineWidth(SizeUtils.dp2px(16));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#897B70"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                scaleTransitionPagerTitleView.setText(titles.get(index));
                scaleTransitionPagerTitleView.setTextSize(18);
                // Unselected titles shrink to 88% of their size, and the selected title returns to
                // full size.
                scaleTransitionPagerTitleView.setMinScale(0.88f);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that tab; the ViewPagerHelper binding
                        // then moves the indicator.
                        mDataBinding.viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager, so swiping the pages also moves the titles and the
        // line.
        ViewPagerHelper.bind(magicIndicator, mDataBinding.viewPager);
    }

    @Override
    public void initPresenter() {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard prevents a second registration, which EventBus would reject.
            EventBus.getDefault().register(this);
        }
        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public void initView() {
        // The button is hidden only for VIP users; for everyone else it keeps the visibility set
        // in the layout.
        if (UserManager.isVip()) {
            mDataBinding.btSubscribe.setVisibility(View.GONE);
        }
        mDataBinding.btSubscribe.setOnClickListener(view -> startActivity(VipActivity.class));
        initIndicator();

        // MMKV returns the default true when the key was never written, so this branch runs on the
        // first open only. The flag is written false right away, before the delayed launch fires.
        if (mmkv.decodeBool("CACHE_FIRST_OPEN_APP", true)) {
            // The VIP screen opens 300 ms later, after the tabs have been set up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(VipActivity.class);
                }
            }, 300);
            mmkv.encode("CACHE_FIRST_OPEN_APP", false);
        }
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        if (event == null || TextUtils.isEmpty(event.getmMessage())) {
            return;
        }
        if (TextUtils.equals("EVENT_SWITCH_PAINTING", event.getmMessage())) {
            // Index 1 is the MyWorkFragment tab, the second fragment added in initIndicator.
            mDataBinding.viewPager.setCurrentItem(1);
        } else if (TextUtils.equals("EVENT_REFRESH_USER", event.getmMessage())) {
            // The VIP state is checked again, so the button can appear or disappear after a change
            // in membership.
            if (UserManager.isVip()) {
                mDataBinding.btSubscribe.setVisibility(View.GONE);
            } else {
                mDataBinding.btSubscribe.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals("EVENT_LOGIN_OUT", event.getmMessage())) {
            // On logout the button is shown without asking UserManager.
            mDataBinding.btSubscribe.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

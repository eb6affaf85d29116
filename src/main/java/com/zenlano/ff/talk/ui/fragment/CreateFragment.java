/*
 * Shows a two-page creation screen: a ViewPager with a tab strip above it, plus a subscribe button
 * whose visibility follows UserManager.isVip(). initPresenter registers the fragment with
 * EventBus, and onDestroy unregisters it. initView sets the button's first state and calls
 * initIndicator, which builds the pages, the tab titles and the links between them. While the
 * fragment is registered, string messages posted on EventBus switch the page or show or hide the
 * button.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.FragmentCreateBinding;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.adapter.ViewPagerAdapter;
import com.zenlano.ff.talk.widget.ScaleTransitionPagerTitleView;

import com.blankj.utilcode.util.SizeUtils;
import com.zenlano.ff.talk.common.UserManager;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CreateFragment extends BaseFragment<FragmentCreateBinding>{

    /**
     * Filled in initIndicator with the two pages, in the order the tab titles and event indices
     * rely on.
     */
    public ViewPagerAdapter pagerAdapter;

    @Override
    public void initPresenter() {

        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {

        //已订阅，隐藏入口
        if(UserManager.isVip()){
            // This only hides the button for VIP users; for others the layout's own visibility
            // stays in force.
            mDataBinding.btSubscribe.setVisibility(View.GONE);
        }

        mDataBinding.btSubscribe.setOnClickListener(v -> {
            //跳转vip页面
            startActivity(VipActivity.class);
        });

        initIndicator();
    }

    private void initIndicator() {
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // Titles are matched to pages by index: 0 is AiCreateFragment and 1 is MyCreateFragment.
        // getCount reads only this list, so a page added without a title gets no tab.
        List<String> titleList=new ArrayList<>();
        titleList.add("小智创作");
        titleList.add("我的创作");

        pagerAdapter.addFragment(new AiCreateFragment());
        pagerAdapter.addFragment(new MyCreateFragment());
        // Pages are added before the adapter is set, so the pager sees both from the start.
        mDataBinding.viewPager.setAdapter(pagerAdapter);

        MagicIndicator magicIndicator = mDataBinding.magicIndicator;

        magicIndicator.setPadding(SizeUtils.dp2px(6.5f),0,0,0);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16dp width set below rather than the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#FD7E14"));
                indicator.setRoundRadius(SizeUtils.dp2px(2f));
                indicator.setXOffset(SizeUtils.dp2px(13f));
                indicator.setYOffset(SizeUtils.dp2px(0f));
                indicator.setLineHeight(SizeUtils.dp2px(4f));
                indicator.setLineWidth(SizeUtils.dp2px(16f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {

                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#897B70"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                scaleTransitionPagerTitleView.setText(titleList.get(position));
                scaleTransitionPagerTitleView.setTextSize(18f);
                // Unselected titles shrink to 88% of full size and grow back to full size as they
                // become selected.
                scaleTransitionPagerTitleView.setMinScale(0.88f);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the title's own index, so tapping the second title shows
                        // MyCreateFragment.
                        mDataBinding.viewPager.setCurrentItem(position);
                    }
                });

                return scaleTransitionPagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Binding passes the pager's scroll and selection changes to the indicator, so swiping
        // moves the line and recolours the titles.
        ViewPagerHelper.bind(magicIndicator, mDataBinding.viewPager);
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        // A null event or empty message is ignored.
        if (event == null || TextUtils.isEmpty(event.getmMessage())) {
            return;
        }

        // Messages must match these strings exactly, and the page indices follow the order used in
        // initIndicator.
        if (TextUtils.equals("EVENT_SWITCH_CREATE",event.getmMessage())){

            mDataBinding.viewPager.setCurrentItem(0);

        } else if (TextUtils.equals("EVENT_SWITCH_MY_CREATE",event.getmMessage())){

            mDataBinding.viewPager.setCurrentItem(1);

        }else if (TextUtils.equals("EVENT_REFRESH_USER",event.getmMessage())){
            //刷新用户信息
            if(UserManager.isVip()){
                mDataBinding.btSubscribe.setVisibility(View.GONE);
            }else {
                mDataBinding.btSubscribe.setVisibility(View.VISIBLE);
            }

        }else if (TextUtils.equals("EVENT_LOGIN_OUT",event.getmMessage())){
            //退出登录，显示入口
            mDataBinding.btSubscribe.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_create;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initPresenter so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

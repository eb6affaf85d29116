/*
 * Hosts two swipeable tabs, a CreatePaintingFragment and a ComicFragment, with a MagicIndicator
 * tab strip bound to the ViewPager. initPresenter reads three intent extras: an AiDrawBean under
 * "date", a "create" flag and the starting tab "index". initIndicator builds the fragments from
 * those fields, so the extras must be read first. The activity keeps a reference to the painting
 * fragment so that touch events and later intents can be forwarded to it.
 */
package com.zenlano.ff.talk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.databinding.ActivityDrawAndComicBinding;
import com.zenlano.ff.talk.ui.adapter.ViewPagerAdapter;
import com.zenlano.ff.talk.ui.fragment.ComicFragment;
import com.zenlano.ff.talk.ui.fragment.CreatePaintingFragment;
import com.zenlano.ff.talk.widget.ScaleTransitionPagerTitleView;

import com.blankj.utilcode.util.SizeUtils;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.zenlano.ff.talk.common.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class DrawAndComicActivity extends BaseActivity<ActivityDrawAndComicBinding> {
    public ViewPagerAdapter pagerAdapter;
    /**
     * Starting tab position, following the order fragments are added: 0 is painting and 1 is
     * comics. It defaults to 0 when the extra is missing.
     */
    public int index = 0;
    public AiDrawBean aiDrawBean;
    /**
     * Null until initIndicator creates it, so both forwarding paths check it first.
     */
    public CreatePaintingFragment paintingFragment;
    public boolean isCreate;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The fragment sees every touch first, but its result is ignored and normal dispatch
        // always continues through super.
        if (paintingFragment!=null){
            paintingFragment.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);
        // This is null when the "date" extra is absent, and it is handed to the fragment
        // constructor unchanged.
        aiDrawBean = (AiDrawBean) getIntent().getSerializableExtra("date");
        isCreate =getIntent().getBooleanExtra("create",false);
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> finish());
        initIndicator();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            AiDrawBean drawBean = (AiDrawBean) intent.getSerializableExtra("date");
            if (paintingFragment!=null){
                paintingFragment.setAiDrawBean(drawBean);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_and_comic;
    }

    private void initIndicator() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Title order must match the addFragment order below, or tabs would label the wrong pages.
        List<String> titles = new ArrayList<>();
        titles.add("自由创作");
        titles.add("漫画世界");
        paintingFragment= new CreatePaintingFragment(aiDrawBean,isCreate);
        pagerAdapter.addFragment(paintingFragment);
        pagerAdapter.addFragment(new ComicFragment());
        mDataBinding.viewPager.setAdapter(pagerAdapter);

        MagicIndicator magicIndicator = mDataBinding.magicIndicator;
        magicIndicator.setPadding(SizeUtils.dp2px(6.5f),0,0,0);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode splits the strip width between the two titles instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed bar, 16dp wide and 4dp tall with 2dp corners, instead
                // of sizing it to the title text.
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
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#897B70"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(18f);
                simplePagerTitleView.setMinScale(0.88f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDataBinding.viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // bind passes the pager's scroll events to the indicator so that swiping moves the bar.
        // setCurrentItem then applies the starting tab; ViewPager clamps an out-of-range value
        // such as 5 to the last page, 1.
        ViewPagerHelper.bind(magicIndicator, mDataBinding.viewPager);
        mDataBinding.viewPager.setCurrentItem(index);
    }
}

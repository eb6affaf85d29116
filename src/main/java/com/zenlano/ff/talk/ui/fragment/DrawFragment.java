/*
 * Shows a tabbed gallery of recommended drawing prompts fetched from the server, plus a button
 * that opens the drawing screen. After the view is created, drawRecommend enqueues the request,
 * and a non-empty result goes to initIndicator. initIndicator builds an aggregate page plus one
 * page per category, attaches them to the ViewPager and builds the MagicIndicator titles. Any
 * category whose name contains the comics label has its images saved as JSON in MMKV and is left
 * out of the aggregate page. A page listener keeps isComic in step with the selected tab, and the
 * button reads it to choose which screen index to open.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.bean.AiDrawRecommendBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.databinding.FragmentDrawBinding;
import com.zenlano.ff.talk.ui.activity.DrawAndComicActivity;
import com.zenlano.ff.talk.ui.adapter.ViewPagerAdapter;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import api.AiRepository;
import api.ApiClient;
import api.ResponseCallback;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import retrofit2.Call;
import retrofit2.Response;

public class DrawFragment extends BaseFragment<FragmentDrawBinding> {

    /**
     * Categories from the last successful response. This is null until then, which is why
     * initIndicator is only called from the success callback after it is set.
     */
    public List<AiDrawRecommendBean> mLisDrawRecommend;
    public ViewPagerAdapter pagerAdapter;

    /**
     * Default MMKV store, obtained in initPresenter. initIndicator writes the comics image cache
     * into it.
     */
    public MMKV mmkv;

    /**
     * True while the selected tab's title contains the comics label. It is set in onPageSelected
     * and read by the tvToDraw click handler.
     */
    public boolean isComic = false;



    @Override
    public int getLayoutResource() {
        return R.layout.fragment_draw;
    }

    @Override
    public void initPresenter() {

        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public void initView() {

        // Opens DrawAndComicActivity with the extra "index" set to 1 while a comics tab is
        // selected and 0 otherwise.
        mDataBinding.tvToDraw.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index",isComic ? 1 : 0);
            startActivity(DrawAndComicActivity.class,bundle);
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter uses the child fragment manager, which needs the fragment to be attached. If
        // this step is skipped, pagerAdapter stays null, initIndicator returns early and no tabs
        // appear.
        if (isAdded()) {
            pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        }
        // Sends the request on each view creation. The adapter created just above starts empty, so
        // each view gets its pages built once.
        drawRecommend();
    }

    /**
     * 绘画灵感推荐
     */
    private void drawRecommend(){
        AiRepository.getInstance();
        ResponseCallback callback = new ResponseCallback<BaseResponseBean<List<AiDrawRecommendBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<List<AiDrawRecommendBean>>> call, Response<BaseResponseBean<List<AiDrawRecommendBean>>> response) {
                // The failure and business-error callbacks below are empty, so on any error the
                // pager is left without pages.
                if(response.body() != null && response.body().getData() != null){
                    mLisDrawRecommend = response.body().getData();
                    initIndicator();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable e) {

            }

            @Override
            public void onBizError(Call<BaseResponseBean<List<AiDrawRecommendBean>>> call, Response<BaseResponseBean<List<AiDrawRecommendBean>>> response) {

            }
        };
        Call call = ApiClient.getInstance().getApiService().getDrawRecommendations();
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * 初始化标题导航
     */
    private void initIndicator(){

        // An empty list produces no tabs at all, not even the aggregate one.
        if(mLisDrawRecommend.isEmpty()) return;

        if(pagerAdapter == null) return;

        // Titles and adapter pages are added in the same order, so position p means the same tab
        // in both: index 0 is the aggregate tab and category i sits at i + 1. For example,
        // categories [A, comics, B] give titles [全部, A, comics, B] and four pages.
        List<String> titles = new ArrayList<>();
        titles.add("全部");

        List<AiDrawBean> allImages = new ArrayList<>();

        //漫画分类单独缓存，其余图片汇总到全部
        for (AiDrawRecommendBean recommendBean : mLisDrawRecommend){
            // A comics category is written to CACHE_COMIC_LIST_JSON and skipped here, so its
            // images never reach the aggregate page. If several names match, the last one written
            // stays under the key.
            if(recommendBean.getName().contains("漫画")){
                mmkv.encode("CACHE_COMIC_LIST_JSON", GsonUtils.getGson().toJson(recommendBean.getImages()));
                continue;
            }
            allImages.addAll(recommendBean.getImages());
        }
        //全部
        pagerAdapter.addFragment(new DrawChildFragment(allImages));

        // Unlike the loop above, this loop gives every category its own tab, including comics.
        for (AiDrawRecommendBean recommendBean : mLisDrawRecommend){
            titles.add(recommendBean.getName());
            pagerAdapter.addFragment(new DrawChildFragment(recommendBean.getImages()));
        }
        mDataBinding.viewPager.setAdapter(pagerAdapter);
        MagicIndicator magicIndicator = mDataBinding.magicIndicator;
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#FFA55A"));
                indicator.setRoundRadius(SizeUtils.dp2px(14f));
                indicator.setVerticalPadding(SizeUtils.dp2px(4f));
                indicator.setHorizontalPadding(SizeUtils.dp2px(12f));
                return null;
            }

            // Each title inflates layout_indicator_draw_tag and restyles its tv_title on selection
            // changes: white bold text on the orange pill when selected, brown normal text on the
            // white pill otherwise.
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                commonPagerTitleView.setContentView(R.layout.layout_indicator_draw_tag);
                TextView textView = commonPagerTitleView.findViewById(R.id.tv_title);

                textView.setText(titles.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {


                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textView.setTextColor(Color.parseColor("#897B70"));
                        textView.setTypeface(null, Typeface.NORMAL);
                        textView.setBackground(getUnSelectBgDrawable());
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {

                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setBackground(getSelectBgDrawable());
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                // Tapping a title moves the pager to the same index, which only works because
                // titles and pages share one ordering.
                commonPagerTitleView.setOnClickListener(v -> mDataBinding.viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Besides this binding, the listener below forwards pager events to the navigator obtained
        // from getNavigator and also updates isComic.
        ViewPagerHelper.bind(magicIndicator, mDataBinding.viewPager);

        mDataBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IPagerNavigator navigator = magicIndicator.getNavigator();
                if (navigator != null) {
                    navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                IPagerNavigator navigator = magicIndicator.getNavigator();
                if (navigator != null) {
                    navigator.onPageSelected(position);
                }

                // The check matches on the tab title, so any category whose name contains the
                // comics label sets isComic. The aggregate tab at position 0 clears it.
                if(titles.get(position).contains("漫画")){
                    isComic = true;
                }else{
                    isComic = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IPagerNavigator navigator = magicIndicator.getNavigator();
                if (navigator != null) {
                    navigator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 获取选中样式
     */
    private Drawable getSelectBgDrawable(){
        // Builds a pill with a 14dp corner radius in the same orange as the indicator fill. A new
        // drawable is built on every call, so each title view gets its own background.
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(14f))
                .setSolidColor(Color.parseColor("#FFA55A")).build();
    }

    /**
     * 获取未选中样式
     */
    private Drawable getUnSelectBgDrawable(){
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(14f))
                .setSolidColor(Color.parseColor("#FFFFFF")).build();
    }
}

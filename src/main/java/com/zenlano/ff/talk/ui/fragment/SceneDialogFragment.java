/*
 * Shows a dialog pinned to the bottom of the screen with a pager that holds one SceneFragment per
 * spoken category, and a row of tappable titles above it. The categories come from the constructor
 * or, when none were given, from AiRepository. Both routes end in initSceneAdapter, which needs
 * contentView from onCreateView to be set. onActivityCreated sizes the window first, then builds
 * or fetches the pages, then wires the close button. ViewPagerHelper keeps the title row and the
 * pager in step, and each title's selection callbacks swap its font weight, color and rounded
 * background.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.SpokenCategoriesBean;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.ui.adapter.ViewPagerAdapter;
import com.noober.background.drawable.DrawableCreator;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import api.ResponseCallback;
import api.AiRepository;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import retrofit2.Call;
import retrofit2.Response;

public class SceneDialogFragment extends DialogFragment {

    public View contentView;

    public ViewPagerAdapter pagerAdapter;

    /**
     * Null when the no-argument constructor is used, as the system does when it recreates the
     * fragment; the list is then fetched in onActivityCreated.
     */
    public List<SpokenCategoriesBean> spokenCategoriesBeans;

    /**
     * Reassigned for every category in initSceneAdapter, so after setup it refers to the last
     * page's fragment.
     */
    public SceneFragment sceneFragment;

    public SceneDialogFragment() {
    }

    public SceneDialogFragment(List<SpokenCategoriesBean> spokenCategoriesBeans) {
        this.spokenCategoriesBeans = spokenCategoriesBeans;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When super yields no view, the scene layout is inflated instead; contentView must be
        // non-null before onActivityCreated looks up views in it.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.dialog_fragment_scene, container, false);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before page setup and relies on getDialog() being non-null, which holds because
        // DialogFragment creates its dialog before inflating the view.
        initWindow();
        if (spokenCategoriesBeans == null)
            spokenCategories();
        else
            initSceneAdapter();
        contentView.findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    private void initSceneAdapter() {
        // Returns without building anything while the list is still null, which leaves the pager
        // empty.
        if (spokenCategoriesBeans == null)
            return;
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        MagicIndicator indicator = (MagicIndicator) contentView.findViewById(R.id.indicator);
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        final List<String> titles = new ArrayList<>();
        for (SpokenCategoriesBean spokenCategoriesBean : spokenCategoriesBeans) {
            titles.add(spokenCategoriesBean.getTag_name());
            // Each category becomes one page in list order, so page i matches titles entry i.
            sceneFragment = new SceneFragment(spokenCategoriesBean.getAi_categories());
            pagerAdapter.addFragment(sceneFragment);
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so with six or fewer
        // categories no page is torn down while swiping.
        viewPager.setOffscreenPageLimit(5);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Titles change selection only when a page settles, not while a swipe is in progress.
        commonNavigator.setFollowTouch(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn, so selection shows only through the title styling set
                // below.
                return null;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getContext());
                commonPagerTitleView.setContentView(R.layout.view_indicator_text);
                TextView title = (TextView) commonPagerTitleView.findViewById(R.id.text);
                title.setText(titles.get(index));

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title .setTypeface(null, Typeface.NORMAL);
                        title.setTextColor(Color.parseColor("#676A72"));
                        title.setBackground(getUnSelectBgDrawable());
                    }
                    @Override
                    public void onSelected(int index, int totalCount) {
                        title.setTypeface(null, Typeface.BOLD);
                        title.setTextColor(Color.parseColor("#FFFFFF"));
                        title.setBackground(getSelectBgDrawable());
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
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper then reports the change
                        // back to the indicator, which fires onSelected and onDeselected.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private Drawable getSelectBgDrawable() {
        // Builds a new drawable on each call, so titles never share one background instance.
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(15.5f))
                .setSolidColor(Color.parseColor("#FD7E14")).build();
    }

    private Drawable getUnSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(15.5f))
                .setSolidColor(Color.parseColor("#F3F5F7")).build();
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // Removes the decor padding so the width set below reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ScreenUtils.getScreenWidth();
        // The window is pinned to the bottom at full screen width and 72% of the screen height; a
        // 2000px-tall screen gives 1440px.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.72);
        window.setAttributes(layoutParams);
    }

    private void spokenCategories() {
        AiRepository.getInstance().fetchSpokenCategories(new ResponseCallback<BaseResponseBean<List<SpokenCategoriesBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<List<SpokenCategoriesBean>>> call, Response<BaseResponseBean<List<SpokenCategoriesBean>>> response) {
                // isAdded covers a response that arrives after the dialog is gone, when
                // contentView and the child fragment manager can no longer be used; a success with
                // no body or no data leaves the pager empty and shows no message.
                if (response.body() != null && response.body().getData() != null && isAdded()) {
                    spokenCategoriesBeans = response.body().getData();
                    initSceneAdapter();
                }
            }
            @Override
            public void onBizError(Call<BaseResponseBean<List<SpokenCategoriesBean>>> call, Response<BaseResponseBean<List<SpokenCategoriesBean>>> response) {
                // Business errors and transport failures show the same long toast and leave the
                // pager empty.
                ToastUtils.show("加载失败，请稍后重试", Toast.LENGTH_LONG);
            }
            @Override
            public void onFailure(Call<?> call, Throwable t) {
                ToastUtils.show("加载失败，请稍后重试", Toast.LENGTH_LONG);
            }
        });
    }
}

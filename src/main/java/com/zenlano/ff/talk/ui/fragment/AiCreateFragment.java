/*
 * Loads AI creation tag groups from AiRepository and, once they arrive, builds a pager with one
 * AiCreateChildFragment per page and a tab strip bound to it. Page 0 combines the categories of
 * every group, and page i (i ≥ 1) shows group i-1, so tab and group indexes differ by one
 * throughout. initView only starts the request; initIndicator runs from the success callback,
 * after mAiCreateCategories is set. Selected and unselected tabs swap text color, rounded
 * background and the group's active or inactive logo.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiCreateBean;
import com.zenlano.ff.talk.bean.AiCreateCategoriesBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.databinding.FragmentAiCreateBinding;
import com.zenlano.ff.talk.ui.adapter.ViewPagerAdapter;
import com.noober.background.drawable.DrawableCreator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import api.ResponseCallback;
import api.AiRepository;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import retrofit2.Call;
import retrofit2.Response;

public class AiCreateFragment extends BaseFragment<FragmentAiCreateBinding> {

    /**
     * Holds the groups in server order. It stays null until a response with data arrives, and the
     * tab callbacks index it by tab position minus one.
     */
    public List<AiCreateBean> mAiCreateCategories;
    public ViewPagerAdapter pagerAdapter;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_ai_create;
    }

    @Override
    public void initView() {
        // Nothing is shown until the response arrives. On a business error or a failure the
        // callbacks do nothing, so the pager stays empty.
        aiCategories();
    }

    private void aiCategories() {
        AiRepository.getInstance().getAiCategories(new ResponseCallback<BaseResponseBean<List<AiCreateBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<List<AiCreateBean>>> call, Response<BaseResponseBean<List<AiCreateBean>>> response) {
                // Both checks are needed: a missing body or null data leaves the fragment without
                // tabs instead of throwing.
                if (response.body() != null && response.body().getData() != null) {
                    mAiCreateCategories = response.body().getData();
                    initIndicator();
                }
            }

            @Override
            public void onBizError(Call<BaseResponseBean<List<AiCreateBean>>> call, Response<BaseResponseBean<List<AiCreateBean>>> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });
    }

    /**
     * Each call builds a new drawable, so every tab gets its own instance for its background.
     */
    private Drawable getSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(14))
                .setSolidColor(Color.parseColor("#FFA55A")).build();
    }

    private Drawable getUnSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(14))
                .setSolidColor(Color.parseColor("#FFFFFF")).build();
    }

    private void initIndicator() {
        // An empty group list produces no pages at all, not even the combined first page.
        if (mAiCreateCategories.isEmpty()) {
            return;
        }
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        List<String> titles = new ArrayList<>();
        // This fixed first title belongs to the combined page at index 0. The loop below adds one
        // title and one page per group, which keeps titles and pages in step.
        titles.add("全部");

        // The categories of all groups are concatenated in server order. For example, groups with
        // 3 and 2 categories give a first page of 5 items.
        List<AiCreateCategoriesBean> totalList = new ArrayList<>();
        for (AiCreateBean bean : mAiCreateCategories) {
            totalList.addAll(bean.getAi_wirte_categories());
        }

        // It is added before the per-group loop so that it lands at pager index 0, matching the
        // fixed first title.
        pagerAdapter.addFragment(new AiCreateChildFragment(totalList));
        for (AiCreateBean bean : mAiCreateCategories) {
            titles.add(bean.getTag_name());
            pagerAdapter.addFragment(new AiCreateChildFragment(bean.getAi_wirte_categories()));
        }

        mDataBinding.viewPager.setAdapter(pagerAdapter);

        MagicIndicator magicIndicator = mDataBinding.magicIndicator;
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count is the number of groups plus one, which equals the number of pager
                // pages.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#FFA55A"));
                indicator.setRoundRadius(SizeUtils.dp2px(14));
                indicator.setVerticalPadding(SizeUtils.dp2px(4));
                indicator.setHorizontalPadding(SizeUtils.dp2px(12));
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                commonPagerTitleView.setContentView(R.layout.item_for_common_pager_text);

                ImageView logo = commonPagerTitleView.findViewById(R.id.iv_logo);
                TextView title = commonPagerTitleView.findViewById(R.id.tv_title);
                title.setText(titles.get(index));

                // The combined tab has no group, so its logo is hidden. The listeners below also
                // skip logo loading for index 0.
                if (index == 0) {
                    logo.setVisibility(View.GONE);
                }

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title.setTextColor(Color.parseColor("#897B70"));
                        commonPagerTitleView.setBackground(getUnSelectBgDrawable());
                        if (index != 0) {
                            // The index - 1 maps a tab to its group. For example, tab 2 loads the
                            // inactive logo of group 1.
                            Glide.with(mContext).load(mAiCreateCategories.get(index - 1).getUnactive_logo()).into(logo);
                        }
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        title.setTextColor(Color.parseColor("#FFFFFF"));
                        commonPagerTitleView.setBackground(getSelectBgDrawable());
                        if (index != 0) {
                            // This uses the same index mapping as onDeselected, but loads the
                            // active logo for the newly selected tab.
                            Glide.with(mContext).load(mAiCreateCategories.get(index - 1).getActive_logo()).into(logo);
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager page, and because of
                        // ViewPagerHelper.bind below, the indicator follows that change.
                        mDataBinding.viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

        });

        magicIndicator.setNavigator(commonNavigator);
        // This binding forwards page scroll and selection events from the pager to the indicator,
        // which in turn drives the selected and deselected callbacks above.
        ViewPagerHelper.bind(magicIndicator, mDataBinding.viewPager);

        // The title container is created when setNavigator attaches the navigator, so this must
        // come after that call.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // An anonymous ColorDrawable with its default transparent color and a reported width of
        // 10dp acts as an invisible gap. Because of SHOW_DIVIDER_MIDDLE, the gap appears only
        // between tabs, not at the two ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return SizeUtils.dp2px(10);
            }
        });
    }
}

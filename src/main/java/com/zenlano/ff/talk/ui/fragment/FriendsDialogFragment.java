/*
 * Bottom-anchored dialog that lets the user browse spoken-practice friends by category tab.
 * Categories either arrive through the constructor or, when none were given, are fetched after the
 * activity is created. Both paths end in initFriendsAdapter, which creates one FriendsFragment
 * page per category and binds the tab strip to the ViewPager. initWindow sizes and places the
 * window before any content is built, and the back icon just dismisses the dialog.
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
import com.zenlano.ff.talk.bean.SpokenFriendCategoriesBean;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.ui.adapter.ViewPagerAdapter;
import com.noober.background.drawable.DrawableCreator;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import api.AiRepository;
import api.ApiClient;
import api.ResponseCallback;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import retrofit2.Call;
import retrofit2.Response;

public class FriendsDialogFragment extends DialogFragment {


    /**
     * Category list. Null means onActivityCreated must fetch it from the server.
     */
    public List<SpokenFriendCategoriesBean> spokenFriendCategoriesBeans;
    /**
     * Root view returned from onCreateView. initFriendsAdapter and the back-button setup look up
     * child views in it.
     */
    public View contentView;
    public ViewPagerAdapter pagerAdapter;
    /**
     * After the loop in initFriendsAdapter, this holds only the page built for the last category.
     */
    public FriendsFragment friendsFragment;

    public FriendsDialogFragment(List<SpokenFriendCategoriesBean> spokenFriendCategoriesBeans) {
        this.spokenFriendCategoriesBeans = spokenFriendCategoriesBeans;
    }

    /**
     * The framework uses this no-arg constructor when it recreates the fragment. It leaves the
     * list null, so onActivityCreated fetches the categories from the server.
     */
    public FriendsDialogFragment(){

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base implementation can return null. In that case the dialog layout is inflated here
        // instead.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_friends_dialog, container, false);
        }
        return contentView;
    }

    private void initWindow() {
        // This needs the dialog to already exist, which is why it is called from
        // onActivityCreated.
        Window window = getDialog().getWindow();
        // The transparent background and zero decor padding let the content layout reach the
        // window edges.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtils.getScreenWidth();
        // The height is 72% of the screen: a 2000 px tall screen gives (int)(2000 * 0.72) = 1440
        // px. The width fills the screen and the BOTTOM gravity pins the window to the bottom
        // edge.
        lp.height = (int) (ScreenUtils.getScreenHeight() * 0.72);
        window.setAttributes(lp);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
        // A list supplied through the constructor is used as is; otherwise the list is requested,
        // and initFriendsAdapter runs from the success callback.
        if (spokenFriendCategoriesBeans == null) {
            spokenCategories();
        }else{
            initFriendsAdapter();
        }

        contentView.findViewById(R.id.iv_back).setOnClickListener(v -> {

            dismiss();
        });
    }

    /**
     * 口语好友分类
     */
    private void spokenCategories(){
        AiRepository.getInstance();
        ResponseCallback callback = new ResponseCallback<BaseResponseBean<List<SpokenFriendCategoriesBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<List<SpokenFriendCategoriesBean>>> call, Response<BaseResponseBean<List<SpokenFriendCategoriesBean>>> response) {
                // The isAdded check skips building pages if the dialog was dismissed while the
                // request was in flight, because initFriendsAdapter uses the child fragment
                // manager and the context.
                if(response.body() != null && response.body().getData()!= null && isAdded()){
                    spokenFriendCategoriesBeans = response.body().getData();
                    initFriendsAdapter();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable e) {
                // Transport failures and business errors show the same long toast. The dialog
                // stays open without tabs.
                ToastUtils.show("加载失败，请稍后重试", Toast.LENGTH_LONG);
            }

            @Override
            public void onBizError(Call<BaseResponseBean<List<SpokenFriendCategoriesBean>>> call, Response<BaseResponseBean<List<SpokenFriendCategoriesBean>>> response) {
                ToastUtils.show("加载失败，请稍后重试", Toast.LENGTH_LONG);
            }
        };
        Call call = ApiClient.getInstance().getApiService().getSpokenFriendCategories();
        ApiClient.getInstance().enqueue(callback, call);
    }


    /**
     * 生成Adapter
     */
    private void initFriendsAdapter() {

        if(spokenFriendCategoriesBeans == null) return;

        ViewPager viewPager = contentView.findViewById(R.id.view_pager);
        MagicIndicator magicIndicator = contentView.findViewById(R.id.magic_indicator);

        // A fresh adapter is created on each call and replaces whatever the pager had before.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        List titles = new ArrayList();
        for (SpokenFriendCategoriesBean beans : spokenFriendCategoriesBeans){
            titles.add(beans.getTag_name());
            // Each page receives that category's ai_categories list as its friend list. The page
            // is added in the same order as its title, so tab index and page index match.
            friendsFragment = new FriendsFragment(beans.getAi_categories());
            pagerAdapter.addFragment(friendsFragment);
        }

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their lists.
        viewPager.setOffscreenPageLimit(5);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With follow-touch off, titles change style when a page is selected rather than while it
        // is being dragged.
        commonNavigator.setFollowTouch(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No sliding indicator is drawn. The selected tab is shown only by the background
                // and text swap in the listener below.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getContext());
                commonPagerTitleView.setContentView(R.layout.layout_indicator_friend_tag);
                TextView textView = commonPagerTitleView.findViewById(R.id.tv_title);
                // titles is a raw List filled only with tag names, so the cast to String holds.
                textView.setText((String) titles.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textView.setTypeface(null, Typeface.NORMAL);
                        textView.setTextColor(Color.parseColor("#676A72"));
                        textView.setBackground(getUnSelectBgDrawable());
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {

                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setBackground(getSelectBgDrawable());
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to the matching page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The binding forwards pager scroll and selection events to the navigator, which fires the
        // title select and deselect callbacks.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 获取未选中样式
     */
    private Drawable getUnSelectBgDrawable(){
        // Both pills use a 15.5dp corner radius: light grey when unselected and orange when
        // selected. A new drawable is built on each state change.
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(15.5f))
                .setSolidColor(Color.parseColor("#F3F5F7")).build();

    }

    /**
     * 获取选中样式
     */
    private Drawable getSelectBgDrawable(){
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(15.5f))
                .setSolidColor(Color.parseColor("#FD7E14")).build();
    }
}

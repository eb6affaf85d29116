/*
 * Shows the user's own AI drawings in a two-column staggered grid, loaded page by page from
 * AiRepository.myDraw with pull-to-refresh and load-more. The page field is shared by the refresh
 * listener, the load-more listener and the EventBus handler: each one sets it and then calls
 * myDraw. When the response arrives, myDraw reads the same field to decide whether to replace the
 * list or append to it. Tapping an item records its position and opens either a comic result
 * screen or a painting detail screen, and a later delete event removes the item at that recorded
 * position.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.FragmentMyWorkBinding;
import com.zenlano.ff.talk.ui.activity.ComicResultActivity;
import com.zenlano.ff.talk.ui.activity.DrawAndComicActivity;
import com.zenlano.ff.talk.ui.activity.PaintingDetailActivity;
import com.zenlano.ff.talk.ui.adapter.DrawAdapter;

import api.AiRepository;
import api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MyWorkFragment extends BaseFragment<FragmentMyWorkBinding> {
    public DrawAdapter drawAdapter;
    /**
     * Backing list handed to drawAdapter; the page-1 branch clears and refills it, and the empty
     * check after each load reads it.
     */
    public List<AiDrawBean> mLstAiDraw;
    /**
     * Adapter position of the last tapped item; the delete event removes this position, so it has
     * to still point at the item the detail screen deleted.
     */
    public int selectPosition = 0;
    /**
     * page is the 1-based page requested or last loaded; per_page is also the full-page size used
     * to tell whether more pages exist.
     */
    public int page = 1, per_page = 20;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_work;
    }

    private void initAdapter() {
        mLstAiDraw = new ArrayList<>();
        drawAdapter = new DrawAdapter(mLstAiDraw);

        mDataBinding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        mDataBinding.recyclerView.setAdapter(drawAdapter);
        drawAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition = position;
                // Items whose style name is "漫画" go to ComicResultActivity with only their URL and
                // id; all others, including items with no style at all, pass the whole bean to
                // PaintingDetailActivity.
                if (mLstAiDraw.get(position).getAi_image_style() != null && TextUtils.equals("漫画", mLstAiDraw.get(position).getAi_image_style().getName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mLstAiDraw.get(position).getResult_url());
                    bundle.putInt("id", mLstAiDraw.get(position).getId());
                    startActivity(ComicResultActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("date", mLstAiDraw.get(position));
                    bundle.putString("source", "my_draw");
                    startActivity(PaintingDetailActivity.class, bundle);
                }
            }
        });
        //设置加载更多
        drawAdapter.setOnLoadMoreListener(() -> {
            // Load-more advances page before fetching; both failure handlers step it back, so a
            // retry asks for the same page again.
            page++;
            myDraw();
        }, mDataBinding.recyclerView);
        // Keeps load-more from firing while the first items do not fill the screen.
        drawAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void initPresenter() {
        // The isRegistered check keeps a repeat call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        initAdapter();
        // The first load uses page 1 from the field's initial value.
        myDraw();
        mDataBinding.swipeRefresh.setColorSchemeColors(Color.parseColor("#FFA55A"));//设置刷新动画的颜色
        mDataBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { //下拉刷新监听
                // Resetting to 1 makes the success handler take the replace branch instead of
                // appending.
                page = 1;
                myDraw();
            }
        });

        mDataBinding.tvToCreate.setOnClickListener(view -> {
            startActivity(DrawAndComicActivity.class);
        });

    }

    private void myDraw() {
        // Captures the page this request was made for, so the reply can be compared with the page
        // that is current when it arrives.
        int requestPage = page;
        AiRepository.getInstance().myDraw(page, per_page, new ResponseCallback<BaseResponseBean<List<AiDrawBean>>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<List<AiDrawBean>>> call, Response<BaseResponseBean<List<AiDrawBean>>> response) {
                // On a business error the load-more footer shows failure and the refresh spinner
                // stops. Past page 1 the counter rolls back, e.g. a failed page 3 leaves page at
                // 2; on page 1 the grid gives way to the blank layout.
                drawAdapter.loadMoreFail();
                mDataBinding.swipeRefresh.setRefreshing(false);
                if (page > 1) {
                    page--;
                } else {
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.layoutBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<List<AiDrawBean>>> call, Response<BaseResponseBean<List<AiDrawBean>>> response) {
                // Example: page 3 is in flight and the user pulls to refresh, so page becomes 1;
                // when the page-3 reply arrives, requestPage is 3, not 1, and the reply is dropped
                // instead of being appended to the fresh list.
                if (requestPage != page) return; // 已被下拉刷新等重新加载取代
                //停止刷新动画
                mDataBinding.swipeRefresh.setRefreshing(false);
                if (response.body() != null && response.body().getData() != null) {
                    // Page 1 replaces the whole list; later pages append and close the current
                    // load-more cycle.
                    if (page == 1) {
                        mLstAiDraw.clear();
                        mLstAiDraw.addAll(response.body().getData());
                        drawAdapter.setNewData(mLstAiDraw);
                    } else {
                        drawAdapter.addData(response.body().getData());
                        drawAdapter.loadMoreComplete();
                    }
                    // A short page ends paging: with per_page 20, a reply of 13 items calls
                    // loadMoreEnd, so no further load-more fires.
                    if (response.body().getData() == null || response.body().getData().size() == 0
                            || response.body().getData().size() < per_page) {
                        drawAdapter.loadMoreEnd();
                    }
                    // Visibility follows the backing list, so an empty first page shows the blank
                    // layout.
                    if (mLstAiDraw.isEmpty()) {
                        mDataBinding.recyclerView.setVisibility(View.GONE);
                        mDataBinding.layoutBlank.setVisibility(View.VISIBLE);
                    } else {
                        mDataBinding.recyclerView.setVisibility(View.VISIBLE);
                        mDataBinding.layoutBlank.setVisibility(View.GONE);
                    }
                } else {
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.layoutBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {
                // A network failure is handled the same way as a business error.
                drawAdapter.loadMoreFail();
                mDataBinding.swipeRefresh.setRefreshing(false);
                if (page > 1) {
                    page--;
                } else {
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.layoutBlank.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the views are updated directly;
        // events without a message are ignored.
        if (event == null || TextUtils.isEmpty(event.getmMessage())) {
            return;
        }
        // Painting updates, user refreshes and logouts all reload from page 1.
        if (TextUtils.equals("EVENT_UPDATA_MY_PAINTING", event.getmMessage())) {
            page = 1;
            myDraw();
        } else if (TextUtils.equals("EVENT_DELETE_MY_DRAW", event.getmMessage())) {
            //作品列表已存在且删除项在列表有效范围内
            if (selectPosition >= 0 && drawAdapter.getItemCount() > selectPosition) {
                // The bounds check above skips the removal when the stored position no longer
                // exists in the adapter.
                drawAdapter.remove(selectPosition);
                // If the removed item was the last one, the grid is swapped for the blank layout.
                if (drawAdapter.getItemCount() < 1) {
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.layoutBlank.setVisibility(View.VISIBLE);
                }
            }
        } else if (TextUtils.equals("EVENT_REFRESH_USER", event.getmMessage())) {
            page = 1;
            myDraw();
        } else if (TextUtils.equals("EVENT_LOGIN_OUT", event.getmMessage())) {
            page = 1;
            myDraw();
        }
    }

    @Override
    public void onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        // Unregistering here stops further events from reaching this fragment once it is
        // destroyed.
        super.onDestroy();
    }
}

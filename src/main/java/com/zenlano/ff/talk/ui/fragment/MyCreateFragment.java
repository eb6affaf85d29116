/*
 * Lists the user's AI creation records in a paged list with pull-to-refresh, and opens a detail
 * screen on tap. Paging state lives in page and per_page. The first load, a pull-to-refresh or a
 * matching bus message sets page to 1 and calls createRecords, while the adapter's load-more
 * callback increments page first. The request callback replaces rows for page 1 or appends
 * otherwise, ends load-more when a page comes back short, and switches between the list and a
 * blank layout. Failures step page back so the next load-more asks for the same page again.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiCreateRecordBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.FragmentMyCreateBinding;
import com.zenlano.ff.talk.ui.activity.AiCreateDetailActivity;
import com.zenlano.ff.talk.ui.adapter.MyCreateAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;

import api.ApiClient;
import api.ResponseCallback;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Describe: 我的创作 Fragment
 */
public class MyCreateFragment extends BaseFragment<FragmentMyCreateBinding> {
    public List<AiCreateRecordBean> mLstAiCreate;
    public MyCreateAdapter myCreateAdapter;
    /**
     * page is 1-based; per_page is both the request size and the threshold for spotting the last
     * page.
     */
    public int page = 1;
    public int per_page = 20;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent messageEvent) {
        if (messageEvent != null && !TextUtils.isEmpty(messageEvent.getmMessage())) {
            // Data changes, a profile refresh and logout all reload from the first page.
            if (TextUtils.equals("EVENT_UPDATA_MY_CREATE", messageEvent.getmMessage()) ||
                    TextUtils.equals("EVENT_DELETE_MY_CREATE", messageEvent.getmMessage()) ||
                    TextUtils.equals("EVENT_REFRESH_USER", messageEvent.getmMessage()) ||
                    TextUtils.equals("EVENT_LOGIN_OUT", messageEvent.getmMessage())) {
                page = 1;
                createRecords();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_create;
    }

    @Override
    public void initPresenter() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        initAdapter();
        createRecords();

        mDataBinding.swipeRefresh.setColorSchemeColors(Color.parseColor("#FFA55A"));
        mDataBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                createRecords();
            }
        });
        // Posts a bus message instead of starting an activity; switching to the create tab is left
        // to a subscriber.
        mDataBinding.tvToCreate.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventBusMessageEvent("EVENT_SWITCH_CREATE", null));
        });
    }

    private void initAdapter() {
        mLstAiCreate = new ArrayList<>();
        myCreateAdapter = new MyCreateAdapter(mLstAiCreate);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // One column with 12dp spacing between rows and none at the edges.
        mDataBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(12), false));
        mDataBinding.recyclerView.setAdapter(myCreateAdapter);
        myCreateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The clicked position indexes mLstAiCreate, so this list must hold the rows on
                // screen.
                bundle.putSerializable(AiCreateDetailActivity.KEY_DATA, mLstAiCreate.get(position));
                startActivity(AiCreateDetailActivity.class, bundle);
            }
        });
        myCreateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page moves ahead before the request; the error callbacks step it back if the
                // request fails.
                page++;
                createRecords();
            }
        }, mDataBinding.recyclerView);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        myCreateAdapter.disableLoadMoreIfNotFullPage();
    }


    // 分页加载我的创作记录
    private void createRecords() {
        // Captures the page at request time; onSuccess drops a response once page has moved on,
        // such as a page-3 reply arriving after a pull-to-refresh has reset page to 1.
        int requestPage = page;
        ResponseCallback<BaseResponseBean<List<AiCreateRecordBean>>> callback = new ResponseCallback<BaseResponseBean<List<AiCreateRecordBean>>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<List<AiCreateRecordBean>>> call, Response<BaseResponseBean<List<AiCreateRecordBean>>> response) {
                myCreateAdapter.loadMoreFail();
                mDataBinding.swipeRefresh.setRefreshing(false);
                // Above page 1 the number steps back so the failed page is requested again; a
                // first-page failure shows the blank layout instead.
                if (page > 1) {
                    page--;
                } else {
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.layoutBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<List<AiCreateRecordBean>>> call, Response<BaseResponseBean<List<AiCreateRecordBean>>> response) {
                if (requestPage != page) return; // 已被下拉刷新等重新加载取代
                mDataBinding.swipeRefresh.setRefreshing(false);
                if (response.body() != null && response.body().getData() != null) {
                    // The first page replaces all rows; later pages append and close the load-more
                    // footer.
                    if (page == 1) {
                        mLstAiCreate.clear();
                        mLstAiCreate.addAll(response.body().getData());
                        myCreateAdapter.setNewData(mLstAiCreate);
                    } else {
                        myCreateAdapter.addData(response.body().getData());
                        myCreateAdapter.loadMoreComplete();
                    }
                    // A page shorter than per_page, such as 7 of 20, marks the end and stops
                    // load-more; a full page of 20 leaves it open.
                    if (response.body().getData() == null || response.body().getData().size() == 0
                            || response.body().getData().size() < per_page) {
                        myCreateAdapter.loadMoreEnd();
                    }
                    // Whenever mLstAiCreate is empty after the update, the blank layout takes the
                    // list's place.
                    if (mLstAiCreate.isEmpty()) {
                        mDataBinding.recyclerView.setVisibility(View.GONE);
                        mDataBinding.layoutBlank.setVisibility(View.VISIBLE);
                    } else {
                        mDataBinding.recyclerView.setVisibility(View.VISIBLE);
                        mDataBinding.layoutBlank.setVisibility(View.GONE);
                    }
                } else {
                    // A missing body or data list is handled like an empty result on any page,
                    // hiding the list.
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.layoutBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {
                myCreateAdapter.loadMoreFail();
                mDataBinding.swipeRefresh.setRefreshing(false);
                if (page > 1) {
                    page--;
                } else {
                    mDataBinding.recyclerView.setVisibility(View.GONE);
                    mDataBinding.layoutBlank.setVisibility(View.VISIBLE);
                }

            }
        };
        // Reads page when the call is built, the same value captured in requestPage.
        Call call = ApiClient.getInstance().getApiService().getAiCreateRecords(page, per_page);
        ApiClient.getInstance().enqueue(callback, call);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initPresenter so no bus message reaches the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

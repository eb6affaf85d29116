/*
 * One page of the friend picker, listing the friends of a single category and reporting the user's
 * choice. initView sets up a vertical RecyclerView with row spacing and a bottom spacer. Tapping a
 * row stores the friend's id in MMKV under CACHE_FRIEND_ID, then posts EVENT_FRIEND_UPDATA with
 * the chosen bean on the default EventBus.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.databinding.FragmentFriendsBinding;
import com.zenlano.ff.talk.ui.adapter.SwitchFriendPopupAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.SizeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FriendsFragment extends BaseFragment<FragmentFriendsBinding> {
    public List<SpokenFriendBean> mFriendBeans;
    public SwitchFriendPopupAdapter friendsAdapter;

    public MMKV mmkv;

    /**
     * The list is kept by reference and handed to the adapter in initView.
     */
    public FriendsFragment(List<SpokenFriendBean> ai_categories) {
        mFriendBeans = ai_categories;
    }

    public FriendsFragment(){

    }



    @Override
    public int getLayoutResource() {
        return R.layout.fragment_friends;
    }

    @Override
    public void initPresenter() {

        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public void initView() {

        friendsAdapter = new SwitchFriendPopupAdapter(mFriendBeans);

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //好友展示
        mDataBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(12), false));
        mDataBinding.recyclerView.setAdapter(friendsAdapter);

        Space space = new Space(mContext);
        // A 35dp footer spacer leaves room below the last row.
        space.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(35)));
        friendsAdapter.addFooterView(space);

        friendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mFriendBeans directly because the adapter has no header. The id
                // is stored before the event is posted, so a subscriber that reads CACHE_FRIEND_ID
                // while handling the event sees the new id.
                mmkv.encode("CACHE_FRIEND_ID",mFriendBeans.get(position).getId());
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_FRIEND_UPDATA",mFriendBeans.get(position)));
            }
        });
    }
}

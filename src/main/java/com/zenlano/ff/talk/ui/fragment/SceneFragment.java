/*
 * Lists the scenes of one category in a two-column grid. On a tap it stores the chosen scene's id
 * under CACHE_SCENE_ID in the default MMKV store and broadcasts the scene through EventBus as
 * EVENT_SCENE_UPDATA. It also listens on EventBus for EVENT_FRIEND_DATA_TO_SCENE to hold a friend,
 * which setFriendBean can also set directly. Registration with EventBus happens in initPresenter
 * and is undone in onDestroy.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.SceneBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.databinding.FragmentSceneBinding;
import com.zenlano.ff.talk.ui.adapter.SceneAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.SizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SceneFragment extends BaseFragment<FragmentSceneBinding> {

    /**
     * Set only by the one-argument constructor; the adapter and the click handler both read this
     * same list.
     */
    public List<SceneBean> mSceneBeans;

    public SceneAdapter mAdapter;

    public SpokenFriendBean friendBean;

    public MMKV mmkv;

    public SceneFragment() {
    }

    public SceneFragment(List<SceneBean> sceneBeans) {
        this.mSceneBeans = sceneBeans;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_scene;
    }

    @Override
    public void initPresenter() {
        // The check avoids a second register call, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public void initView() {
        mAdapter = new SceneAdapter(mSceneBeans);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                SizeUtils.dp2px(-16f), false));
        mDataBinding.recyclerView.setAdapter(mAdapter);

        // Adds a 35dp blank footer after the last row; because it follows the items, click
        // positions still index mSceneBeans directly.
        Space space = new Space(mContext);
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(35)));
        mAdapter.addFooterView(space);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                mmkv.encode("CACHE_SCENE_ID", mSceneBeans.get(position).getId());
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_SCENE_UPDATA", mSceneBeans.get(position)));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getmMessage())) {
            if (TextUtils.equals("EVENT_FRIEND_DATA_TO_SCENE", event.getmMessage())) {
                // A null value keeps the previous friend; a non-null value that is not a
                // SpokenFriendBean throws on the cast.
                if (event.getmValue() != null) {
                    friendBean = (SpokenFriendBean) event.getmValue();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setFriendBean(SpokenFriendBean friendBean) {
        this.friendBean = friendBean;
    }

}

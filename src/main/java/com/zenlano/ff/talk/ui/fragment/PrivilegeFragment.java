/*
 * Shows a fixed list of six membership privileges, each with an icon, a title and a description,
 * in a single-column RecyclerView. It also passes its root view to a ViewPagerForScrollView under
 * position 0 or position 2, chosen by the ui argument.
 */
package com.zenlano.ff.talk.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.PrivilegeBean;
import com.zenlano.ff.talk.databinding.FragmentPrivilegeBinding;
import com.zenlano.ff.talk.ui.adapter.PrivilegeAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.zenlano.ff.talk.widget.ViewPagerForScrollView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeFragment extends BaseFragment<FragmentPrivilegeBinding> {

    //获取到持有ViewPager控件的引用
    public ViewPagerForScrollView pager;
    /**
     * When ui is 0, position 0 is used; any other value uses position 2.
     */
    public int ui = 0;

    /**
     * When the system recreates the fragment through this constructor, pager stays null and ui
     * stays 0, so initPresenter has to look the pager up itself.
     */
    public PrivilegeFragment() {
    }

    public PrivilegeFragment(ViewPagerForScrollView pager, int ui) {
        this.pager = pager;
        this.ui = ui;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_privilege;
    }

    @Override
    public void initPresenter() {
        // After recreation the pager is found in the host activity under R.id.view_pager, and with
        // ui at its default of 0 the root view goes to position 0.
        if (pager == null) pager = requireActivity().findViewById(R.id.view_pager); // re-created by the system
        if (ui == 0) pager.setObjectForPosition(rootView, 0);
        else pager.setObjectForPosition(rootView, 2);
    }

    @Override
    public void initView() {
        int icon[] = {R.drawable.ic_talk, R.drawable.ic_course, R.drawable.ic_explain,
                R.drawable.ic_book, R.drawable.ic_translation, R.drawable.ic_discount,};

        String title[] = {"AI真人视频通话", "AI聊天", "多种场景", "示例跟练",
                "单词翻译", "专属客服答疑"};

        String content[] = {"AI真人视频通话，不需要预约即可进行一对一对话，帮您解答你的任何问题",
                "用微信聊天的方式，帮助你轻松、自信地练习英语口语",
                "模拟生活中会遇到的多种场景，帮您提前演练，遇事不紧张",
                "软件会为您提供最标准地道的表达，引导找到完美的答案",
                "对话中遇到不会的单词，轻轻一点，自动查看该单词的读音、释义、例句",
                "会员专属客服解答"};

        List<PrivilegeBean> list = new ArrayList<>();
        // The three arrays are parallel and each holds six entries, which the fixed bound of 6
        // depends on.
        for (int i = 0; i < 6; i++) {
            PrivilegeBean privilegeBean = new PrivilegeBean();
            privilegeBean.setIcon(icon[i]);
            privilegeBean.setTitle(title[i]);
            privilegeBean.setContent(content[i]);
            list.add(privilegeBean);
        }

        PrivilegeAdapter adapter = new PrivilegeAdapter(list);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // One column with 24dp spacing between the privilege rows.
        mDataBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(24), false));
        mDataBinding.recyclerView.setAdapter(adapter);
    }
}

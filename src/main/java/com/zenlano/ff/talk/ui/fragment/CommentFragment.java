/*
 * Shows six fixed user reviews in a vertical list on a ViewPagerForScrollView page. initPresenter
 * registers the fragment's root view with the pager at position 1. Each review is built from the
 * same index of parallel arrays of avatars, names, two labels and texts.
 */
package com.zenlano.ff.talk.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.CommentBean;
import com.zenlano.ff.talk.databinding.FragmentCommentBinding;
import com.zenlano.ff.talk.ui.adapter.CommentAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.zenlano.ff.talk.widget.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment<FragmentCommentBinding> {

    public ViewPagerForScrollView pager;

    public CommentFragment() {
    }

    /**
     * The host passes the pager here. After system recreation, the no-argument constructor leaves
     * the field null, and initPresenter looks the pager up by id in the activity instead.
     */
    public CommentFragment(ViewPagerForScrollView pager) {
        this.pager = pager;
    }

    @Override
    public void initPresenter() {
        if (pager == null) pager = requireActivity().findViewById(R.id.view_pager); // re-created by the system
        // This registers rootView as the view for page 1, so the fragment is expected to sit at
        // that position in the pager.
        pager.setObjectForPosition(rootView, 1);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initView() {
        // The six arrays are parallel: index i of each array forms one review. Their order must
        // stay aligned when entries are edited.
        int icons[] = new int[]{R.drawable.ic_imge_1, R.drawable.ic_imge_2, R.drawable.ic_imge_3, R.drawable.ic_imge_4, R.drawable.ic_imge_5, R.drawable.ic_imge_6};
        String name[] = new String[]{"Qiulin", "云Sky", "慢慢的午后", "东街细雨Dong", "西山小猫咪", "Coco橘子酱"};
        String title1[] = new String[]{"功能强大", "智能对话", "发音准", "学习助手", "智能对话", "功能强大"};
        String title2[] = new String[]{"语法检查", "发音准", "功能强大", "语法检查", "发音准", "智能"};
        String content[] = new String[]{"这个app对想要练习口语的人来说十分友好，对话过程可以帮你纠错，润色句子，并且里面的英文表达很地道也很专业", "偶然发现这个软件，下载下来试用了一会儿真的挺不错，不用担心和真人因为自己词汇量语法发音等等而不知道聊什么，可以看到自己有哪些不足，听力口语能力都一起练习啦，点赞！", "可以让你感觉到真的是在跟别人对话，很很适合平时闲下来的时候来提升一下英语水平，非常好用，很推荐，不想报口语课的话可以试一下，还可以模拟生活中会遇到的多种场景，提前演练，遇事不紧张", "很好用的App，软件发音很清楚 ，不仅可以查询单词句子的发音还可以和智能AI对话，很好的锻炼口语和表达能力，棒！", "可以给我的发音纠正，我的语法也会被建议，我说的话题也能回答，视频对话感觉很真实，ai的口音也非常标准，感觉也是一个很好的聊天对象，非常棒的一个app", "考研面试准备阶段，苦于没人和我英文对话，还好朋友推荐下载了，抱着试一试的态度，结果 AI 好智能啊，多种场景对话，还可以语法检查，还有口语评分。啊啊啊早点用就好了，早早练起，希望复试高分"};
        List<CommentBean> comments = new ArrayList<>();
        // The loop bound of 6 must match the array lengths. If any array is shorter, the loop
        // throws ArrayIndexOutOfBoundsException, and extra entries in a longer array are never
        // shown.
        for (int i = 0; i < 6; i++) {
            CommentBean bean = new CommentBean();
            bean.setIcon(icons[i]);
            bean.setName(name[i]);
            bean.setLabel1(title1[i]);
            bean.setLabel2(title2[i]);
            bean.setContent(content[i]);
            comments.add(bean);
        }

        // The adapter gets the fully built list once, and nothing in this fragment changes the
        // list later.
        CommentAdapter adapter = new CommentAdapter(comments);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(24), false));
        mDataBinding.recyclerView.setAdapter(adapter);
    }
}

/*
 * Shows a list of AiDrawBean items in a two-column staggered grid and opens a detail screen when
 * one is tapped. The constructor keeps the list in a field and also in the arguments under "list",
 * so initView can recover it when the field is empty. Items whose style name contains "漫画" open
 * ComicDetailActivity with the result URL; every other item, including one with no style, opens
 * PaintingDetailActivity with the bean itself.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.databinding.FragmentChildDrawBinding;
import com.zenlano.ff.talk.ui.activity.ComicDetailActivity;
import com.zenlano.ff.talk.ui.activity.PaintingDetailActivity;
import com.zenlano.ff.talk.ui.adapter.DrawAdapter;

import java.io.Serializable;
import java.util.List;

public class DrawChildFragment extends BaseFragment<FragmentChildDrawBinding> {
    public List<AiDrawBean> mLstAiDraw;
    public DrawAdapter drawAdapter;

    public DrawChildFragment() {
    }

    public DrawChildFragment(List<AiDrawBean> aiDraws) {
        mLstAiDraw = aiDraws;
        Bundle bundle = new Bundle();
        // The cast requires the given list to be Serializable; any other List implementation
        // throws ClassCastException here.
        bundle.putSerializable("list", (Serializable) aiDraws);
        setArguments(bundle);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_child_draw;
    }

    @Override
    public void initView() {
        // The field takes priority, and the arguments are read only when it is null, e.g. after
        // the framework has rebuilt the fragment through the no-arg constructor.
        if (mLstAiDraw == null && getArguments() != null) {
            mLstAiDraw = (List<AiDrawBean>) getArguments().getSerializable("list");
        }
        drawAdapter = new DrawAdapter(mLstAiDraw);

        mDataBinding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL));
        mDataBinding.recyclerView.setAdapter(drawAdapter);
        drawAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap position indexes mLstAiDraw directly, so the click handler assumes this
                // is the same list that was given to the adapter.
                if (mLstAiDraw.get(position).getAi_image_style() != null && mLstAiDraw.get(position).getAi_image_style().getName().contains("漫画")){
                    Bundle bundle = new Bundle();
                    bundle.putString("url" , mLstAiDraw.get(position).getResult_url());
                    startActivity(ComicDetailActivity.class , bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("date", mLstAiDraw.get(position));
                    bundle.putString("source", "recommend");
                    startActivity(PaintingDetailActivity.class, bundle);
                }
            }
        });
    }
}

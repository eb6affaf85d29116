/*
 * Shows a two-column grid of AI writing categories and opens AiCreateActivity with the tapped one.
 * The list arrives through the constructor and is also saved as a serializable argument, so
 * initView can recover it when the system recreates the fragment through the no-argument
 * constructor.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiCreateCategoriesBean;
import com.zenlano.ff.talk.databinding.FragmentChildAiCreateBinding;
import com.zenlano.ff.talk.ui.activity.AiCreateActivity;
import com.zenlano.ff.talk.ui.adapter.AiCreateAdapter;

import java.io.Serializable;
import java.util.List;

public class AiCreateChildFragment extends BaseFragment<FragmentChildAiCreateBinding> {

    public List<AiCreateCategoriesBean> mLstAiCreate;

    public AiCreateAdapter createAdapter;

    /**
     * The system uses this empty constructor when restoring the fragment, so the list field starts
     * null and initView reads the list from the arguments instead.
     */
    public AiCreateChildFragment() {
    }

    public AiCreateChildFragment(List<AiCreateCategoriesBean> list) {
        mLstAiCreate = list;
        Bundle bundle = new Bundle();
        // The cast needs the passed list to be a Serializable implementation, such as the
        // ArrayList that AiCreateFragment builds; any other list type throws ClassCastException
        // here.
        bundle.putSerializable("list", (Serializable) list);
        setArguments(bundle);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_child_ai_create;
    }

    @Override
    public void initView() {
        // The field takes priority. Only when it is null, as after recreation, is the bundled copy
        // read back.
        if (mLstAiCreate == null && getArguments() != null) {
            mLstAiCreate = (List<AiCreateCategoriesBean>) getArguments().getSerializable("list");
        }
        createAdapter = new AiCreateAdapter(mLstAiCreate);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.recyclerView.setAdapter(createAdapter);

        createAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the same list the adapter was built from, so the tapped
                // cell and the item sent to AiCreateActivity always match.
                bundle.putSerializable(AiCreateActivity.KEY_DATA, mLstAiCreate.get(position));
                startActivity(AiCreateActivity.class, bundle);
            }
        });
    }
}

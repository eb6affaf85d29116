/*
 * Shows sample question strings, one text row per item in item_demo_questions. BaseQuickAdapter
 * handles inflation and calls convert for each row.
 */
package com.zenlano.ff.talk.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;

import java.util.List;

public class DemoQuestionsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DemoQuestionsAdapter( @Nullable List<String> data) {
        super(R.layout.item_demo_questions, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_questions,item);
    }
}

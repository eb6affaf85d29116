/*
 * Displays a list of example strings, binding each item as the text of the example view in
 * item_example.
 */
package com.zenlano.ff.talk.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;

import java.util.List;

public class ExampleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExampleAdapter(@Nullable List<String> data) {
        super(R.layout.item_example, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.example,item);
    }
}

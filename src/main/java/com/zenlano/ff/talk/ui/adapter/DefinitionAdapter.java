/*
 * Lists a translation's definitions by part of speech, showing the part and its meanings joined
 * into one text.
 */
package com.zenlano.ff.talk.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.TranslatePartsBean;


import java.util.List;

public class DefinitionAdapter extends BaseQuickAdapter<TranslatePartsBean, BaseViewHolder> {

    public DefinitionAdapter(@Nullable List<TranslatePartsBean> data) {
        super(R.layout.item_definition, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TranslatePartsBean item) {
        helper.setText(R.id.part,item.getPart());
        // Each meaning is followed by "; ", so ["a", "b"] becomes "a; b; " with a trailing
        // separator, and an empty list gives an empty string.
        String means = "";
        for (String mean : item.getMeans()) {
            means = means + mean + "; ";
        }
        helper.setText(R.id.means,means);
    }
}

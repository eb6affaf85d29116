/*
 * Lists the user's saved AI creation records, showing the category name, the generated answer and
 * the formatted creation time.
 */
package com.zenlano.ff.talk.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiCreateRecordBean;

import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

public class MyCreateAdapter extends BaseQuickAdapter<AiCreateRecordBean, BaseViewHolder> {

    public MyCreateAdapter(@Nullable List<AiCreateRecordBean> data) {
        super(R.layout.item_my_create, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AiCreateRecordBean bean) {
        // When there is no category, setText is skipped and the title view keeps its current text.
        if (bean.getCategory() != null) {
            helper.setText(R.id.title,bean.getCategory().getName());
        }

        helper.setText(R.id.content,bean.getAnswer());
        // created_at is in seconds. Multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so large second values do not overflow int; for example, 5 s becomes 5000
        // ms.
        helper.setText(R.id.time, TimeUtils.millis2String(bean.getCreated_at()*1000L, "yyyy-MM-dd HH:mm:ss"));
    }
}

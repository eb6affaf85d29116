package com.zenlano.ff.talk.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiCreateCategoriesBean;

import d.e.a.b;
import d.e.a.e_2;
import d.i.a.a.e.d_2;

import java.util.List;

public class AiCreateAdapter extends BaseQuickAdapter<AiCreateCategoriesBean, BaseViewHolder> {

    public AiCreateAdapter(@Nullable List<AiCreateCategoriesBean> data) {
        super(R.layout.item_ai_create, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AiCreateCategoriesBean bean) {
        ((e_2) b.f(helper.itemView)
                .m(bean.getBackground_url())
                .t(new d.e.a.j.n.c.i(), new d_2(8)))
                .z((ImageView) helper.getView(R.id.background_url));

        b.f(helper.itemView)
                .m(bean.getLogo())
                .z((ImageView) helper.getView(R.id.logo));

        helper.setText(R.id.title,bean.getTitle());
        helper.setText(R.id.introduction,bean.getIntroduction());
    }
}

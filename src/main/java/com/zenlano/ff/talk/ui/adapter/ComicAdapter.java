package com.zenlano.ff.talk.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;

import d.e.a.b;
import d.e.a.e_2;
import d.i.a.a.e.d_2;

import java.util.List;

public class ComicAdapter extends BaseQuickAdapter<AiDrawBean, BaseViewHolder> {

    public ComicAdapter(@Nullable List<AiDrawBean> data) {
        super(R.layout.item_ai_comic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AiDrawBean bean) {
        ((e_2) b.f(helper.itemView)
                .m(bean.getResult_url())
                .t(new d.e.a.j.n.c.i(), new d_2(8)))
                .z((ImageView) helper.getView(R.id.image));
    }
}

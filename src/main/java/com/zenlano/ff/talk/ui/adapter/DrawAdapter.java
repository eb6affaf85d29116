package com.zenlano.ff.talk.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;

import d.a.a.b.a;
import d.d.a.a.e_2;
import d.e.a.b;
import d.i.a.a.e.d_2;

import java.util.List;

public class DrawAdapter extends BaseQuickAdapter<AiDrawBean, BaseViewHolder> {

    public DrawAdapter(@Nullable List<AiDrawBean> data) {
        super(R.layout.item_draw_result, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AiDrawBean bean) {
        ImageView imageView = helper.getView(R.id.image);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        int width = a.S();
        int margin = e_2.b(44);
        int designWidth = (width - margin) / 2;

        // an unknown ratio collapses the image to zero height
        double factor = 0;
        int imageSrc = R.mipmap.grid_render_horizontal;
        String imageRatio = bean.getImage_ratio();
        if (TextUtils.isEmpty(imageRatio)) {
            imageRatio = "";
        }
        switch (imageRatio) {
            case "横图":
                factor = 0.74;
                imageSrc = R.mipmap.grid_render_vertical;
                break;
            case "正方形":
                factor = 1;
                imageSrc = R.mipmap.grid_render_square;
                break;
            case "竖图":
                factor = 1.32;
                imageSrc = R.mipmap.grid_render_horizontal;
                break;
        }

        int scaledHeight = (int) (designWidth*factor);
        layoutParams.height =  scaledHeight;
        imageView.setLayoutParams(layoutParams);

        ((d.e.a.e_2) ((d.e.a.e_2) b.f(helper.itemView)
                .m(bean.getResult_url())
                .j(imageSrc))
                .t(new d.e.a.j.n.c.i(), new d_2(8)))
                .z(imageView);
    }
}

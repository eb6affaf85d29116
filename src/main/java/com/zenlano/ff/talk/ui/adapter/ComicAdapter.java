/*
 * Shows AI drawing results, one rounded, center-cropped image per item, loaded from the bean's
 * result URL.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class ComicAdapter extends BaseQuickAdapter<AiDrawBean, BaseViewHolder> {

    public ComicAdapter(@Nullable List<AiDrawBean> data) {
        super(R.layout.item_ai_comic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AiDrawBean bean) {
        // The Glide request is bound to the row view, so it follows that view's lifecycle.
        // Cropping runs before the radius-8 corner rounding.
        Glide.with(helper.itemView)
                .load(bean.getResult_url())
                .transform(new CenterCrop(), new RoundedCornersTransformation(8, 0))
                .into((ImageView) helper.getView(R.id.image));
    }
}

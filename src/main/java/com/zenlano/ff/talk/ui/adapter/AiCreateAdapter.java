/*
 * Binds each AI creation category to a card in a list. Glide loads the background image and the
 * logo from the bean's URLs, and the title and introduction are set as plain text.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiCreateCategoriesBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class AiCreateAdapter extends BaseQuickAdapter<AiCreateCategoriesBean, BaseViewHolder> {

    /**
     * The list goes to BaseQuickAdapter, which inflates item_ai_create for each row and calls
     * convert with that row's bean.
     */
    public AiCreateAdapter(@Nullable List<AiCreateCategoriesBean> data) {
        super(R.layout.item_ai_create, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AiCreateCategoriesBean bean) {
        // The background is center-cropped first and then rounded with radius 8 and no margin, so
        // the corners follow the cropped frame. The logo below is loaded with no transformation.
        Glide.with(helper.itemView)
                .load(bean.getBackground_url())
                .transform(new CenterCrop(), new RoundedCornersTransformation(8, 0))
                .into((ImageView) helper.getView(R.id.background_url));

        Glide.with(helper.itemView)
                .load(bean.getLogo())
                .into((ImageView) helper.getView(R.id.logo));

        helper.setText(R.id.title,bean.getTitle());
        helper.setText(R.id.introduction,bean.getIntroduction());
    }
}

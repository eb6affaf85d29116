/*
 * Shows AI drawing results in two columns. Each image view's height is set from the column width
 * and the bean's aspect label, and the same label chooses the placeholder Glide shows while
 * loading the result URL.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class DrawAdapter extends BaseQuickAdapter<AiDrawBean, BaseViewHolder> {

    public DrawAdapter(@Nullable List<AiDrawBean> data) {
        super(R.layout.item_draw_result, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AiDrawBean bean) {
        ImageView imageView = helper.getView(R.id.image);
        // The cast requires the image view's parent in item_draw_result to be a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        // The column width is half of the screen width minus 44dp. For example, a 1080px screen at
        // density 3 turns 44dp into 132px, giving (1080 - 132) / 2 = 474px.
        int width = ScreenUtils.getScreenWidth();
        int margin = SizeUtils.dp2px(44);
        int designWidth = (width - margin) / 2;

        // an unknown ratio collapses the image to zero height
        double factor = 0;
        int imageSrc = R.mipmap.grid_render_horizontal;
        String imageRatio = bean.getImage_ratio();
        // Null is replaced by an empty string because switching on a null String throws
        // NullPointerException. The empty string matches no case.
        if (TextUtils.isEmpty(imageRatio)) {
            imageRatio = "";
        }
        // Each listed label sets both the height factor and the placeholder. Any other label keeps
        // the defaults set above.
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

        // The height is truncated to an int. With the 474px column, factor 1.32 gives 625.68,
        // stored as 625px, and factor 0.74 gives 350px.
        layoutParams.height = (int) (designWidth*factor);
        imageView.setLayoutParams(layoutParams);

        Glide.with(helper.itemView)
                .load(bean.getResult_url())
                .placeholder(imageSrc)
                .transform(new CenterCrop(), new RoundedCornersTransformation(8, 0))
                .into(imageView);
    }
}

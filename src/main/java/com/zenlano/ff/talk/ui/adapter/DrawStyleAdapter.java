/*
 * Shows a row of drawing styles with one highlighted at a time. convert loads each logo and styles
 * the row as selected or not by comparing its adapter position with selectPosition.
 * setSelectPosition moves the highlight by redrawing only the previous row and the new row, and
 * oldPosition remembers which row was last highlighted.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawStyleBean;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class DrawStyleAdapter extends BaseQuickAdapter<AiDrawStyleBean, BaseViewHolder> {
    /**
     * Position of the highlighted style. It starts at the first item.
     */
    public int selectPosition = 0;
    /**
     * The last highlighted position, kept equal to selectPosition after each change so the
     * previous row can be redrawn without the highlight.
     */
    public int oldPosition = 0;

    public DrawStyleAdapter(@Nullable List<AiDrawStyleBean> data) {
        super(R.layout.item_image_style, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AiDrawStyleBean bean) {
        helper.setText(R.id.name,bean.getName());
        // Position 0 goes through Integer.parseInt, which throws NumberFormatException if that
        // logo is not numeric. Every other position loads the logo as a URL or path.
        if (helper.getAdapterPosition() == 0) {
            // the first style's logo holds a local resource id
            Glide.with(helper.itemView)
                    .asDrawable()
                    .load(Integer.parseInt(bean.getLogo()))
                    .transform(new CenterCrop(), new RoundedCornersTransformation(12, 0))
                    .into((BLImageView) helper.getView(2131296857));
        }else {
            Glide.with(helper.itemView)
                    .load(bean.getLogo())
                    .transform(new CenterCrop(), new RoundedCornersTransformation(12, 0))
                    .into((BLImageView) helper.getView(2131296857));
        }

        // Holders are recycled, so both branches reset the border, text color and bold flag
        // instead of setting them only on the selected row.
        if (helper.getAdapterPosition() == selectPosition) {
            helper.getView(2131296857).setBackground(getSelectBgDrawable());
            helper.setTextColor(R.id.name, Color.parseColor("#FD7E14"));
            ((TextView)helper.getView(R.id.name)).getPaint().setFakeBoldText(true);
        }else {
            helper.getView(2131296857).setBackground(null);
            helper.setTextColor(R.id.name, Color.parseColor("#949494"));
            ((TextView)helper.getView(R.id.name)).getPaint().setFakeBoldText(false);
        }

    }

    public void setSelectPosition(int selectPosition) {
        // Selecting the current item again returns early and skips two redundant redraws of the
        // same row.
        if (this.selectPosition == selectPosition) {
            return;
        }
        this.selectPosition = selectPosition;
        //更新原来选中项
        notifyItemChanged(oldPosition);
        //更新现在选中项
        notifyItemChanged(selectPosition);
        // oldPosition is updated only after both notifications, so the next call redraws this row
        // as the old one. For example, moving from 2 to 5 redraws rows 2 and 5, then stores 5.
        oldPosition = selectPosition;
    }

    /**
     * Builds a 2dp orange border with 12dp corners and no fill, so the logo stays visible inside
     * it.
     */
    private Drawable getSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(12))
                .setStrokeWidth(SizeUtils.dp2px(2))
                .setStrokeColor(Color.parseColor("#FFA55A"))
                .build();
    }

    private Drawable getSelectForbidBgDrawable(boolean isOriginal) {
        return isOriginal ? new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setStrokeWidth(SizeUtils.dp2px(2))
                .setStrokeColor(Color.parseColor("#FFA55A"))
                .build() : new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(12))
                .setSolidColor(Color.parseColor("#F7F8FA"))
                .setStrokeWidth(SizeUtils.dp2px(2))
                .setStrokeColor(Color.parseColor("#F7F8FA"))
                .build();
    }
}

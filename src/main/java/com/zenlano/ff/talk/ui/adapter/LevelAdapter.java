/*
 * Shows a list of selectable level strings and gives the selected row a different background from
 * the others.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.noober.background.drawable.DrawableCreator;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class LevelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means no row is highlighted, since adapter positions are never negative.
     */
    public int selectPosition = -1;

    public LevelAdapter(@Nullable List<String> data) {
        super(R.layout.item_level,data);
    }

    /**
     * Lets the caller start with a row already highlighted.
     */
    public LevelAdapter(@Nullable List<String> data,int selectPosition) {
        super(R.layout.item_level,data);
        this.selectPosition = selectPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.level,item);
        // Every bind picks one of the two backgrounds, so a recycled row never keeps an old
        // highlight.
        if (helper.getAdapterPosition() == selectPosition) {
            helper.getView(R.id.level).setBackgroundDrawable(getSelectBgDrawable());
        }else {
            helper.getView(R.id.level).setBackgroundDrawable(getUnSelectBgDrawable());
        }
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        // All rows are rebound, which clears the previous highlight without tracking its position.
        notifyDataSetChanged();
    }

    /**
     * The selected and unselected drawables share corners and border and differ only in fill
     * color.
     */
    private Drawable getSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#E3F8D5"))
                .setStrokeWidth(SizeUtils.dp2px(0.5f))
                .setStrokeColor(Color.parseColor("#E3E5E6"))
                .build();
    }

    private Drawable getUnSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#F5F6F7"))
                .setStrokeWidth(SizeUtils.dp2px(0.5f))
                .setStrokeColor(Color.parseColor("#E3E5E6"))
                .build();
    }
}

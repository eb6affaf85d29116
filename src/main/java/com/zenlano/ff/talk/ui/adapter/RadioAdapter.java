/*
 * Shows a list of strings as single-choice options. The row at selectPosition gets a filled orange
 * rounded background and white text; every other row gets a grey 1 dp outline and dark text.
 * setSelectPosition records the new choice and asks RecyclerView to rebind the previous row and
 * the new row. convert then repaints each row by comparing its adapter position with
 * selectPosition.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class RadioAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means nothing is chosen yet, because no adapter position equals it.
     */
    public int selectPosition = -1;
    /**
     * The row that was highlighted last, refreshed on the next change. It starts at 0, so the
     * first selection also rebinds row 0.
     */
    public int oldPosition = 0;

    public RadioAdapter(@Nullable List<String> data) {
        super(2131493112, data);
    }

    /**
     * A new drawable is built on every bind. The 8 dp corner radius is converted to pixels for the
     * current screen density.
     */
    private Drawable getSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8.0F))
                .setSolidColor(Color.parseColor("#FFA55A"))
                .build();
    }

    private Drawable getUnSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8.0F))
                .setStrokeWidth(SizeUtils.dp2px(1.0F))
                .setStrokeColor(Color.parseColor("#D9D9D9"))
                .build();
    }

    /**
     * Choosing the row that is already selected returns early and repaints nothing. Example:
     * selecting 3 and then 5 rebinds rows 3 and 5 on the second call and leaves oldPosition at 5.
     */
    public void setSelectPosition(int position) {
        if (this.selectPosition == position) {
            return;
        }
        selectPosition = position;

        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
        oldPosition = position;
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setText(2131297319, item);
        // getAdapterPosition is compared instead of the item text, so duplicate strings can still
        // be told apart.
        if (holder.getAdapterPosition() == selectPosition) {
            holder.getView(2131297319).setBackgroundDrawable(getSelectBgDrawable());
            holder.setTextColor(2131297319, Color.parseColor("#FFFFFF"));
        } else {
            holder.getView(2131297319).setBackgroundDrawable(getUnSelectBgDrawable());
            holder.setTextColor(2131297319, Color.parseColor("#202020"));
        }
    }
}

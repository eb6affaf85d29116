/*
 * Renders user comments with an icon, a name, a body and two labels. Each label's background color
 * is chosen by matching its text against a fixed set of label strings, and every match builds a
 * new rounded drawable on each bind.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.CommentBean;
import com.noober.background.drawable.DrawableCreator;

import android.graphics.Color;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter(@Nullable List<CommentBean> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentBean bean) {
        // getIcon is used as a drawable resource id, not as a URL.
        helper.setImageResource(R.id.icon,bean.getIcon());
        helper.setText(R.id.name,bean.getName());
        helper.setText(R.id.content,bean.getContent());

        helper.setText(R.id.label1,bean.getLabel1());
        helper.setText(R.id.label2,bean.getLabel2());

        // Matching is exact string equality. A label outside these cases keeps whatever background
        // the recycled row view already had, and a null label throws NullPointerException, as
        // switching on a null String does.
        switch (bean.getLabel1()) {
            case "功能强大":
                helper.getView(R.id.label1).setBackground(getDrawable("#EF95E8"));
                break;
            case "智能对话":
                helper.getView(R.id.label1).setBackground(getDrawable("#FD8A92"));
                break;
            case "发音准":
                helper.getView(R.id.label1).setBackground(getDrawable("#FFAA72"));
                break;
            case "学习助手":
                helper.getView(R.id.label1).setBackground(getDrawable("#FFEA97"));
                break;
            case "工作助手":
                helper.getView(R.id.label1).setBackground(getDrawable("#FF97AF"));
                break;
        }

        // label2 has its own palette, and the fall-through case gives two labels the same color.
        switch (bean.getLabel2()) {
            case "功能强大":
                helper.getView(R.id.label2).setBackground(getDrawable("#C5F0C8"));
                break;
            case "语法检查":
            case "发音准":
                helper.getView(R.id.label2).setBackground(getDrawable("#C5D2F0"));
                break;
            case "智能  ":
                helper.getView(R.id.label2).setBackground(getDrawable("#C5F0D5"));
                break;
        }
    }

    /**
     * Builds a new drawable with 6dp corners filled with the given hex color. Color.parseColor
     * throws IllegalArgumentException for a string it cannot parse.
     */
    private Drawable getDrawable(String value) {
        return new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(6f))
                .setSolidColor(Color.parseColor(value)).build();
    }
}

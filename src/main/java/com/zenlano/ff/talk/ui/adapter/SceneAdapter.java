/*
 * Binds each SceneBean to a row that shows its Chinese and English titles. Glide loads the logo
 * from getLogo into the row's image view without blocking. Glide.with(holder.itemView) ties the
 * request to that view, so a recycled row replaces any load still pending.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.bean.SceneBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class SceneAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> {

    public SceneAdapter(@Nullable List<SceneBean> data) {
        super(2131493114, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SceneBean item) {
        holder.setText(2131297449, item.getChinese_title());
        holder.setText(2131297458, item.getEnglish_title());
        Glide.with(holder.itemView)
                .load(item.getLogo())
                .into((ImageView) holder.getView(2131296915));
    }
}

/*
 * Lists chat categories, each with a logo, title and introduction, and shows a check image on the
 * selected one. The selected index starts from the value stored in MMKV under
 * CACHE_CATEGORIES_CHECK, or 0 if none is stored. setSelectIndex changes it and rebinds every row.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenlano.ff.talk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.bean.AiChatCategoriesBean;
import com.tencent.mmkv.MMKV;

import com.bumptech.glide.Glide;

import java.util.List;

public class SwitchAdapter extends BaseQuickAdapter<AiChatCategoriesBean, BaseViewHolder> {

    public int selectIndex = 0;

    public MMKV mmkv;

    public SwitchAdapter(@Nullable List<AiChatCategoriesBean> data) {
        super(2131493119, data);
        mmkv = MMKV.defaultMMKV();
        // The stored choice is only read here. Nothing in this class writes it back, so the caller
        // must store a new index itself.
        selectIndex = mmkv.decodeInt("CACHE_CATEGORIES_CHECK", 0);
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
        // The previous index is not kept, so every row is rebound rather than just the old and new
        // ones.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, AiChatCategoriesBean item) {
        Glide.with(holder.itemView).load(item.getLogo())
                .placeholder(2131231316)
                .into((ImageView) holder.getView(R.id.image));

        holder.setText(2131297363, item.getTitle());

        holder.setText(2131297333, item.getIntroduction());
        ImageView select = holder.getView(2131296882);
        // Rows at other positions hide the check with GONE, which also removes its layout space.
        if (selectIndex == holder.getAdapterPosition()) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }
    }
}

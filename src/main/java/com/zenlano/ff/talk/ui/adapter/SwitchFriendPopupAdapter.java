/*
 * Binds SpokenFriendBean rows for a picker popup and marks one of them as selected. The selection
 * is held as a friend id in mSelectFriendId. convert compares it with each item's id to choose the
 * bordered background and toggle a marker view, while setmSelectFriendId changes it and rebinds
 * every row. Rows also show a circle-cropped logo, a name cut from the title, a preview line, a
 * usage count and up to two tags.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.noober.background.drawable.DrawableCreator;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class SwitchFriendPopupAdapter extends BaseQuickAdapter<SpokenFriendBean, BaseViewHolder> {
    /**
     * With the default 0, only an item whose id is 0 is drawn as selected.
     */
    public int mSelectFriendId = 0;

    public SwitchFriendPopupAdapter(@Nullable List<SpokenFriendBean> data) {
        super(R.layout.rc_ai_spoken_switch_friend_popup,data);
    }


    public SwitchFriendPopupAdapter(@Nullable List<SpokenFriendBean> data,int selectFriendId) {
        super(R.layout.rc_ai_spoken_switch_friend_popup,data);
        this.mSelectFriendId = selectFriendId;
    }

    public void setmSelectFriendId(int mSelectFriendId) {
        this.mSelectFriendId = mSelectFriendId;
        // A full refresh is needed because both the previously selected row and the newly selected
        // row must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, SpokenFriendBean item) {
        Glide.with(helper.itemView).load(item.getLogo()).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into((ImageView) helper.getView(2131296903));
        String title = item.getTitle();
        // show only the part after "I'm" as the name
        if(title.contains("I'm")){
            title = title.split("I'm")[1];
        }
        helper.setText(R.id.tv_name,title);
        helper.setText(2131297349,item.getTitle()+"."+item.getFirst_talk());
        // The count gets a fixed suffix appended, so 12 is shown as "12人使用".
        helper.setText(R.id.tv_use_people_count,item.getUse_people_count()+"人使用");
        // Both branches set the marker visibility and the background, so a recycled row never
        // keeps a stale selected look.
        if(mSelectFriendId == item.getId()){
            helper.setVisible(2131297348,true);
            helper.getView(R.id.ll_friend).setBackgroundDrawable(getSelectBgDrawable());
        }else {
            helper.setVisible(2131297348,false);
            helper.getView(R.id.ll_friend).setBackgroundDrawable(getUnSelectBgDrawable());
        }

        // Tags are reset before binding because rows are recycled. Only the first two entries of
        // the tag list are shown.
        helper.getView(R.id.tv_tag1).setVisibility(View.GONE);
        helper.getView(R.id.tv_tag2).setVisibility(View.GONE);
        if(item.getTags()!=null&&item.getTags().size()>0){
            for(int i=0;i<item.getTags().size();i++){
                if(i==0){
                    helper.setText(R.id.tv_tag1,item.getTags().get(i));
                    helper.setVisible(R.id.tv_tag1,true);
                }else {
                    if(i==1){
                        helper.setText(R.id.tv_tag2,item.getTags().get(i));
                        helper.setVisible(R.id.tv_tag2,true);
                    }
                }
            }
        }
        helper.addOnClickListener(2131296937);
    }

    /**
     * Both drawables share 8dp corners, a white fill and a 1dp stroke, converted to pixels for the
     * screen density. Only the stroke colour differs, and a new drawable is built on every bind.
     */
    private Drawable getSelectBgDrawable(){
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setStrokeWidth(SizeUtils.dp2px(1))
                .setStrokeColor(Color.parseColor("#FD7E14"))
                .build();
    }
    private Drawable getUnSelectBgDrawable(){
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setStrokeWidth(SizeUtils.dp2px(1))
                .setStrokeColor(Color.parseColor("#F3F5F7"))
                .build();
    }
}

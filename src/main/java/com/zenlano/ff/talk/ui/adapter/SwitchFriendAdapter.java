/*
 * Binds each SpokenFriendBean into one list row. The logo is loaded with Glide, the name is cut
 * from the title, a preview line joins the full title and the first talk line, and at most two
 * tags are shown. One child view is registered for clicks, so the host's child-click listener
 * receives them.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.SpokenFriendBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class SwitchFriendAdapter extends BaseQuickAdapter<SpokenFriendBean, BaseViewHolder> {
    public Context mContext;
    public SwitchFriendAdapter(Context  context,@Nullable List<SpokenFriendBean> data) {
        super(R.layout.rc_ai_spoken_switch_friend,data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SpokenFriendBean item) {
        Glide.with(helper.itemView).load(item.getLogo()).into((ImageView) helper.getView(R.id.iv_logo));
        String title = item.getTitle();
        // show only the part after "I'm" as the name
        if(title.contains("I'm")){
            title = title.split("I'm")[1];
        }
        helper.setText(R.id.tv_name,title);
        helper.setText(R.id.talk_content,item.getTitle()+"."+item.getFirst_talk());

        // Both tags are hidden before binding because rows are recycled. Only tags at index 0 and
        // 1 are shown, and later ones are ignored.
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
}

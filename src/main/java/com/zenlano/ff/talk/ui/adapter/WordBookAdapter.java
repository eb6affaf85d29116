/*
 * Binds each saved word into a word-book row showing the word, its British and American phonetics,
 * and up to two parts of speech with their meanings. All of this is read from the JSON kept in the
 * item's info field. convert parses that JSON into TranslateResultBean, walks dict, word_result
 * and simple_means to the first symbols entry, and blanks or hides the views when any step is
 * missing. A child click on the star view is registered for the host to handle.
 */
package com.zenlano.ff.talk.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.FavoriteWordBean;
import com.zenlano.ff.talk.bean.TranslatePartsBean;
import com.zenlano.ff.talk.bean.TranslateResultBean;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class WordBookAdapter extends BaseQuickAdapter<FavoriteWordBean, BaseViewHolder> {

    public WordBookAdapter(@Nullable List<FavoriteWordBean> data) {
        super(R.layout.rc_ai_spoken_word_book,data);
    }

    @Override
    public void convert(BaseViewHolder helper, FavoriteWordBean item) {
        helper.setText(R.id.word,item.getWord());

        List<TranslatePartsBean> partsBeanList = null;
        TranslateResultBean wordResultBean = null;
        // Any parse error is caught and logged, which leaves wordResultBean null, so the row takes
        // the blank-phonetics branch instead of crashing the list.
        try {
          wordResultBean = GsonUtils.fromJson(item.getInfo(),TranslateResultBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each level is null-checked in order because any of them may be absent from the stored
        // JSON. Only the first symbols entry is used.
        if(wordResultBean!=null&&wordResultBean.getDict()!=null
                &&wordResultBean.getDict().getWord_result()!=null&&wordResultBean.getDict().getWord_result().getSimple_means()!=null
                &&wordResultBean.getDict().getWord_result().getSimple_means().getSymbols()!=null
                &&wordResultBean.getDict().getWord_result().getSimple_means().getSymbols().size()>0){
            // A ph_en of "wɜːd" is shown as "/ˈwɜːd/", because the stress mark is always prepended
            // to whatever value is stored.
            helper.setText(R.id.phonetic_symbol_en,new StringBuilder().append("/ˈ").append(wordResultBean.getDict().getWord_result().getSimple_means().getSymbols().get(0).getPh_en()).append("/").toString());
            helper.setText(R.id.phonetic_symbol_us,"/ˈ"+wordResultBean.getDict().getWord_result().getSimple_means().getSymbols().get(0).getPh_am()+"/");
            partsBeanList = wordResultBean.getDict().getWord_result().getSimple_means().getSymbols().get(0).getParts();
        }else {
            // Phonetics are cleared rather than hidden, so a recycled row never shows the previous
            // word's symbols. partsBeanList stays null, which hides every meaning view below.
            helper.setText(R.id.phonetic_symbol_en,"");
            helper.setText(R.id.phonetic_symbol_us,"");
        }
        if(partsBeanList!=null&&partsBeanList.size()>0){
            helper.getView(R.id.mean_type_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.mean_type_1_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.mean_type_1,partsBeanList.get(0).getPart());
            String type1_parts = "";
            // Each meaning is followed by "; ", so ["word", "term"] gives "word; term; " with a
            // trailing separator.
            for(String s : partsBeanList.get(0).getMeans()){
                type1_parts = new StringBuilder().append(type1_parts).append(s).append("; ").toString();
            }
            helper.setText(R.id.mean_type_1_content,type1_parts);
            // Only the first two parts are shown, and any third or later part is dropped.
            if(partsBeanList.size()>1){
                helper.getView(R.id.mean_type_2).setVisibility(View.VISIBLE);
                helper.getView(R.id.mean_type_2_content).setVisibility(View.VISIBLE);
                helper.setText(R.id.mean_type_2,partsBeanList.get(1).getPart());
                String type2_parts = "";
                for(String s : partsBeanList.get(1).getMeans()){
                    type2_parts = new StringBuilder().append(type2_parts).append(s).append("; ").toString();
                }
                helper.setText(R.id.mean_type_2_content,type2_parts);

            }else {
                helper.getView(R.id.mean_type_2).setVisibility(View.GONE);
                helper.getView(R.id.mean_type_2_content).setVisibility(View.GONE);
            }
        }else {
            // Without parts, every meaning view is hidden so that recycled rows stay consistent.
            helper.getView(R.id.mean_type_1).setVisibility(View.GONE);
            helper.getView(R.id.mean_type_1_content).setVisibility(View.GONE);
            helper.getView(R.id.mean_type_2).setVisibility(View.GONE);
            helper.getView(R.id.mean_type_2_content).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.word_book_star);
    }
}

/*
 * Shows one image whose URL arrives in the "url" intent extra, cropped to fill and drawn with
 * rounded corners. A create button opens DrawAndComicActivity with index 1 in its bundle and then
 * closes this screen. initPresenter reads the URL before initView loads it.
 */
package com.zenlano.ff.talk.ui.activity;

import android.os.Bundle;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.databinding.ActivityComicBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenlano.ff.talk.common.StatusBarUtils;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ComicDetailActivity extends BaseActivity<ActivityComicBinding> {
    public String imgUrl;
    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953,true);
        StatusBarUtils.setStatusBarTransparent(this);
        imgUrl=getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        // Center crop runs before the corner rounding, so the corners are cut from the cropped
        // image; the rounding uses radius 8 and margin 0.
        Glide.with(this).load(imgUrl)
                .transform(new CenterCrop(), new RoundedCornersTransformation(8, 0))
                .into(mDataBinding.image);

        mDataBinding.ivBack.setOnClickListener(view -> {
            finish();
        });
        mDataBinding.tvCreate.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index",1);
            startActivity(DrawAndComicActivity.class,bundle);
            // Finishing here keeps this detail screen off the back stack once the creation screen
            // is open.
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comic;
    }
}

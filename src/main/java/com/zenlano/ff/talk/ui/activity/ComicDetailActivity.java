package com.zenlano.ff.talk.ui.activity;

import android.os.Bundle;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.databinding.ActivityComicBinding;

import d.e.a.b;
import d.e.a.j.n.c.i;
import app.talk.core.common.util.StatusBarUtils;
import app.talk.core.common.ui.RoundedCornersTransform;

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
        b.g(this).m(imgUrl)
                .t(new i(), new RoundedCornersTransform(8))
                .z(mDataBinding.image);

        mDataBinding.ivBack.setOnClickListener(view -> {
            finish();
        });
        mDataBinding.tvCreate.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index",1);
            startActivity(DrawAndComicActivity.class,bundle);
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comic;
    }
}

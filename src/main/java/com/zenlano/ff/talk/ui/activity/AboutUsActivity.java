/*
 * Shows an about screen whose status bar is styled during setup, whose version label reads the
 * app's version name with a leading "v", and whose back button closes the screen.
 */
package com.zenlano.ff.talk.ui.activity;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.databinding.ActivityAboutUsBinding;

import com.blankj.utilcode.util.AppUtils;
import com.zenlano.ff.talk.common.StatusBarUtils;

public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding> {
    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setStatusBarTransparent(this);
    }

    @Override
    public void initView() {
        // The version name is prefixed with "v", so a version name of 1.2.0 shows as "v1.2.0".
        mDataBinding.tvVersionName.setText("v" + AppUtils.getAppVersionName());
        mDataBinding.ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
}

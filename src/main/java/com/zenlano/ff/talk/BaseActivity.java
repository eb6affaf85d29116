/*
 * Base activity that sets a data-binding layout, lets subclasses wire presenter and views, and
 * manages one reusable loading dialog.
 */
package com.zenlano.ff.talk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    public B mDataBinding;
    private ProgressDialog loadingDialog;

    public abstract void initPresenter();

    public abstract void initView();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists before initPresenter and initView, which run in that order, so both
        // can use mDataBinding.
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        initPresenter();
        initView();
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Only outside touches are blocked; back still cancels the dialog.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        // Skips show while finishing so no window attaches to a closing activity; a repeat call
        // only updates the message.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(int stringRes) {
        showLoading(getString(stringRes));
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog window is not leaked.
        dismissLoading();
        super.onDestroy();
    }
}

/*
 * Fragment counterpart of BaseActivity: inflates a data-binding layout in onCreateView, runs
 * initPresenter then initView, and keeps one loading dialog.
 */
package com.zenlano.ff.talk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    public B mDataBinding;
    public Context mContext;
    public View rootView;
    private ProgressDialog loadingDialog;

    public abstract void initPresenter();

    public abstract void initView();

    public abstract int getLayoutResource();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set here, before onCreateView, and never cleared, so the dialog and intent helpers reuse
        // this context after later lifecycle steps.
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutResource(), container, false);
        rootView = mDataBinding.getRoot();
        initPresenter();
        initView();
        return rootView;
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(mContext, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mContext, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mContext);
            // Unlike BaseActivity, setCancelable(false) also blocks back, so only dismissLoading
            // closes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        // No finishing check here; a repeat call only changes the message.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissal happens in onDestroy, so a dialog still showing when the view is destroyed
        // stays up until then.
        dismissLoading();
        super.onDestroy();
    }
}

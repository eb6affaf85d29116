/*
 * Account-deletion screen: the delete button only opens a PrivacyDialog once the tick box is
 * selected, and confirming that dialog dismisses it and finishes open activities back to
 * MainActivity.
 */
package com.zenlano.ff.talk.ui.activity;

import android.app.Activity;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.databinding.ActivityDeleteAccountBinding;

import com.blankj.utilcode.util.ActivityUtils;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.common.PrivacyDialog;

public class DeleteAccountActivity extends BaseActivity<ActivityDeleteAccountBinding> {
    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> finish());

        // The tick toggles its own selected state, and that flag is the only consent record the
        // delete button reads.
        mDataBinding.ivTick.setOnClickListener(v -> {
            if (mDataBinding.ivTick.isSelected()) {
                mDataBinding.ivTick.setSelected(false);
            } else {
                mDataBinding.ivTick.setSelected(true);
            }
        });

        mDataBinding.tvDeleteAccount.setOnClickListener(v -> {
            // Without the tick, the user only gets a toast and no dialog opens.
            if (!mDataBinding.ivTick.isSelected()) {
                ToastUtils.show("请先确认注销内容");
                return;
            }
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.show();
            // The listener is attached after show(); finishToMain runs from the dialog's confirm
            // callback.
            dialog.setOnConfirmListener(() -> finishToMain(dialog));
        });
    }

    // Closes the dialog and finishes the listed activities until MainActivity is reached
    public static void finishToMain(PrivacyDialog dialog) {
        dialog.dismiss();
        // Walks the list in the order ActivityUtils returns it and finishes each activity with no
        // transition. The first activity whose class is exactly MainActivity stops the loop, so
        // entries after it stay open, and a subclass of MainActivity would not match. If no
        // MainActivity is listed, every activity is finished.
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (!activity.getClass().equals(MainActivity.class)) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            } else {
                return;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_account;
    }
}

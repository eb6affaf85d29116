/*
 * Settings screen built entirely in code on an empty layout. It shows a title bar with a back
 * button, then a feedback row for everyone, and rows to delete the account and log out only when
 * UserManager reports a login. Rows come from addItem, which appends a clickable 56dp TextView to
 * the vertical container.
 */
package com.zenlano.ff.talk.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.databinding.ActivitySettingBinding;

/**
 * 设置：意见反馈、注销账号、退出登录
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void initView() {
        // activity_setting 是空布局：标题栏和各项在这里建
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(this);
        ImageView ivBack = new ImageView(this);
        ivBack.setImageResource(android.R.drawable.ic_menu_revert);
        ivBack.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        ivBack.setOnClickListener(v -> finish());
        bar.addView(ivBack, new FrameLayout.LayoutParams(SizeUtils.dp2px(48), SizeUtils.dp2px(48)));
        TextView tvTitle = new TextView(this);
        tvTitle.setText("设置");
        tvTitle.setTextSize(18);
        bar.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));

        addItem(content, "意见反馈", v -> startActivity(FeedBackActivity.class));
        // Login state is read once, when the view is built; the rows do not change while the
        // screen stays open.
        if (UserManager.isLogin()) {
            addItem(content, "注销账号", v -> startActivity(DeleteAccountActivity.class));
            addItem(content, "退出登录", v -> {
                // Saves a null user in place of the current one, then closes the screen.
                UserManager.saveUser(null, true);
                finish();
            });
        }
        ((ViewGroup) mDataBinding.getRoot()).addView(content);
    }

    /**
     * Rows are appended, so the order of the addItem calls is the order on screen.
     */
    private void addItem(LinearLayout content, String text, View.OnClickListener listener) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is only horizontal; vertical centring comes from the gravity and the fixed 56dp
        // height.
        item.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0);
        item.setOnClickListener(listener);
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(56)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}

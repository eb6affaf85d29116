/*
 * Shows a web page in an activity whose layout is empty. initView builds a title bar with a back
 * button and a WebView in code, then adds them to the binding's root. The title and URL come from
 * the "title" and "url" intent extras, and the WebView is kept in a field so onDestroy can release
 * it.
 */
package com.zenlano.ff.talk.ui.activity;

import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.databinding.ActivityPrivacyBinding;

/**
 * 网页（用户协议、隐私政策、会员协议）：extras "url" 与 "title"
 */
public class PrivacyActivity extends BaseActivity<ActivityPrivacyBinding> {
    public WebView webView;

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void initView() {
        // activity_privacy 是空布局：标题栏和 WebView 在这里建
        FrameLayout bar = new FrameLayout(this);
        ImageView ivBack = new ImageView(this);
        ivBack.setImageResource(android.R.drawable.ic_menu_revert);
        ivBack.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        ivBack.setOnClickListener(v -> finish());
        // A 48dp square with 12dp padding on each side leaves a 24dp area for the icon.
        bar.addView(ivBack, new FrameLayout.LayoutParams(SizeUtils.dp2px(48), SizeUtils.dp2px(48)));
        TextView tvTitle = new TextView(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvTitle.setTextSize(18);
        bar.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
        // Height 0 with weight 1 lets the WebView take all the height left below the 48dp bar.
        content.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ((ViewGroup) mDataBinding.getRoot()).addView(content);
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources; it must not be used after this.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }
}

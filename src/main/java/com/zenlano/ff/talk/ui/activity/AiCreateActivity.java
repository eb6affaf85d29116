/*
 * Builds a form for one AI writing category received through the intent, turns the filled form
 * into a prompt, and opens the detail screen with it. initPresenter must run before initView,
 * because initView reads the category bean that initPresenter loads. addChildView creates one
 * input widget per config and appends it to mLstView in config order. getASK then walks the
 * configs by index and asks getValue for the widget at the same index, replacing each bracketed
 * config name in the prompt with that widget's value. The notice text ends in a clickable part
 * that opens a dialog, which can fill every widget with its default value.
 */
package com.zenlano.ff.talk.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiCreateCategoriesBean;
import com.zenlano.ff.talk.bean.InputConfigsBean;
import com.zenlano.ff.talk.databinding.ActivityAiCreateBinding;
import com.zenlano.ff.talk.ui.view.InputNumView;
import com.zenlano.ff.talk.ui.view.InputView;
import com.zenlano.ff.talk.ui.view.RadioView;
import com.tencent.mmkv.MMKV;

import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.RemindDialog;

import java.util.ArrayList;
import java.util.List;

public class AiCreateActivity extends BaseActivity<ActivityAiCreateBinding> {

    /**
     * Intent extra key under which the category bean arrives; it is cast to AiCreateCategoriesBean
     * when read.
     */
    public static final String KEY_DATA = "KEY_DATA";
    public AiCreateCategoriesBean aiCreateBean;
    /**
     * Input widgets in the same order as the category's input configs, so index i here is read as
     * the value for config i in getASK and getValue.
     */
    public List<View> mLstView;
    public MMKV mmkv;
    public RemindDialog remindDialog;


    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setStatusBarTransparent(this);
        mmkv = MMKV.defaultMMKV();
        aiCreateBean = (AiCreateCategoriesBean) getIntent().getSerializableExtra(KEY_DATA);

    }

    @Override
    public void initView() {
        mLstView = new ArrayList<>();
        mDataBinding.tvTitle.setText(aiCreateBean.getTitle());
        // The link movement method is what lets the ClickableSpan set in getSpannableString
        // receive taps.
        mDataBinding.tvNotice.setMovementMethod(LinkMovementMethod.getInstance());
        mDataBinding.tvNotice.setText(getSpannableString(aiCreateBean.getNotice(), aiCreateBean.getNotice_demo_name()));
        addChildView(aiCreateBean.getInput_configs());
        mDataBinding.ivBack.setOnClickListener(v -> {
            finish();
        });
        // A user who is not logged in is sent to login before any prompt is built. An empty result
        // from getASK means a required field was blank, so the detail screen does not open.
        mDataBinding.flCreate.setOnClickListener(v -> {
            if (!UserManager.isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }
            String ask = getASK();
            if (TextUtils.isEmpty(ask)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(AiCreateDetailActivity.KEY_ASK, ask);
            bundle.putString(AiCreateDetailActivity.KEY_TITLE, aiCreateBean.getTitle());
            bundle.putInt(AiCreateDetailActivity.KEY_CATEGORY_ID, aiCreateBean.getId());
            startActivity(AiCreateDetailActivity.class, bundle);
            //免费次

            if (!mmkv.decodeBool("CACHE_OPERATE_FREE", false)) {
                mmkv.encode("CACHE_OPERATE_FREE", true);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_create;
    }


    /**
     * 添加子控件
     */
    private void addChildView(List<InputConfigsBean> data) {
        if (data == null)
            return;
        mLstView.clear();
        for (InputConfigsBean bean : data) {
            // Config types other than the two labels below, the text-input label and the
            // single-choice label, add no widget.
            switch (bean.getConfig_type()) {
                case "输入框":
                    // Text inputs with a limit above 20 get an InputView; a limit of 20 or less,
                    // for example 10, gets an InputNumView.
                    if (bean.getConfig_input_num_limit() > 20) {
                        InputView inputTextView = new InputView(this, bean);
                        mLstView.add(inputTextView);
                        mDataBinding.llViewContent.addView(inputTextView);
                    } else {
                        InputNumView inputNumView = new InputNumView(this, bean);
                        mLstView.add(inputNumView);
                        mDataBinding.llViewContent.addView(inputNumView);
                    }
                    break;
                case "单选题":
                    RadioView radioView = new RadioView(this, bean);
                    mLstView.add(radioView);
                    mDataBinding.llViewContent.addView(radioView);
                    break;

            }
        }
    }

    /**
     * 演示默认值
     */
    private void demoDefault() {
        // Text widgets get their default text set directly. Radio widgets select the choice equal
        // to the default, and if no choice matches, their selection is left unchanged.
        for (View childView : mLstView) {

            if (childView instanceof InputView) {
                InputView inputTextView = (InputView) childView;
                inputTextView.editText.setText(inputTextView.config.getConfig_default_value());
            }
            if (childView instanceof InputNumView) {
                InputNumView inputNumView = (InputNumView) childView;
                inputNumView.editText.setText(inputNumView.config.getConfig_default_value());

            }
            if (childView instanceof RadioView) {
                RadioView radioView = (RadioView) childView;
                String config_default_value = radioView.config.getConfig_default_value();
                for (int i = 0; i < radioView.choices.size(); i++) {
                    if (TextUtils.equals(config_default_value, radioView.choices.get(i))) {
                        radioView.adapter.setSelectPosition(i);
                        radioView.selectedValue = radioView.choices.get(i);
                    }

                }
            }
        }
    }


    /**
     * Builds str followed by demo, puts an image over the last character of str, and makes the
     * demo part clickable. For str "abc " and demo "xyz", the image covers index 3 to 4 and the
     * click span covers 4 to 7. str needs at least one character, because the image span starts at
     * str.length() - 1.
     */
    private SpannableStringBuilder getSpannableString(String str, String demo) {
        int spaceLength = 1;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str + demo);
        int imageResource = 2131231165;
        Drawable drawable = getResources().getDrawable(imageResource);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        spannableString.setSpan(new ImageSpan(this, 2131231165, ImageSpan.ALIGN_BOTTOM), str.length() - spaceLength, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showRemindDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the demo link in a fixed colour with no underline and no highlight
                // background.
                ds.setColor(Color.parseColor("#FD7E14"));
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        }, str.length(), str.length() + demo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 获取提问内容
     */
    private String getASK() {
        // Returns an empty string as soon as a required field is empty. Otherwise every occurrence
        // of 【name】 in the prompt is replaced with that field's value; for example, the prompt
        // "Write about 【topic】" with topic "rain" becomes "Write about rain".
        String prompt = aiCreateBean.getPrompt();
        for (int i = 0; i < aiCreateBean.getInput_configs().size(); i++) {
            InputConfigsBean inputBean = aiCreateBean.getInput_configs().get(i);
            String inputValue = getValue(i);
            if (inputBean.isConfig_must_be_set() && TextUtils.isEmpty(inputValue)) {
                return "";
            }
            prompt = prompt.replace("【" + inputBean.getConfig_name() + "】", getValue(i));

        }
        return prompt;
    }


    /**
     * Reads the widget stored at the config's index; a view of any other type yields an empty
     * string.
     */
    private String getValue(int index) {
        View child = mLstView.get(index);
        if (child instanceof InputView) {
            InputView inputView = (InputView) child;
            return inputView.getValue();
        } else if (child instanceof InputNumView) {
            InputNumView inputView = (InputNumView) child;
            return inputView.getValue();
        } else if (child instanceof RadioView) {
            RadioView radioView = (RadioView) child;
            return radioView.getValue();
        }
        return "";
    }

    /**
     * 显示演示弹窗
     */
    private void showRemindDialog() {
        // The dialog and its listener are built once and then reused. Confirming fills in the
        // defaults and closes the dialog, and show is skipped while the dialog is already visible.
        if (remindDialog == null) {
            remindDialog = new RemindDialog(this);
            remindDialog.onConfirmListener = new RemindDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    demoDefault();
                    remindDialog.dismiss();
                }
            };
        }
        if (!remindDialog.isShowing()) {
            remindDialog.show();
        }

    }
}

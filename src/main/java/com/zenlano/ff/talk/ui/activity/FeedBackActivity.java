/*
 * Feedback form. It keeps a live "n/300" character count, rejects an empty description, and sends
 * the description and contact text through ApiClient's submitFeedback call. The screen closes only
 * when the server reports the entry saved, and a separate button calls UserManager.contactUs.
 */
package com.zenlano.ff.talk.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.FeedBackBean;
import com.zenlano.ff.talk.databinding.ActivityFeedbackBinding;

import com.zenlano.ff.talk.common.UserManager;
import api.ApiClient;
import api.ResponseCallback;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class FeedBackActivity extends BaseActivity<ActivityFeedbackBinding> {
    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void initView() {
        mDataBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the raw length, spaces included, so typing 12 characters gives "12/300".
                mDataBinding.tvLenght.setText(editable.length()+"/300");
            }
        });



        mDataBinding.ivBack.setOnClickListener(v -> finish());
        mDataBinding.tvSubmit.setOnClickListener(v -> {
            // The text is trimmed, so input made only of whitespace counts as empty and is
            // rejected before any request.
            String content = mDataBinding.etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入您要反馈的问题描述");
                return;
            }

            // Contact is optional, and an empty string is sent as it is.
            String contact = mDataBinding.etContact.getText().toString().trim();
            feedback(content, contact);
        });

        mDataBinding.tvContactUs.setOnClickListener(v -> {
            UserManager.contactUs();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private void feedback(String content, String contact) {
        ResponseCallback<BaseResponseBean<FeedBackBean>> callback = new ResponseCallback<BaseResponseBean<FeedBackBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<FeedBackBean>> call, Response<BaseResponseBean<FeedBackBean>> response) {
                // Business errors and transport failures show the same retry toast and leave the
                // form filled in.
                ToastUtils.show("提交失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<FeedBackBean>> call, Response<BaseResponseBean<FeedBackBean>> response) {
                // A reply with a null body or data, or with save_result false, does nothing: there
                // is no toast and the screen stays open.
                if (response.body() != null && response.body().getData() != null){
                    if (response.body().getData().isSave_result()){
                        ToastUtils.show("提交成功",Toast.LENGTH_SHORT);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                ToastUtils.show("提交失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        };
        // ApiClient builds the call and queues it with the callback above, which handles the
        // result through onSuccess, onBizError or onFailure.
        Call call = ApiClient.getInstance().getApiService().submitFeedback(content, contact);
        ApiClient.getInstance().enqueue(callback, call);
    }

}

/*
 * Shows one AI writing result, either by generating it from a prompt passed in the intent or by
 * displaying a saved record passed as a serializable extra. chat sends the prompt with the current
 * category id and writes the answer into the content view. It then calls lastChatRecord, which
 * fetches the newest record to learn its id and posts an event so the created-records list
 * refreshes. isCreate is true while a request runs, and the again, copy and delete actions refuse
 * to act until it is false. deleteAiRecord removes the record whose id is held in recordId.
 */
package com.zenlano.ff.talk.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AIWordBean;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.AiCreateRecordBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.ActivityAiCreateDetailBinding;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenlano.ff.talk.common.UserManager;
import api.ResponseCallback;
import api.AiRepository;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * ai创作内容详情
 */
public class AiCreateDetailActivity extends BaseActivity<ActivityAiCreateDetailBinding> implements View.OnClickListener {

    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_ASK = "KEY_ASK";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    /**
     * Id used by deleteAiRecord. It is set from the saved record in initData or from the newest
     * record after generation, and stays 0 until one of those happens.
     */
    public long recordId;
    public String mAsk, mTitle;
    /**
     * Category id sent with each chat. It is 0 when the intent lacks it and is overwritten by the
     * saved record's category when there is one.
     */
    public int mAiCategoryId;
    /**
     * Blocks a second generation, and blocks copying or deleting, while text is still being
     * produced.
     */
    public boolean isCreate = false;
    public MMKV mmkv;
    public AiCreateRecordBean createRecordBean;
    public View contentView;
    public PopupWindow menuPopup;


    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setStatusBarTransparent(this);
        mmkv = MMKV.defaultMMKV();
        mAsk = getIntent().getStringExtra(KEY_ASK);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mAiCategoryId = getIntent().getIntExtra(KEY_CATEGORY_ID, 0);
        createRecordBean = (AiCreateRecordBean) getIntent().getSerializableExtra(KEY_DATA);
    }

    @Override
    public void initView() {

        if (!TextUtils.isEmpty(mTitle)) {
            mDataBinding.tvTitle.setText(mTitle);
        }
        //处理 生成内容
        if (!TextUtils.isEmpty(mAsk)) {
            // Generation starts at once when a prompt arrives. This reads UserManager.userInfo,
            // and AiCreateActivity checks login before opening this screen with a prompt.
            chat(UserManager.userInfo.getId(), "");
        }
        //处理 详情内容
        if (createRecordBean != null) {
            // A saved record fills in the title, category, id, prompt and answer.
            initData();
        }

        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivMenu.setOnClickListener(this);
        mDataBinding.flAgain.setOnClickListener(this);
        mDataBinding.flCopy.setOnClickListener(this);
        mDataBinding.flDelete.setOnClickListener(this);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_create_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                showMenuPopup(mDataBinding.ivMenu);
                break;
            case R.id.fl_again:
                //再次生成
                if (isCreate) {
                    ToastUtils.show("生成中，请稍后", Toast.LENGTH_LONG);
                    return;
                }
                if (!UserManager.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                chat(UserManager.userInfo.getId(), "");
                //免费次
                if (!mmkv.decodeBool("CACHE_OPERATE_FREE", false)) {
                    mmkv.encode("CACHE_OPERATE_FREE", true);
                }
                break;
            case R.id.fl_copy:
                if (isCreate) {
                    ToastUtils.show("生成中，请稍后", Toast.LENGTH_LONG);
                    return;
                }
                //复制到剪切版
                ClipboardUtils.copyText(mDataBinding.tvContent.getText());
                ToastUtils.show("已复制到剪切板", Toast.LENGTH_LONG);
                break;
            case R.id.fl_delete:
                if (isCreate) {
                    ToastUtils.show("生成中，请稍后", Toast.LENGTH_LONG);
                    return;
                }
                //删除记录
                deleteAiRecord();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A record without a category keeps the title and category id that came from the intent.
        if (createRecordBean.getCategory() != null) {
            mDataBinding.tvTitle.setText(createRecordBean.getCategory().getName());
            mAiCategoryId = createRecordBean.getCategory().getId();
        }
        recordId = createRecordBean.getId();
        mAsk = createRecordBean.getAsk();
        mDataBinding.tvContent.setText(createRecordBean.getAnswer());
    }

    /**
     * ai创作
     *
     * @param userId  用户id
     */
    private void chat(long userId, String content) {
        // The placeholder stays until one of the three callbacks replaces it, and each callback
        // path clears isCreate before it ends.
        mDataBinding.tvContent.setText("生成中...");
        isCreate = true;
        AiRepository.getInstance().sendChat(mAsk, userId, -1L, mAiCategoryId, content, new ResponseCallback<BaseResponseBean<AIWordBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AIWordBean>> call, Response<BaseResponseBean<AIWordBean>> response) {
                // Business errors show the message from the response body in place of the answer.
                mDataBinding.tvContent.setText(response.body().getMsg());
                isCreate = false;
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AIWordBean>> call, Response<BaseResponseBean<AIWordBean>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    mDataBinding.tvContent.setText("系统错误，请重试");
                    mDataBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    isCreate = false;
                    return;
                }
                AIWordRecordBean recordBean = response.body().getData().getAi_word_record();
                if (recordBean == null || TextUtils.isEmpty(recordBean.getAnswer())) {
                    mDataBinding.tvContent.setText("系统错误，请重试");
                    mDataBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    isCreate = false;
                    return;
                }
                String answer = recordBean.getAnswer();
                String content = "";
                // Builds the answer one character at a time, updating the text and scrolling to
                // the bottom after each step. For the answer "abc" the view shows "a", "ab", then
                // "abc". On the last character it fetches the newest record and clears isCreate.
                for (int i = 0; i < answer.length(); i++) {
                    char c = (answer.charAt(i));
                    content += String.valueOf(c);
                    mDataBinding.tvContent.setText(content);
                    mDataBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    if (i == answer.length() - 1) {
                        lastChatRecord();
                        isCreate = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {
                mDataBinding.tvContent.setText("系统错误，请重试");
                isCreate = false;
            }
        });
    }

    /**
     * 获取最新的记录
     */
    private void lastChatRecord() {
        // Every outcome posts the refresh event, so the created-records list updates even when the
        // id cannot be read. Only a successful response with data updates recordId.
        AiRepository.getInstance().fetchLastWordRecord(new ResponseCallback<BaseResponseBean<AIWordRecordBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {
                //刷新ai生成缓存
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_MY_CREATE", null));
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {
                //刷新ai生成缓存
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_MY_CREATE", null));
                if (response.body() == null || response.body().getData() == null)
                    return;
                recordId = response.body().getData().getId();
            }

            @Override
            public void onFailure(Call<?> call, Throwable throwable) {
                //刷新ai生成缓存
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_MY_CREATE", null));
            }
        });
    }

    private void deleteAiRecord() {
        // Sends a one-element id array. Business errors and failures still post the delete event
        // but keep this screen open; only a successful response with non-null data also closes the
        // screen.
        AiRepository.getInstance().deleteRecords(
                new long[]{recordId},
                new ResponseCallback<BaseResponseBean>() {
                    @Override
                    public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                        //刷新AI创作
                        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_DELETE_MY_CREATE", null));
                    }

                    @Override
                    public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                        if (response.body() == null || response.body().getData() == null)
                            return;
                        //刷新AI创作
                        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_DELETE_MY_CREATE", null));
                        finish();
                    }

                    @Override
                    public void onFailure(Call<?> call, Throwable throwable) {
                        //刷新AI创作
                        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_DELETE_MY_CREATE", null));

                    }
                }
        );
    }

    private void showMenuPopup(View view) {
        // The popup and its report handler are created on the first open and reused after that.
        if (menuPopup == null) {
            contentView = LayoutInflater.from(this).inflate(2131493197, null);
            menuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            menuPopup.setOutsideTouchable(true);
            menuPopup.setTouchable(true);

            contentView.findViewById(2131296728).setOnClickListener(this::onReportClick);
        }
        // The popup is shown below the menu icon, shifted left by 52 dp converted to pixels.
        menuPopup.showAsDropDown(view, -SizeUtils.dp2px(52f), 0);

    }

    /**
     * Only shows a confirmation toast and closes the popup; no request is sent.
     */
    public void onReportClick(View view) {
        ToastUtils.show("举报成功", Toast.LENGTH_LONG);
        menuPopup.dismiss();
    }
}

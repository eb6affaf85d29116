/*
 * Shows one speaking scene passed in by intent and, when the user taps start, hands its prompt to
 * the chat screen. initPresenter reads the scene and an optional friend from the intent extras.
 * initView then fills the views from those fields and wires the buttons, so it depends on
 * initPresenter having run first. The start handler checks login, then VIP, and only after both
 * pass does it build the bundle for SpokenChatActivity.
 */
package com.zenlano.ff.talk.ui.activity;

import android.os.Bundle;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.SceneBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.databinding.ActivitySpokenTaskBinding;

import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.bumptech.glide.Glide;

public class SpokenTaskActivity extends BaseActivity<ActivitySpokenTaskBinding> {

    /**
     * 数据 key 1: SceneBean
     */
    public static final String KEY_DATA = "KEY_DATA";

    /**
     * 数据 key 2：SpokenFriendBean
     */
    public static final String KEY_FRIEND_DATA = "KEY_FRIEND_DATA";

    public SceneBean mScenData;

    public SpokenFriendBean mFriendData;

    private void initData() {
        // Without a scene the start button is disabled, so taps never reach the start handler,
        // which reads mScenData with no null check.
        if (mScenData == null) {
            mDataBinding.tvStart.setEnabled(false);
            return;
        }
        Glide.with(this).load(mScenData.getLogo()).into(mDataBinding.ivLogo);
        mDataBinding.tvTitle.setText(mScenData.getChinese_title());
        mDataBinding.tvTitleEnglish.setText(mScenData.getEnglish_title());
        mDataBinding.tvTask.setText(mScenData.getChinese_task());
        mDataBinding.tvTaskEnglish.setText(mScenData.getEnglish_task());
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, R.color.white, true);
        StatusBarUtils.setLightMode(this);

        mScenData = (SceneBean) getIntent().getSerializableExtra(KEY_DATA);
        mFriendData = (SpokenFriendBean) getIntent().getSerializableExtra(KEY_FRIEND_DATA);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spoken_task;
    }

    @Override
    public void initView() {
        initData();
        mDataBinding.ivBack.setOnClickListener(v -> finish());

        mDataBinding.tvStart.setOnClickListener(v -> {
            if (!UserManager.isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }
            if (!UserManager.isVip()) {
                startActivity(VipActivity.class);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("KEY_PROMPT", mScenData.getPrompt());
            bundle.putString("KEY_TITLE", mScenData.getTitle());

            // Voice extras are added only when a friend was passed, and voice_id must be a decimal
            // integer string or parseInt throws.
            if (mFriendData != null) {
                bundle.putInt("KEY_VOICE_TYPE", Integer.parseInt(mFriendData.getVoice_id()));
                bundle.putString("KEY_VOICE_LOGO", mFriendData.getLogo());
            }

            startActivity(SpokenChatActivity.class, bundle);
        });
    }
}

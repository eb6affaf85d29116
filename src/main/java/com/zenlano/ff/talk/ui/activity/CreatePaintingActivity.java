/*
 * Screen where the user writes a text description, picks an image ratio and a drawing style, and
 * requests an AI painting. initPresenter reads an optional earlier painting and a create flag from
 * the intent. initView wires the listeners, fills the form from that painting through initData and
 * loads styles from the server through drawStyle, whose success builds the style grid. The fields
 * mPrompt, mImageStyleId, mMetaConfigsToken and mImageRatio hold the current choices, and draw
 * sends them. createPainting gates the request on login, VIP and a free-use flag stored in MMKV
 * before calling draw; onNewIntent repeats the fill and style load for a reused instance.
 */
package com.zenlano.ff.talk.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.bean.AiDrawImageBean;
import com.zenlano.ff.talk.bean.AiDrawStyleBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.ActivityCreatePaintingBinding;
import com.zenlano.ff.talk.ui.adapter.DrawStyleAdapter;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mmkv.MMKV;

import com.zenlano.ff.talk.common.UserManager;
import api.ApiClient;
import api.AiRepository;
import api.ResponseCallback;
import com.zenlano.ff.talk.common.ClickUtils;
import com.zenlano.ff.talk.common.SoftKeyboardHelper;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.common.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class CreatePaintingActivity extends BaseActivity<ActivityCreatePaintingBinding> implements View.OnClickListener {
    public SoftKeyboardHelper softKeyboardHelper;
    public String mPrompt;
    public String mMetaConfigsToken;
    /**
     * -1 means no style is chosen; it equals the id of the placeholder entry that initStyleAdapter
     * inserts first, and initStyleAdapter skips preselection while it stays -1.
     */
    public int mImageStyleId = -1;
    /**
     * Ratio label sent to the server; each of the three values set in onClick belongs to one scale
     * button, and this default matches the 9:16 button that initListener clicks.
     */
    public String mImageRatio = "竖图";
    public LoadingDialog dialog;
    public MMKV mmkv;
    /**
     * Earlier painting passed under the "date" extra; when it is null, initData returns at once
     * and the form stays blank.
     */
    public AiDrawBean aiDrawBean;
    /**
     * When true, initData starts createPainting by itself once the form has been filled.
     */
    public boolean isCreate;

    /**
     * Server styles with a placeholder inserted at index 0; item clicks index into this same list,
     * so it must stay in step with the adapter.
     */
    public List<AiDrawStyleBean> styleBeans;
    public DrawStyleAdapter styleAdapter;

    /**
     * Sample prompts that RandomInput picks from.
     */
    public final String[] mRandomDescriptions = new String[]{
            "一个女人，天使，站立歪着头，露着双肩",
            "小精灵，锁骨，黑色上衣，单手叉腰",
            "一个女人，白色连衣裙，星空下",
            "黄昏，教室，女性，看书，jk制服",
            "麦田，雨中，精灵，玩耍，赤脚，面向镜头"};

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setStatusBarTransparent(this);
        mmkv = MMKV.defaultMMKV();
        aiDrawBean = (AiDrawBean) getIntent().getSerializableExtra("date");
        isCreate = getIntent().getBooleanExtra("create", false);
    }

    @Override
    public void initView() {
        softKeyboardHelper = new SoftKeyboardHelper(this);
        // initListener must run before initData: initData selects a ratio with callOnClick, which
        // only reaches onClick once the listeners are set, and it overrides the 9:16 default
        // chosen in initListener.
        initListener();
        initData();
        drawStyle();
    }

    /**
     * Fetches the style list asynchronously; only a successful response with data builds the grid,
     * while business errors and network failures leave it empty with no message.
     */
    private void drawStyle() {
        ResponseCallback callback = new ResponseCallback<BaseResponseBean<List<AiDrawStyleBean>>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<List<AiDrawStyleBean>>> call, Response<BaseResponseBean<List<AiDrawStyleBean>>> response) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<List<AiDrawStyleBean>>> call, Response<BaseResponseBean<List<AiDrawStyleBean>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    styleBeans = response.body().getData();
                    initStyleAdapter();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        };
        Call call = ApiClient.getInstance().getApiService().getDrawStyles();
        ApiClient.getInstance().enqueue(callback, call);
    }

    /**
     * Copies an earlier painting's prompt, style and ratio into the form, so the user can edit it
     * or re-run it.
     */
    private void initData() {
        if (aiDrawBean == null) return;
        mDataBinding.editvDescription.setText(aiDrawBean.getPrompt());
        if (aiDrawBean.getAi_image_style() != null) {
            mImageStyleId = aiDrawBean.getAi_image_style().getId();
            mMetaConfigsToken = aiDrawBean.getAi_image_style().getMeta_configs_token();
        }
        // An unknown ratio label is still stored here, but the switch below clicks no button for
        // it, so the buttons keep showing 9:16.
        if (!TextUtils.isEmpty(aiDrawBean.getImage_ratio())) mImageRatio = aiDrawBean.getImage_ratio();
        // Empty string in place of null, because switching on a null String throws a
        // NullPointerException.
        switch (TextUtils.isEmpty(aiDrawBean.getImage_ratio()) ? "" : aiDrawBean.getImage_ratio()) {
            case "横图":
                mDataBinding.tvScale169.callOnClick();
                break;
            case "竖图":
                mDataBinding.tvScale916.callOnClick();
                break;
            case "正方形":
                mDataBinding.tvScale11.callOnClick();
                break;
        }
        // Posted to the root view's message queue so the automatic create runs after view setup
        // has finished, not inside initView.
        mDataBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                if (isCreate) createPainting();
            }
        });
    }

    private void initListener() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.btvRandomInput.setOnClickListener(this);
        mDataBinding.tvScale11.setOnClickListener(this);
        mDataBinding.tvScale916.setOnClickListener(this);
        mDataBinding.tvScale169.setOnClickListener(this);
        mDataBinding.tvCreate.setOnClickListener(this);
        // Selects 9:16 as the default, matching the initial value of mImageRatio.
        mDataBinding.tvScale916.callOnClick();

        mDataBinding.editvDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after every edit; for example, 12 characters show as 12/500.
                mDataBinding.tvNumberOfWords.setText(s.length() + "/500");
            }
        });

        // Let the description box scroll by itself when its text is longer than its visible lines
        mDataBinding.editvDescription.setOnTouchListener((v, event) -> {
            boolean isScrollable = mDataBinding.editvDescription.getLineCount() > mDataBinding.editvDescription.getMaxLines();
            if (v.getId() == R.id.editv_description) {
                if (isScrollable) {
                    // Stops the parent from intercepting this gesture, so a drag scrolls the text;
                    // ACTION_UP hands control back so the parent can scroll on later gestures.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself, such as placing the
            // cursor.
            return false;
        });
    }


    //初始化画风Adapter
    private void initStyleAdapter() {
        // Placeholder first entry with id -1 and an empty token, standing for no specific style;
        // its logo is a numeric constant stored as a string.
        AiDrawStyleBean aiDrawStyleBean = new AiDrawStyleBean();
        aiDrawStyleBean.setId(-1);
        aiDrawStyleBean.setLogo(String.valueOf(2131231193));
        aiDrawStyleBean.setMeta_configs_token("");
        aiDrawStyleBean.setName("智能");
        // Inserting at 0 shifts every server style by one, so click positions index this modified
        // list.
        styleBeans.add(0, aiDrawStyleBean);
        styleAdapter = new DrawStyleAdapter(styleBeans);
        // Two rows that scroll sideways.
        mDataBinding.rvStyle.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        mDataBinding.rvStyle.setAdapter(styleAdapter);
        styleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                styleAdapter.setSelectPosition(position);
                mImageStyleId = styleBeans.get(position).getId();
                mMetaConfigsToken = styleBeans.get(position).getMeta_configs_token();
            }
        });

        // With no saved style, nothing is preselected. Otherwise the loop selects and scrolls to
        // the first entry with the saved id; for example, id 7 at index 3 selects position 3. If
        // no entry matches, nothing is selected.
        if (mImageStyleId == -1) return;

        for (int i = 0; i < styleBeans.size(); i++) {
            if (styleBeans.get(i).getId() == mImageStyleId) {
                styleAdapter.setSelectPosition(i);
                mDataBinding.rvStyle.scrollToPosition(i);
                break;
            }
        }
    }

    /**
     * Checks run in order: a non-empty prompt, login, VIP when MainActivity.priceHigher is 2 or 3,
     * then the free-use flag. Each failing check shows a message or opens a screen and returns
     * without sending a request.
     */
    private void createPainting() {
        mPrompt = mDataBinding.editvDescription.getText().toString();
        if (TextUtils.isEmpty(mPrompt)) {
            ToastUtils.show("描述词不能为空", Toast.LENGTH_LONG);
            return;
        }
        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }

        if(MainActivity.priceHigher ==2 || MainActivity.priceHigher ==3 ){
            if (!UserManager.isVip()) {
                startActivity(VipActivity.class);
                return;
            }
        }


        // On this one channel, the free flag is set whenever versionControl is missing or its
        // vip_state is not 0, so the non-VIP check below sends the user to VipActivity.
        if (TextUtils.equals("vivo", MyApplication.getInstance().getChannel())) {
            if (UserManager.versionControl == null || UserManager.versionControl.getVip_state() != 0) {
                mmkv.encode("CACHE_OPERATE_FREE", false);
            }
        }

        // CACHE_OPERATE_FREE records that the free creation has been used: a non-VIP user gets one
        // request, and after that this check routes them to VipActivity.
        if (!UserManager.isVip() && mmkv.decodeBool("CACHE_OPERATE_FREE", false)) {
            startActivity(VipActivity.class);
            return;
        }

        // Asks any open painting detail screen to close before a new result opens one.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_CLOSE_PAINTING_DETAIL_ACTIVITY", null));
        showLoadingDialog();
        draw(UserManager.userInfo.getId(), UserManager.isVip()?"yes":"on");
        // The flag is set as soon as the request is sent, not when it succeeds, so the free
        // creation counts as used whatever the outcome.
        if (!mmkv.decodeBool("CACHE_OPERATE_FREE", false))
            mmkv.encode("CACHE_OPERATE_FREE", true);
    }

    /**
     * Keeps one dialog for the activity and never shows it twice.
     */
    private void showLoadingDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (!dialog.isShowing()) dialog.show();
    }

    private void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Sends the current form fields; every outcome closes the loading dialog, and only a success
     * with data opens the detail screen.
     */
    private void draw(long userId, String vip) {
        AiRepository.getInstance().drawImage(mPrompt, mImageStyleId, mMetaConfigsToken, mImageRatio, userId, vip, new ResponseCallback<BaseResponseBean<AiDrawImageBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AiDrawImageBean>> call, Response<BaseResponseBean<AiDrawImageBean>> response) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AiDrawImageBean>> call, Response<BaseResponseBean<AiDrawImageBean>> response) {
                // Posted before the dialog check, so the user's painting lists refresh even when
                // the result screen is not opened.
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_MY_PAINTING", null));
                // If the dialog is no longer showing, it was closed before the response arrived,
                // and the result screen is skipped.
                if (dialog != null && !dialog.isShowing()) return;
                dismissLoadingDialog();
                if (response.body() != null && response.body().getData() != null) {
                    Bundle bundle = new Bundle();
                    // The new image goes under the same "date" key that this screen reads, tagged
                    // with source "my_draw".
                    bundle.putSerializable("date", response.body().getData().getAi_draw_image());
                    bundle.putString("source", "my_draw");
                    startActivity(PaintingDetailActivity.class, bundle);
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each ratio button sets the label sent to the server and restyles all three buttons; a
        // create click is ignored when ClickUtils reports a fast repeat click.
        switch (v.getId()) {
            case R.id.btv_random_input:
                RandomInput();
                break;
            case R.id.tv_scale_1_1:
                mImageRatio = "正方形";
                switchSelectScale(11);
                break;
            case R.id.tv_scale_9_16:
                mImageRatio = "竖图";
                switchSelectScale(916);
                break;
            case R.id.tv_scale_16_9:
                mImageRatio = "横图";
                switchSelectScale(169);
                break;
            case R.id.tv_create:
                if (ClickUtils.isFastClick()) return;
                createPainting();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Codes 11, 916 and 169 stand for the 1:1, 9:16 and 16:9 buttons; one is set to selected and
     * the other two are reset, and any other code changes nothing.
     */
    private void switchSelectScale(int scale) {
        switch (scale) {
            case 11:
                selectScale11(true);
                selectScale916(false);
                selectScale169(false);
                break;
            case 916:
                selectScale11(false);
                selectScale916(true);
                selectScale169(false);
                break;
            case 169:
                selectScale11(false);
                selectScale916(false);
                selectScale169(true);
                break;
        }
    }

    /**
     * The selected state uses the filled background, white text and the selected icon; the
     * unselected state uses the outlined background and dark text. The next two methods follow the
     * same pattern for the other buttons.
     */
    private void selectScale11(boolean isSelect) {
        if (isSelect) {
            mDataBinding.tvScale11.setBackground(getSelectBgDrawable());
            mDataBinding.tvScale11.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getResources().getDrawable(2131231267);
            mDataBinding.tvScale11.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            mDataBinding.tvScale11.setBackground(getUnSelectBgDrawable());
            mDataBinding.tvScale11.setTextColor(Color.parseColor("#202020"));
            Drawable drawable = getResources().getDrawable(2131231266);
            mDataBinding.tvScale11.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void selectScale916(boolean isSelect) {
        if (isSelect) {
            mDataBinding.tvScale916.setBackground(getSelectBgDrawable());
            mDataBinding.tvScale916.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getResources().getDrawable(2131231271);
            mDataBinding.tvScale916.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            mDataBinding.tvScale916.setBackground(getUnSelectBgDrawable());
            mDataBinding.tvScale916.setTextColor(Color.parseColor("#202020"));
            Drawable drawable = getResources().getDrawable(2131231270);
            mDataBinding.tvScale916.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void selectScale169(boolean isSelect) {
        if (isSelect) {
            mDataBinding.tvScale169.setBackground(getSelectBgDrawable());
            mDataBinding.tvScale169.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getResources().getDrawable(2131231269);
            mDataBinding.tvScale169.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            mDataBinding.tvScale169.setBackground(getUnSelectBgDrawable());
            mDataBinding.tvScale169.setTextColor(Color.parseColor("#202020"));
            Drawable drawable = getResources().getDrawable(2131231268);
            mDataBinding.tvScale169.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Builds a new drawable on every call, with 8dp corners and a 1dp grey stroke, so no two
     * buttons share one background instance.
     */
    private Drawable getUnSelectBgDrawable() {
        return new DrawableCreator.Builder()
                .setCornersRadius(ConvertUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setStrokeWidth(ConvertUtils.dp2px(1))
                .setStrokeColor(Color.parseColor("#D9D9D9"))
                .build();
    }

    /**
     * Filled orange background with the same 8dp corners and no stroke.
     */
    private Drawable getSelectBgDrawable() {
        return new DrawableCreator.Builder().setCornersRadius(ConvertUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#FFA55A")).build();
    }

    /**
     * Replaces the whole prompt with a random sample; the bound is the array length, so any index
     * from 0 to 4 can come up. The cursor is then moved to the end.
     */
    private void RandomInput() {
        String prompt = "";
        if (mRandomDescriptions != null) {
            int random = new Random().nextInt(mRandomDescriptions.length);
            prompt = mRandomDescriptions[random];
        }
        mDataBinding.editvDescription.setText(prompt);
        mDataBinding.editvDescription.setSelection(prompt.length());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_create_painting;
    }

    /**
     * On a touch-down outside the focused EditText, clears its focus and hides the keyboard; the
     * event is still passed on, so the tapped view receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect mRect = new Rect();
                view.getGlobalVisibleRect(mRect);
                if (!mRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // setFocusable(false) drops the focus; setFocusableInTouchMode(true) makes the
                    // field focusable again, so a later tap still works.
                    view.setFocusable(false);
                    view.setFocusableInTouchMode(true);
                    softKeyboardHelper.hideKeyboard((EditText) view);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            aiDrawBean = (AiDrawBean) intent.getSerializableExtra("date");
            isCreate = intent.getBooleanExtra("create", false);
            initData();
            drawStyle();
        }
    }
}

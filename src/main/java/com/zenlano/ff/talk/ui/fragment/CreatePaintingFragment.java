/*
 * Drives the screen for turning a text prompt into an AI image. The user types or randomly fills a
 * description, picks one of three aspect ratios and picks a drawing style from a list the server
 * returns. initView wires the listeners, copies any previous AiDrawBean into the form (optionally
 * submitting it at once) and requests the style list, whose arrival builds the style grid.
 * Submitting checks for an empty prompt, login, the VIP rules and a free-use flag kept in MMKV. It
 * then calls AiRepository.drawImage with mPrompt, mImageStyleId, mMetaConfigsToken and
 * mImageRatio, and opens PaintingDetailActivity with the result while a LoadingDialog covers the
 * request.
 */
package com.zenlano.ff.talk.ui.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.bean.AiDrawImageBean;
import com.zenlano.ff.talk.bean.AiDrawStyleBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.VersionControlBean;
import com.zenlano.ff.talk.databinding.FragmentCreatePaintingBinding;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.PaintingDetailActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.adapter.DrawStyleAdapter;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mmkv.MMKV;

import com.zenlano.ff.talk.common.UserManager;
import com.blankj.utilcode.util.SizeUtils;
import api.AiRepository;
import api.ResponseCallback;
import com.zenlano.ff.talk.common.ClickUtils;
import com.zenlano.ff.talk.common.SoftKeyboardHelper;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.common.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class CreatePaintingFragment extends BaseFragment<FragmentCreatePaintingBinding> implements View.OnClickListener {
    /**
     * Sample prompts for the random-fill button; RandomInput picks one uniformly, so with five
     * entries a nextInt(5) result of 2 fills in the third string.
     */
    public final String[] mRandomDescriptions = {
            "一个女人，天使，站立歪着头，露着双肩",
            "小精灵，锁骨，黑色上衣，单手叉腰",
            "一个女人，白色连衣裙，星空下",
            "黄昏，教室，女性，看书，jk制服",
            "麦田，雨中，精灵，玩耍，赤脚，面向镜头"
    };

    public List<AiDrawStyleBean> styleBeans;
    public DrawStyleAdapter styleAdapter;
    public String mPrompt;
    /**
     * -1 is the id of the default entry that initStyleAdapter prepends; while it stays -1, no
     * saved style is restored or scrolled to.
     */
    public int mImageStyleId = -1;
    public String mMetaConfigsToken;
    /**
     * Ratio label sent with the draw request; the default matches tv_scale_916, which initListener
     * clicks so the highlighted button agrees with this value.
     */
    public String mImageRatio = "竖图";
    public SoftKeyboardHelper softKeyboardHelper;
    public MMKV mmkv;
    public AiDrawBean aiDrawBean;
    public LoadingDialog dialog;
    /**
     * When true, initData submits the restored prompt automatically once the view has been posted.
     */
    public boolean isCreate ;

    public CreatePaintingFragment() {
    }

    /**
     * The bean and flag are kept only in fields, not in the arguments Bundle.
     */
    public CreatePaintingFragment(AiDrawBean aiDrawBean, boolean isCreate) {
        this.aiDrawBean = aiDrawBean;
        this.isCreate = isCreate;
    }

    @Override
    public void initPresenter() {
        // Store for the CACHE_OPERATE_FREE flag that createPainting reads and writes.
        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_create_painting;
    }

    @Override
    public void initView() {
        softKeyboardHelper = new SoftKeyboardHelper(mContext);
        // Listeners must be registered before initData, because initData selects a ratio through
        // callOnClick; drawStyle runs last, and its asynchronous result reads the mImageStyleId
        // that initData may already have restored.
        initListener();
        initData();
        drawStyle();
    }

    private void initListener() {
        mDataBinding.btvRandomInput.setOnClickListener(this);
        mDataBinding.tvScale11.setOnClickListener(this);
        mDataBinding.tvScale916.setOnClickListener(this);
        mDataBinding.tvScale169.setOnClickListener(this);
        mDataBinding.tvCreate.setOnClickListener(this);

        // Goes through onClick so that both mImageRatio and the button highlight take the default;
        // initData may override this afterwards.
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
                // Shows the current length against 500, e.g. 37 characters gives "37/500"; the
                // counter itself does not stop longer input.
                mDataBinding.tvNumberOfWords.setText(s.length() + "/500");
            }
        });

        // Let the description box scroll itself when its text exceeds the visible lines
        mDataBinding.editvDescription.setOnTouchListener(((v, event) -> {
            // The box only needs to scroll itself once its text wraps past the maximum number of
            // lines it shows.
            boolean isScrollable = mDataBinding.editvDescription.getLineCount() >
                    mDataBinding.editvDescription.getMaxLines();
            if (v.getId() == R.id.editv_description && isScrollable){
                // Stops the parent from taking over the gesture while the text can scroll, then
                // hands control back on ACTION_UP; returning false still lets the EditText handle
                // the touch.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP){
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        }));
    }

    /**
     * Inserts a default entry (id -1, empty token) at position 0 of the list the server returned,
     * so choosing it resets the style to none before the adapter is built.
     */
    private void initStyleAdapter() {
        AiDrawStyleBean aiDrawStyleBean = new AiDrawStyleBean();
        aiDrawStyleBean.setId(-1);
        aiDrawStyleBean.setLogo(String.valueOf(2131231193));
        aiDrawStyleBean.setMeta_configs_token("");
        aiDrawStyleBean.setName("智能");
        styleBeans.add(0, aiDrawStyleBean);
        styleAdapter = new DrawStyleAdapter(styleBeans);
        mDataBinding.rvStyle.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false));
        mDataBinding.rvStyle.setAdapter(styleAdapter);

        styleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both fields read by draw are updated together; choosing position 0 sets the id
                // back to -1 and the token to "".
                styleAdapter.setSelectPosition(position);
                mImageStyleId = styleBeans.get(position).getId();
                mMetaConfigsToken = styleBeans.get(position).getMeta_configs_token();
            }
        });

        if (mImageStyleId == -1){
            return ;
        }

        // Linear search for a style restored by initData; the first matching id is highlighted and
        // scrolled into view, and if none matches, no selection is made here.
        for (int i = 0; i < styleBeans.size(); ++i){
            if (styleBeans.get(i).getId() == mImageStyleId){
                styleAdapter.setSelectPosition(i);
                mDataBinding.rvStyle.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Copies a previous drawing into the form; a screen opened with no bean keeps its defaults.
     */
    private void initData() {
        if (aiDrawBean == null){
            return;
        }

        mDataBinding.editvDescription.setText(aiDrawBean.getPrompt());
        if (aiDrawBean.getAi_image_style() != null){
            mImageStyleId = aiDrawBean.getAi_image_style().getId();
            mMetaConfigsToken = aiDrawBean.getAi_image_style().getMeta_configs_token();
        }
        // Only a non-empty ratio replaces the default; the switch below sets it again through
        // onClick anyway.
        if (!TextUtils.isEmpty(aiDrawBean.getImage_ratio())){
            mImageRatio = aiDrawBean.getImage_ratio();
        }

        String imageRatio = aiDrawBean.getImage_ratio();
        if (TextUtils.isEmpty(imageRatio)) {
            // A switch on a null String throws NullPointerException, so null becomes "", and like
            // any unknown label it keeps the ratio that initListener selected.
            imageRatio = "";
        }
        switch (imageRatio) {
            case "竖图":
                mDataBinding.tvScale916.callOnClick();
                break;
            case "横图":
                mDataBinding.tvScale169.callOnClick();
                break;
            case "正方形":
                mDataBinding.tvScale11.callOnClick();
                break;
        }

        // Posted so the automatic submit runs on a later turn of the main thread, after initView
        // has finished wiring the form.
        mDataBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                //设置为true 会立刻调用接口 生成图片 复用
                if (isCreate){
                    createPainting();
                }
            }
        });
    }

    /**
     * Errors and failures are ignored, leaving the style grid empty; the adapter is built only
     * when the response carries data.
     */
    private void drawStyle() {
        AiRepository.getInstance().drawStyle(new ResponseCallback<BaseResponseBean<List<AiDrawStyleBean>>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<List<AiDrawStyleBean>>> call, Response<BaseResponseBean<List<AiDrawStyleBean>>> response) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<List<AiDrawStyleBean>>> call, Response<BaseResponseBean<List<AiDrawStyleBean>>> response) {
                if (response.body() != null && response.body().getData() != null){
                    styleBeans = response.body().getData();
                    initStyleAdapter();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });
    }

    /**
     * A Fragment receives no dispatchTouchEvent of its own, so this runs only when the host
     * forwards touches. A press outside the on-screen bounds of the focused EditText drops its
     * focus and hides the keyboard.
     */
    public void dispatchTouchEvent(MotionEvent ev){
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View view = getActivity().getCurrentFocus();
            if(view instanceof EditText){
                Rect r = new Rect();
                view.getGlobalVisibleRect(r);
                if(!r.contains((int) ev.getRawX(),(int) ev.getRawY())) {
                    // Turning focusable off clears the focus; turning focusable-in-touch-mode back
                    // on lets the next tap focus the field again.
                    view.setFocusable(false);
                    view.setFocusableInTouchMode(true);
                    softKeyboardHelper.hideKeyboard((EditText) view);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create:
                // Only the submit button is debounced through ClickUtils, so rapid taps do not
                // send duplicate draw requests.
                if (ClickUtils.isFastClick()){
                    return;
                }
                createPainting();
                break;
            case R.id.tv_scale_11:
                mImageRatio = "正方形";
                // 11, 916 and 169 are only tags telling switchSelectScale which button to
                // highlight.
                switchSelectScale(11);
                break;
            case R.id.tv_scale_916:
                mImageRatio = "竖图";
                switchSelectScale(916);
                break;
            case R.id.tv_scale_169:
                mImageRatio = "横图";
                switchSelectScale(169);
                break;
            case R.id.btv_random_input:
                RandomInput();
                break;
        }
    }

    /**
     * 随机输入描述
     */
    private void RandomInput() {
        String randomDescription = "";
        if (mRandomDescriptions != null) {
            Random random = new Random();
            randomDescription = mRandomDescriptions[random.nextInt(mRandomDescriptions.length)];
        }

        mDataBinding.editvDescription.setText(randomDescription);
        // Puts the caret at the end of the inserted text.
        mDataBinding.editvDescription.setSelection(randomDescription.length());
    }

    /**
     * 开始创作
     */
    private void createPainting() {
        // The checks run in a fixed order: empty prompt, then login, then VIP pricing, then the
        // free-use flag; each failure returns before any request is sent.
        mPrompt = mDataBinding.editvDescription.getText().toString();
        if (TextUtils.isEmpty(mPrompt)) {
            ToastUtils.show("描述词不能为空", Toast.LENGTH_LONG);
            return;
        }
        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }

        // When MainActivity.priceHigher is 2 or 3, a non-VIP user cannot draw at all and is sent
        // to VipActivity.
        if ((MainActivity.priceHigher == 2 || MainActivity.priceHigher == 3) && !UserManager.isVip()) {
            startActivity(VipActivity.class);
            return;
        }

        // On the "vivo" channel the free-use flag is cleared unless versionControl exists and its
        // vip_state is 0, so in that case the later check never blocks the user.
        if (TextUtils.equals("vivo" , MyApplication.getInstance().getChannel())){
            VersionControlBean vcb = UserManager.versionControl;
            if (vcb == null || vcb.getVip_state() != 0){
               mmkv.encode("CACHE_OPERATE_FREE",false);
            }
        }

        // A stored true means the free draw has already been used, so a non-VIP user goes to
        // VipActivity instead.
        if (!UserManager.isVip() && mmkv.decodeBool("CACHE_OPERATE_FREE", false)) {
            startActivity(VipActivity.class);
            return;
        }
        // Closes any open detail screen before the new result opens another.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_CLOSE_PAINTING_DETAIL_ACTIVITY", null));
        showLoadingDialog();
        // The last argument is "yes" for VIP users and "on" for everyone else.
        draw(UserManager.userInfo.getId() , UserManager.isVip() ? "yes" : "on");
        // The flag is set as soon as the request is sent, whatever the outcome, so the first
        // non-VIP draw uses up the free turn.
        if (!mmkv.decodeBool("CACHE_OPERATE_FREE", false)) {
            mmkv.encode("CACHE_OPERATE_FREE", true);
        }
    }

    private void draw(long userId, String VScode) {
        AiRepository.getInstance().drawImage(mPrompt, mImageStyleId, mMetaConfigsToken, mImageRatio,userId ,VScode, new ResponseCallback<BaseResponseBean<AiDrawImageBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AiDrawImageBean>> call, Response<BaseResponseBean<AiDrawImageBean>> response) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AiDrawImageBean>> call, Response<BaseResponseBean<AiDrawImageBean>> response) {
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_MY_PAINTING", null));
                // If the dialog was closed before the response arrived, the result is dropped; the
                // refresh event above has still been posted.
                if (dialog != null && !dialog.isShowing()){
                    return ;
                }

                dismissLoadingDialog();
                if (response.body() != null && response.body().getData() != null) {
                    Bundle bundle = new Bundle();
                    // Uses the same "date" and "source" keys that DrawChildFragment passes to
                    // PaintingDetailActivity, here with source "my_draw".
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

    /**
     * Reuses a single dialog and shows it only if it is not already showing, so repeated submits
     * do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (dialog == null){
            dialog = new LoadingDialog(mContext);
        }

        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    private void dismissLoadingDialog(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Each selectScale method sets the background, text colour and left icon together, using one
     * icon for the selected state and another for the unselected state.
     */
    private void selectScale916(boolean isSelect) {
        if (isSelect){
            mDataBinding.tvScale916.setBackground(getSelectBgDrawable());
            mDataBinding.tvScale916.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getResources().getDrawable(2131231271);
            mDataBinding.tvScale916.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else {
            mDataBinding.tvScale916.setBackground(getUnSelectBgDrawable());
            mDataBinding.tvScale916.setTextColor(Color.parseColor("#202020"));
            Drawable drawable = getResources().getDrawable(2131231270);
            mDataBinding.tvScale916.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void selectScale169(boolean isSelect) {
        if (isSelect){
            mDataBinding.tvScale169.setBackground(getSelectBgDrawable());
            mDataBinding.tvScale169.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getResources().getDrawable(2131231269);
            mDataBinding.tvScale169.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else {
            mDataBinding.tvScale169.setBackground(getUnSelectBgDrawable());
            mDataBinding.tvScale169.setTextColor(Color.parseColor("#202020"));
            Drawable drawable = getResources().getDrawable(2131231268);
            mDataBinding.tvScale169.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void selectScale11(boolean isSelect) {
        if (isSelect){
            mDataBinding.tvScale11.setBackground(getSelectBgDrawable());
            mDataBinding.tvScale11.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getResources().getDrawable(2131231267);
            mDataBinding.tvScale11.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else {
            mDataBinding.tvScale11.setBackground(getUnSelectBgDrawable());
            mDataBinding.tvScale11.setTextColor(Color.parseColor("#202020"));
            Drawable drawable = getResources().getDrawable(2131231266);
            mDataBinding.tvScale11.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Exactly one ratio button ends up highlighted; a tag other than 11, 916 or 169 changes
     * nothing.
     */
    private void switchSelectScale(int scale) {
        switch (scale){
            case 916:
                selectScale916(true);
                selectScale169(false);
                selectScale11(false);
                break;
            case 169:
                selectScale916(false);
                selectScale169(true);
                selectScale11(false);
                break;
            case 11:
                selectScale916(false);
                selectScale169(false);
                selectScale11(true);
                break;
        }
    }

    /**
     * Builds a new 8dp rounded orange fill on each call.
     */
    private Drawable getSelectBgDrawable(){
        return new DrawableCreator.Builder().setCornersRadius(SizeUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#FFA55A"))
                .build();
    }

    private Drawable getUnSelectBgDrawable(){
        return  new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8))
                .setSolidColor(Color.parseColor("#FFFFFF")) // 背景
                .setStrokeWidth(SizeUtils.dp2px(1)) // 边框宽度
                .setStrokeColor(Color.parseColor("#D9D9D9")) // 边框颜色
                .build();
    }

    /**
     * Only replaces the field; the form shows the new bean only when initData runs.
     */
    public void setAiDrawBean(AiDrawBean aiDrawBean) {
        this.aiDrawBean = aiDrawBean;
    }
}

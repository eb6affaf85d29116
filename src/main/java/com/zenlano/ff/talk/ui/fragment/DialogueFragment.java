/*
 * Drives the chat screen: a user question becomes a streamed AI reply in a RecyclerView, and past
 * conversations are paged in from the server. The user picks an AI category, which sets the
 * prompt, demo questions, greeting and history to load. sendChat checks login, VIP and free-use
 * state, then chat() streams chunks into one answer bean and lastChatRecord() attaches the saved
 * record so getChatMessages can send it as context. Fields such as mChatListId, page, mLastListId
 * and replyCount are shared between these network callbacks and the UI, and all of them run on the
 * main thread.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.AiChatCategoriesBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.CategoriesBean;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.MyChatListBean;
import com.zenlano.ff.talk.databinding.FragmentDialogueBinding;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.adapter.DemoQuestionsAdapter;
import com.zenlano.ff.talk.ui.adapter.DialogueAdapter;
import com.zenlano.ff.talk.ui.adapter.SwitchAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.zenlano.ff.talk.widget.SmoothScrollLayoutManager;
import com.tencent.mmkv.MMKV;

import com.zenlano.ff.talk.common.UserManager;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import api.AiRepository;
import api.ResponseCallback;
import com.zenlano.ff.talk.common.ReopenDialog;
import api.ChatRequester;
import com.zenlano.ff.talk.common.SoftKeyboardHelper;
import com.zenlano.ff.talk.common.ToastUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that owns the list of DialogueBean rows and the UI states for thinking, streaming,
 * complete and failed. It also handles the category popup, history paging and the VIP and free-use
 * gating.
 */
public class DialogueFragment extends BaseFragment<FragmentDialogueBinding> implements View.OnClickListener {

    public final String TAG = "DialogueFragment";
    public DialogueAdapter dialogueAdapter;
    public DemoQuestionsAdapter questionsAdapter;
    public SwitchAdapter switchAdapter;
    public PopupWindow switchPopup;
    public TranslateAnimation animation;
    public List<DialogueBean> dialogueBeans;

    /**
     * Records from the first history page, kept in reversed order after chatRecord. addChatRecord
     * reads element 0 of this list to seed its divider check.
     */
    public List<AIWordRecordBean> mChatRecords;

    public List<String> questions;

    public SoftKeyboardHelper softKeyboardHelper;
    public CategoriesBean categoriesBean;
    public String ask; //询问的内容
    /**
     * Position in the category list, not a server id. It is restored from MMKV in initPresenter
     * and saved again when the user picks a category.
     */
    public int aiCategoriesIndex = 0;
    public View contentView;
    public SmoothScrollLayoutManager mLinearLayoutManager;
    public int mChatListId = -1;//对话标识 -1表示新的对话
    public int mAiCategoryId = 1;//聊天室标识
    /**
     * Chat-list id of the last record processed while building history. A divider is inserted
     * whenever it changes. It must be reset to 0 before reloading page 1.
     */
    public int mLastListId = 0;
    /**
     * page is incremented before each history request and decremented again on failure, business
     * error or an empty result. This makes a failed or empty page the one retried next time.
     */
    public int page = 0, per_page = 10;
    public NetworkUtils.OnNetworkStatusChangedListener networkListener;

    /**
     * Set when the user closes the demo-question bar. While it is true, the text watcher and
     * aiComplete leave that bar hidden.
     */
    public boolean isHideDemo = false;
    /**
     * Stops addblankChats from prepending its header and greeting more than once. Choosing a
     * category resets it.
     */
    public boolean isAddBlank = false;
    public MMKV mmkv;

    /**
     * Counts stream callbacks so the adapter is refreshed only on every 20th chunk.
     */
    public int replyCount = 0;

    @Override
    public int getLayoutResource() {
        return 2131493071;
    }

    /**
     * Registers for EventBus only if not already registered, so a repeated call does not throw. It
     * loads the saved category index and fires a server activation request whose result is
     * ignored. initView reads mmkv, so this method must have run first.
     */
    @Override
    public void initPresenter() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mmkv = MMKV.defaultMMKV();
        aiCategoriesIndex = mmkv.decodeInt("CACHE_CATEGORIES_CHECK", 0);

        //AI激活
        activate();
    }

    /**
     * Builds the adapters and listeners, then requests categories; that request in turn loads
     * history. On the very first app launch the VIP screen opens after 300 ms, and the flag is
     * then stored as false so this happens only once.
     */
    @Override
    public void initView() {
        if (UserManager.isVip()) {
            mDataBinding.tvToVip.setVisibility(View.INVISIBLE);
        }

        dialogueBeans = new ArrayList<>();
        softKeyboardHelper = new SoftKeyboardHelper(mContext);
        initDialogueAdapter();
        initQuestionsDemoAdapter();

        initListener();

        categories();

        if (mmkv.decodeBool("CACHE_FIRST_OPEN_APP", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(VipActivity.class);
                }
            },300);
            mmkv.encode("CACHE_FIRST_OPEN_APP", false);
        }
    }


    private void initListener() {
        mDataBinding.tvSwitch.setOnClickListener(this);
        mDataBinding.tvToVip.setOnClickListener(this);
        mDataBinding.ivCloseDemo.setOnClickListener(this);
        mDataBinding.ivReopen.setOnClickListener(this);
        mDataBinding.ivSend.setOnClickListener(this);
        mDataBinding.tvStop.setOnClickListener(this);
        mDataBinding.tvRetry.setOnClickListener(this);

        //键盘拉起监听
        softKeyboardHelper.addListener(mDataBinding.getRoot(), new SoftKeyboardHelper.SoftKeyboardListener() {
            // Both keyboard callbacks scroll to the last row so the newest message stays visible.
            // They also notify MainActivity, which the cast requires to be the host.
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (dialogueBeans != null && !dialogueBeans.isEmpty()) {
                    mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                }

                ((MainActivity) getActivity()).onSoftKeyboardHide();
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (dialogueBeans != null && !dialogueBeans.isEmpty())
                    mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);

                ((MainActivity) getActivity()).onSoftKeyboardShow();
            }
        });

        mDataBinding.etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // An empty input hides the send button and shows the demo questions again, unless the
            // user has dismissed them. Typing anything hides the demo bar.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mDataBinding.ivSend.setVisibility(View.VISIBLE);
                    mDataBinding.clDemo.setVisibility(View.GONE);
                } else {
                    mDataBinding.ivSend.setVisibility(View.GONE);
                    if (!isHideDemo)
                        mDataBinding.clDemo.setVisibility(View.VISIBLE);
                }
            }
        });

        // Once the text has more lines than maxLines, the parent is told not to intercept touches,
        // so a drag scrolls the EditText. Interception is released on ACTION_UP. Returning false
        // keeps normal touch handling.
        mDataBinding.etContent.setOnTouchListener((v, event) -> {
            boolean canVerticalScroll = mDataBinding.etContent.getLineCount() > mDataBinding.etContent.getMaxLines();

            if (v.getId() == R.id.et_content && canVerticalScroll) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });

        //网络状态变化监听
        NetworkUtils.registerNetworkStatusChangedListener(networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {

            }

            // If the connection drops while the thinking indicator or the stop button is showing,
            // the UI switches to the failure and retry state.
            @Override
            public void onDisconnected() {
                if (mDataBinding.llCreating.getVisibility() == View.VISIBLE || mDataBinding.tvStop.getVisibility() == View.VISIBLE) {
                    aiFailure();
                }
            }
        });
    }


    /**
     * The chat list uses stackFromEnd, so short conversations sit at the bottom like a messenger.
     * Change animations are turned off so the frequent notifyItemChanged calls during streaming do
     * not flicker.
     */
    private void initDialogueAdapter() {
        dialogueAdapter = new DialogueAdapter(dialogueBeans, mContext);
        mLinearLayoutManager = new SmoothScrollLayoutManager(mContext);
        mLinearLayoutManager.setStackFromEnd(true);
        mDataBinding.rvDialogue.setLayoutManager(mLinearLayoutManager);
        mDataBinding.rvDialogue.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(16f), false));
        mDataBinding.rvDialogue.setAdapter(dialogueAdapter);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setChangeDuration(0);


        // Copies the answer text of the tapped row to the clipboard and shows a confirmation
        // toast.
        dialogueAdapter.setViewClickListener(new CopyClickListener() {
            @Override
            public void onCopyClick(int position) {
                ClipboardUtils.copyText(dialogueBeans.get(position).getAnswer());
                ToastUtils.show("复制成功", Toast.LENGTH_LONG);
            }
        });

        mDataBinding.rvDialogue.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // An idle list that can scroll down but not up is resting at its top. That
                // triggers loading the next, older history page. A list too short to scroll never
                // triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mDataBinding.rvDialogue.canScrollVertically(1)
                        && !mDataBinding.rvDialogue.canScrollVertically(-1)) {

                    myChats(mAiCategoryId);
                }
            }
        });
    }


    /**
     * questions is still null at this point. categories() and a category click later replace the
     * data with setNewData.
     */
    private void initQuestionsDemoAdapter() {
        questionsAdapter = new DemoQuestionsAdapter(questions);
        mDataBinding.rvQuestionsDemo.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mDataBinding.rvQuestionsDemo.setAdapter(questionsAdapter);

        questionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ask = questions.get(position);
                sendChat();
            }
        });
    }

    /**
     * Called once, when the popup is first built. If categories have not arrived yet, the adapter
     * starts empty and categories() fills it later.
     */
    private void initCategoriesAdapter() {
        RecyclerView rv = contentView.findViewById(R.id.rv_switch);
        if (categoriesBean == null || categoriesBean.getAi_chat_categories() == null)
            switchAdapter = new SwitchAdapter(null);
        else
            switchAdapter = new SwitchAdapter(categoriesBean.getAi_chat_categories());
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(8f), false));
        rv.setAdapter(switchAdapter);

        switchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switchPopup.dismiss();

                aiCategoriesIndex = position;

                // Allows a new header and greeting to be prepended when the new category's history
                // runs out.
                isAddBlank = false;

                // The demo bar and questions change only if the new category has demo questions.
                // Otherwise the previous list stays in place.
                if (categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getDemo_questions() != null) {
                    isHideDemo = false;

                    mDataBinding.clDemo.setVisibility(View.VISIBLE);

                    questions = categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getDemo_questions();
                    questionsAdapter.setNewData(questions);
                    mDataBinding.rvQuestionsDemo.scrollToPosition(0);
                }
                setAiInfo(categoriesBean.getAi_chat_categories().get(position));

                mAiCategoryId = categoriesBean.getAi_chat_categories().get(position).getId();
                // Resetting page and mLastListId makes myChats load page 1. That page replaces the
                // list through chatRecord or blankChats.
                page = 0;
                mLastListId = 0;
                myChats(mAiCategoryId);
                switchAdapter.setSelectIndex(position);
                // Saved so the same category is selected on the next launch.
                mmkv.encode("CACHE_CATEGORIES_CHECK", position);
            }
        });
    }


    /**
     * Builds the popup and its adapter only on the first call and reuses them afterwards.
     */
    private void showSwitch() {
        if (switchPopup == null) {
            int allHeight = ScreenUtils.getScreenHeight();
            // The popup takes 73 percent of the screen height. For example, a 2000 px screen gives
            // a popup of (int)(2000*0.73) = 1460 px.
            int height = (int) (allHeight * 0.73);
            contentView = LayoutInflater.from(mContext).inflate(2131493193, null);
            switchPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            switchPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            switchPopup.setOutsideTouchable(true);
            switchPopup.setTouchable(true);
            switchPopup.setAnimationStyle(2131821270);

            // The content slides from one parent height below (Y 1) up to its place (Y 0) over 200
            // ms, and the animation speeds up as it runs.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1,
                    Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            // The adapter needs contentView, and popupListener needs both animation and
            // switchPopup. So both calls must follow their creation above.
            initCategoriesAdapter();
            popupListener();
        }
        switchPopup.showAtLocation(mDataBinding.getRoot(), Gravity.BOTTOM, 0, 0);
        contentView.startAnimation(animation);
    }

    /**
     * The window dims to 30 percent alpha only after the slide-in ends, and is restored whenever
     * the popup is dismissed by any means.
     */
    private void popupListener() {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lightoff();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

        switchPopup.setOnDismissListener(() -> lighton());

        contentView.findViewById(R.id.close_switch).setOnClickListener(v -> {
            switchPopup.dismiss();
        });

    }


    private void lightoff() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * A single click handler for every view registered in initListener, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reopen:
                showReopenDialog();
                break;
            case R.id.iv_close_demo:
                isHideDemo = true;
                mDataBinding.clDemo.setVisibility(View.GONE);
                break;
            case R.id.tv_switch:
                softKeyboardHelper.hideKeyboard(mDataBinding.etContent);
                showSwitch();
                break;
            case R.id.iv_send:
                ask = mDataBinding.etContent.getText().toString();
                sendChat();
                break;
            case R.id.tv_to_vip:
                startActivity(VipActivity.class);
                break;
            // Resends the current ask, which still holds the last question even though the input
            // box was cleared.
            case R.id.tv_retry:
                sendChat();
                break;
            // Resets the UI at once and sets the static stop flag that ChatRequester reads to end
            // the stream.
            case R.id.tv_stop:
                aiComplete();
                ChatRequester.stopRequested = true;
                break;
        }
    }


    /**
     * The checks run in order: a non-empty ask, login, then the price mode. The user row is added
     * before the free-use check, so it stays visible even when freeOver stops the request.
     */
    private void sendChat() {
        if (TextUtils.isEmpty(ask)) {
            ToastUtils.show("内容不能为空", Toast.LENGTH_LONG);
            return;
        }

        if (!UserManager.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }


        //非会员无法进入
        int priceHigher = MainActivity.priceHigher;
        // In price modes 2 and 3, non-VIP users are sent to the VIP screen before anything is
        // added to the chat.
        if ((priceHigher==2 || priceHigher==3) && !UserManager.isVip()) {
            startActivity(VipActivity.class);
            return;
        }

        DialogueBean askBean = new DialogueBean();
        askBean.setViewType(DialogueAdapter.TYPE_USER);
        askBean.setAsk(ask);
        dialogueBeans.add(askBean);
        dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);

        // For one specific app channel, the free-use flag is cleared unless the version control
        // says vip_state is 0. The check below then does not block the request.
        if (TextUtils.equals("vivo", MyApplication.getInstance().getChannel())) {
            if (UserManager.versionControl == null || UserManager.versionControl.getVip_state() != 0) {
                mmkv.encode("CACHE_OPERATE_FREE", false);
            }
        }

        // CACHE_OPERATE_FREE becomes true after the first completed reply. From then on, non-VIP
        // users get the hint row and the VIP screen instead of a request.
        if (!UserManager.isVip() && mmkv.decodeBool("CACHE_OPERATE_FREE", false)) {
            freeOver();
            return;
        }

        // History is built from the current beans before the request starts. The new question goes
        // to ChatRequester separately as ask, not inside the messages array.
        mDataBinding.etContent.setText("");
        aiThinking();

        chat(UserManager.userInfo.getId(), getChatMessages());
    }

    /**
     * One DialogueBean is created per request and updated by every chunk. Callbacks arrive off the
     * main thread, so each one hops to the UI thread and quits if the fragment is detached.
     */
    private void chat(long uid, String messages) {
        DialogueBean dialogueBean = new DialogueBean();
        ChatRequester.request(ask, uid, mChatListId, mAiCategoryId, messages, new ChatRequester.ChatStreamListener() {
            @Override
            public void onFailure() {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        aiFailure();
                    }
                });
            }

            @Override
            public void onReply(String chunk, boolean isEnd) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        aiCreating();
                        mDataBinding.tvStop.setVisibility(View.VISIBLE);
                        // Each chunk replaces the answer text. The copy button is shown only on
                        // the final chunk.
                        dialogueBean.setViewType(DialogueAdapter.TYPE_ANSWER);
                        dialogueBean.setAnswer(chunk);
                        if (isEnd)
                            dialogueBean.setShowCopy(true);
                        else
                            dialogueBean.setShowCopy(false);
                        // Removing and re-adding the same bean appends it on the first chunk and
                        // keeps it as the last row on later chunks, without making duplicates.
                        dialogueBeans.remove(dialogueBean);
                        dialogueBeans.add(dialogueBean);
                        // On the final chunk the UI is reset, the saved record is fetched so it
                        // can be used as context next time, and free use is marked as consumed.
                        if (isEnd) {
                            aiComplete();
                            lastChatRecord();
                            dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                            mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                            mDataBinding.tvStop.setVisibility(View.GONE);
                            replyCount = 0;
                            if (!mmkv.decodeBool("CACHE_OPERATE_FREE", false)) {
                                mmkv.encode("CACHE_OPERATE_FREE", true);
                            }
                        }

                        // The adapter is refreshed on every 20th chunk and on the final chunk. The
                        // final chunk resets the counter to 0 and this line then raises it to 1.
                        replyCount++;
                        if (replyCount % 20 == 0) {
                            dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                            mLinearLayoutManager.scrollToPosition(dialogueBeans.size() - 1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the record just saved on the server. Errors are ignored.
     */
    private void lastChatRecord() {
        AiRepository.getInstance().fetchLastWordRecord(new ResponseCallback<BaseResponseBean<AIWordRecordBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // The reply's chat-list id becomes the current conversation. The record is
                    // attached to the last row so getChatMessages can match it against
                    // mChatListId.
                    mChatListId = response.body().getData().getChat_list().getId();
                    dialogueBeans.get(dialogueBeans.size() - 1).setAnswerRecord(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });
    }


    /**
     * Thinking state: the send, switch and VIP controls are disabled and the waiting indicator is
     * shown. It lasts until the first chunk, a stop, or a failure.
     */
    private void aiThinking() {
        mDataBinding.ivSend.setBackgroundResource(2131231277);
        mDataBinding.ivSend.setEnabled(false);
        mDataBinding.tvSwitch.setEnabled(false);
        mDataBinding.tvToVip.setEnabled(false);
        ((MainActivity) getActivity()).startCreating();
        mDataBinding.llCreating.setVisibility(View.VISIBLE);
        mDataBinding.clDemo.setVisibility(View.GONE);
        mDataBinding.tvRetry.setVisibility(View.GONE);
    }

    /**
     * Streaming state: the waiting indicator gives way to the stop button.
     */
    private void aiCreating() {
        mDataBinding.llCreating.setVisibility(View.GONE);
        mDataBinding.tvStop.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the controls and hides both the progress indicator and the stop button. The demo
     * bar returns unless the user dismissed it.
     */
    private void aiComplete() {
        mDataBinding.ivSend.setBackgroundResource(2131231276);
        mDataBinding.ivSend.setEnabled(true);
        mDataBinding.tvSwitch.setEnabled(true);
        mDataBinding.tvToVip.setEnabled(true);
        ((MainActivity) getActivity()).stopCreating();

        mDataBinding.llCreating.setVisibility(View.GONE);
        mDataBinding.tvStop.setVisibility(View.GONE);
        if (!isHideDemo)
            mDataBinding.clDemo.setVisibility(View.VISIBLE);

    }

    /**
     * Re-enables the controls like aiComplete, but shows the retry row with its last three
     * characters highlighted instead of the demo bar.
     */
    private void aiFailure() {
        mDataBinding.ivSend.setBackgroundResource(2131231276);
        mDataBinding.ivSend.setEnabled(true);
        mDataBinding.tvSwitch.setEnabled(true);
        mDataBinding.tvToVip.setEnabled(true);
        ((MainActivity) getActivity()).stopCreating();
        mDataBinding.tvRetryT.setText(getHighlightString("网络异常，请重试", 0, 3));

        mDataBinding.llCreating.setVisibility(View.GONE);
        mDataBinding.tvStop.setVisibility(View.GONE);
        mDataBinding.tvRetry.setVisibility(View.VISIBLE);
    }


    public ReopenDialog reopenDialog;

    /**
     * The dialog is created once. Confirming clears mChatListId to start a new conversation and
     * appends a divider row. After that, only beans whose record has chat-list id -1 would be sent
     * as history.
     */
    private void showReopenDialog() {
        if (reopenDialog == null) {
            reopenDialog= new ReopenDialog(mContext);
            reopenDialog.setOnButtonListener(() -> {
                reopenDialog.dismiss();
                mChatListId = -1;

                DialogueBean dialogueBean = new DialogueBean();
                dialogueBean.setViewType(DialogueAdapter.TYPE_DIVIDER);
                dialogueBeans.add(dialogueBean);
                dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
            });
        }
        reopenDialog.show();
    }


    /**
     * On a touch down, a focused EditText loses focus and the keyboard hides only if the touch
     * lands outside the field and inside the send button.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getActivity().getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    Rect sendRect = new Rect();
                    mDataBinding.ivSend.getGlobalVisibleRect(sendRect);
                    if (sendRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        // Turning focusable off clears the focus. Re-enabling it in touch mode
                        // lets the next tap focus the field again.
                        v.setFocusable(false);
                        v.setFocusableInTouchMode(true);
                        softKeyboardHelper.hideKeyboard((EditText) v);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. A user refresh or a logout reloads history from page 1, and a
     * logout also shows the VIP entry again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event){
        if (event != null && !TextUtils.isEmpty(event.getmMessage())){
            if (TextUtils.equals("EVENT_REFRESH_USER", event.getmMessage())){
                page = 0;
                mLastListId = 0;
                myChats(mAiCategoryId);
            }else if (TextUtils.equals("EVENT_LOGIN_OUT", event.getmMessage())){
                page = 0;
                mLastListId = 0;
                myChats(mAiCategoryId);
                mDataBinding.tvToVip.setVisibility(View.VISIBLE);
            }
            // After a user refresh, the VIP entry is shown or hidden to match the current VIP
            // state.
            if(TextUtils.equals("EVENT_REFRESH_USER", event.getmMessage())){
                if (UserManager.isVip()){
                    mDataBinding.tvToVip.setVisibility(View.INVISIBLE);
                }else {
                    mDataBinding.tvToVip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 文本富文本效果  高亮关键字
     */
    private SpannableStringBuilder getHighlightString(String text, int highlightStart, int highlightLength) {
        // The span colours the last highlightLength characters. For example, text of length 8 with
        // length 3 colours indices 5 to 8.
        int len = text.length();
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7E14")), len - highlightLength, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * Appends a hint row and opens the VIP screen two seconds later.
     */
    private void freeOver() {
        DialogueBean toVipBean = new DialogueBean();
        toVipBean.setViewType(DialogueAdapter.TYPE_HINT);
        toVipBean.setAnswer("您的免费次数已用完...");
        dialogueBeans.add(toVipBean);
        dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(VipActivity.class);
            }
        }, 2000);
    }

    /**
     * Builds a JSON array of role and content objects. It holds an optional system prompt from the
     * current category, then a user and assistant pair for each answer record in the current
     * conversation.
     */
    private String getChatMessages() {
        JSONArray messagesArray = new JSONArray();

        //系统prompt
        if (categoriesBean != null && categoriesBean.getAi_chat_categories() != null && categoriesBean.getAi_chat_categories().size() > aiCategoriesIndex
                && categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) != null && !TextUtils.isEmpty(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getPrompt())) {
            JSONObject jsonSysObj = new JSONObject();
            try {
                jsonSysObj.put("role", "system");
                jsonSysObj.put("content", categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getPrompt());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            messagesArray.put(jsonSysObj);
        }

        //最后一轮聊天 System-User-Assistant-User-Assistant-User-Assistant
        List<DialogueBean> lastChatRecord = new ArrayList<>();
        // Only answer rows that have a saved record in the current conversation count. Rows added
        // from the stream count only after lastChatRecord has attached their record.
        for (DialogueBean dialogueBean : dialogueBeans) {
            if (dialogueBean.getViewType() == DialogueAdapter.TYPE_ANSWER && dialogueBean.getAnswerRecord() != null && dialogueBean.getAnswerRecord().getChat_list().getId() == mChatListId){
                lastChatRecord.add(dialogueBean);
            }
        }

        //超过历史条数时只取最近4条回答
        if (categoriesBean != null && categoriesBean.getAi_chat_categories() != null && categoriesBean.getAi_chat_categories().size() > aiCategoriesIndex
                && categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) != null && lastChatRecord.size() > categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getHistory_chat_count()){
            // If the matches exceed the category's history_chat_count, only the latest four are
            // kept. For example, a limit of 3 with 6 matches keeps matches 2 to 5, which gives 8
            // messages after the prompt.
            lastChatRecord = lastChatRecord.subList(Math.max(0, lastChatRecord.size() - 4), lastChatRecord.size());
        }


        for (DialogueBean dialogueBean : lastChatRecord) {
            //最近几轮聊天记录
            if (dialogueBean.getViewType() == DialogueAdapter.TYPE_ANSWER && dialogueBean.getAnswerRecord() != null && dialogueBean.getAnswerRecord().getChat_list().getId() == mChatListId){
                JSONObject jsonUserObj = new JSONObject();
                JSONObject jsonAssistantObj = new JSONObject();
                try {
                    jsonUserObj.put("role", "user");
                    jsonUserObj.put("content", dialogueBean.getAnswerRecord().getAsk());

                    jsonAssistantObj.put("role", "assistant");
                    jsonAssistantObj.put("content", dialogueBean.getAnswerRecord().getAnswer());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                messagesArray.put(jsonUserObj);
                messagesArray.put(jsonAssistantObj);
            }
        }

        // Example output with a prompt and one earlier turn: three objects, for the system, the
        // user and the assistant.
        return messagesArray.toString();
    }

    /**
     * Shows the category title and loads its logo with Glide, using a placeholder while it loads.
     */
    private void setAiInfo(AiChatCategoriesBean aiChatCategoriesBean) {
        mDataBinding.tvAiType.setText(aiChatCategoriesBean.getTitle());
        Glide.with(mContext)
                .load(aiChatCategoriesBean.getLogo())
                .placeholder(2131231316)
                .into(mDataBinding.image);
    }



    /**
     * Sends the activation request. All of its results are ignored.
     */
    private void activate() {
        AiRepository.getInstance().activate(new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {

            }

            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });
    }

    /**
     * On success it stores the categories, refreshes the popup list if it exists, and applies the
     * saved index. It loads that category's history and demo questions. If the saved index is out
     * of range, only the list is updated.
     */
    private void categories() {
        AiRepository.getInstance().getCategories(new ResponseCallback<BaseResponseBean<CategoriesBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<CategoriesBean>> call, Response<BaseResponseBean<CategoriesBean>> response) {

            }

            @Override
            public void onSuccess(Call<BaseResponseBean<CategoriesBean>> call, Response<BaseResponseBean<CategoriesBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    categoriesBean = response.body().getData();

                    if (categoriesBean.getAi_chat_categories() == null)
                        return;

                    if (switchAdapter != null) {
                        switchAdapter.setNewData(categoriesBean.getAi_chat_categories());
                    }

                    if (aiCategoriesIndex >= categoriesBean.getAi_chat_categories().size())
                        return;

                    setAiInfo(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex));

                    mAiCategoryId = categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getId();

                    // mAiCategoryId must be set before this call, because later paging and event
                    // reloads reuse it.
                    myChats(mAiCategoryId);

                    if (categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getDemo_questions() == null)
                        return;

                    questions = categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getDemo_questions();
                    questionsAdapter.setNewData(questions);
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        });
    }


    /**
     * The result is handled according to page. Page 1 replaces the whole list, and later pages are
     * prepended above the existing rows.
     */
    private void myChats(int categoryId) {
        page += 1;
        AiRepository.getInstance().myChats(String.valueOf(categoryId), page, per_page, new ResponseCallback<BaseResponseBean<MyChatListBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<MyChatListBean>> call, Response<BaseResponseBean<MyChatListBean>> response) {
                //第一页处理
                if (page == 1) {
                    blankChats();
                }
                // Undoes the increment so the next scroll to the top asks for the same page again.
                page -= 1;
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<MyChatListBean>> call, Response<BaseResponseBean<MyChatListBean>> response) {
                //第一页处理
                if (response.body() != null && response.body().getData() != null) {
                    // An empty first page shows the header and greeting. A non-empty one rebuilds
                    // the list from the records.
                    if (page == 1) {
                        mChatRecords = response.body().getData().getAi_word_records();
                        if (mChatRecords == null || mChatRecords.isEmpty()) {
                            blankChats();
                        } else {
                            chatRecord();
                        }
                    } else {
                        addChatRecord(response.body().getData().getAi_word_records());
                    }
                    return;
                }
                // A response with no body or data is treated as empty: the page is rolled back and
                // the blank screen is shown.
                page -= 1;
                blankChats();
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                if (page == 1) {
                    blankChats();
                }
                page -= 1;
            }
        });
    }


    /**
     * Called when an older page comes back empty, meaning the start of history was reached. It
     * prepends the header and greeting, but not if a header is already the first row or this was
     * already done.
     */
    private void addblankChats() {
        if (isAddBlank)return;
        if (!dialogueBeans.isEmpty() && dialogueBeans.get(0).getViewType() == DialogueAdapter.TYPE_SYSTEM) {
            return;
        }
        isAddBlank = true;

        DialogueBean aiChat = new DialogueBean();
        aiChat.setViewType(DialogueAdapter.TYPE_DEFAULT);
        if (categoriesBean != null && categoriesBean.getAi_chat_categories() != null && categoriesBean.getAi_chat_categories().size() > aiCategoriesIndex && categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) != null)
            aiChat.setAnswer(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getFirst_talk());
        // The greeting is inserted at 0 first and the header after it, so the header ends up above
        // the greeting. Two rows are reported as inserted.
        dialogueBeans.add(0, aiChat);

        DialogueBean headerBean = new DialogueBean();
        headerBean.setViewType(DialogueAdapter.TYPE_SYSTEM);
        if (categoriesBean == null || categoriesBean.getAi_chat_categories() == null || categoriesBean.getAi_chat_categories().size() <= aiCategoriesIndex || categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) == null)
            headerBean.setHint("小智助手");
        else
            headerBean.setHint(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getTitle());

        dialogueBeans.add(0, headerBean);
        dialogueAdapter.notifyItemRangeInserted(0, 2);
    }

    //首次加载数据
    private void chatRecord() {
        // mChatListId comes from the first record in the response, before the list is reversed.
        // Sending then continues that conversation.
        dialogueBeans.clear();
        mChatListId = mChatRecords.get(0).getChat_list().getId();

        // Reversing puts the records in the opposite order to the response before they are
        // appended. mChatRecords itself stays reversed afterwards.
        Collections.reverse(mChatRecords);
        for (AIWordRecordBean record : mChatRecords) {
            // A 0 means a fresh load, so the first record sets the id without adding a divider.
            if (mLastListId == 0)
                mLastListId = record.getChat_list().getId();
            // 不同对话之间插入分隔项
            if (mLastListId != record.getChat_list().getId()) {
                DialogueBean dividerBean = new DialogueBean();
                dividerBean.setViewType(DialogueAdapter.TYPE_DIVIDER);
                dialogueBeans.add(dividerBean);

                mLastListId = record.getChat_list().getId();
            }

            DialogueBean askBean = new DialogueBean();
            askBean.setViewType(DialogueAdapter.TYPE_USER);
            askBean.setAsk(record.getAsk());
            dialogueBeans.add(askBean);

            DialogueBean answerBean = new DialogueBean();
            answerBean.setViewType(DialogueAdapter.TYPE_ANSWER);
            answerBean.setAnswer(record.getAnswer());
            answerBean.setAnswerRecord(record);
            dialogueBeans.add(answerBean);
        }
        dialogueAdapter.notifyDataSetChanged();
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
    }


    //滚动条到最顶层加载的数据
    private void addChatRecord(List<AIWordRecordBean> chatRecords) {
        // An empty older page means the top was reached. The header is prepended and page is
        // rolled back, so later scrolls ask for the same page again.
        if (chatRecords == null || chatRecords.isEmpty()) {
            addblankChats();
            page -= 1;
            return;
        }

        int position = 0;
        // Divider tracking restarts from element 0 of the stored first page.
        mLastListId = mChatRecords.get(0).getChat_list().getId();
        for (AIWordRecordBean record : chatRecords) {
            if (mLastListId != record.getChat_list().getId()) {
                DialogueBean dividerBean = new DialogueBean();
                dividerBean.setViewType(DialogueAdapter.TYPE_DIVIDER);
                dialogueBeans.add(0, dividerBean);

                mLastListId = record.getChat_list().getId();
                position++;
            }

            DialogueBean answerBean = new DialogueBean();
            answerBean.setViewType(DialogueAdapter.TYPE_ANSWER);
            answerBean.setAnswer(record.getAnswer());
            answerBean.setAnswerRecord(record);
            // Each pair is inserted at 0 with the answer first and the ask on top, so the ask
            // shows above its answer. Later records in the page end up higher in the list.
            dialogueBeans.add(0, answerBean);

            DialogueBean askBean = new DialogueBean();
            askBean.setViewType(DialogueAdapter.TYPE_USER);
            askBean.setAsk(record.getAsk());
            dialogueBeans.add(0, askBean);


        }
        // Two rows per record plus one per divider. For example, 3 records whose ids change once
        // insert 7 rows.
        dialogueAdapter.notifyItemRangeInserted(0, chatRecords.size() * 2 + position);
    }

    /**
     * Replaces the whole list with a header, which holds the category title or a fallback name,
     * and the category's greeting. The list is then scrolled to the top with a 100 px offset.
     */
    private void blankChats() {
        dialogueBeans.clear();

        DialogueBean headerBean = new DialogueBean();
        headerBean.setViewType(DialogueAdapter.TYPE_SYSTEM);
        if (categoriesBean == null || categoriesBean.getAi_chat_categories() == null || categoriesBean.getAi_chat_categories().size() <= aiCategoriesIndex || categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) == null)
            headerBean.setHint("小智助手");
        else
            headerBean.setHint(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getTitle());
        dialogueBeans.add(headerBean);

        DialogueBean aiChat = new DialogueBean();
        aiChat.setViewType(DialogueAdapter.TYPE_DEFAULT);
        if (categoriesBean != null && categoriesBean.getAi_chat_categories() != null && categoriesBean.getAi_chat_categories().size() > aiCategoriesIndex && categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) != null)
            aiChat.setAnswer(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getFirst_talk());
        dialogueBeans.add(aiChat);

        dialogueAdapter.notifyDataSetChanged();
        mLinearLayoutManager.scrollToPositionWithOffset(0, 100);
    }


    /**
     * Unregisters both the EventBus subscriber and the network listener added in initListener.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        super.onDestroy();
    }

    /**
     * Callback the adapter uses to report copy taps by row position.
     */
    public interface CopyClickListener extends DialogueAdapter.ViewClickListener {
        void onCopyClick(int position);
    }
}

/*
 * Runs an AI chat screen that takes typed or spoken questions, streams the AI's answers into a
 * RecyclerView and pages in earlier chat history. Category data from categories() picks the active
 * assistant and its prompt, and myChats() loads history into dialogueBeans, the list shared with
 * VoiceChatAdapter. A question travels through sendChat or sendVoiceChat to sendEnableChat, then
 * to chat(), which streams reply chunks back through ChatRequester. Voice input records AMR audio
 * with MediaRecorder while tvRecord is held, then passes the file bytes to the one-sentence
 * recognizer created in sts(), whose result callback sends the text as a question. initView reads
 * mmkv, which only initPresenter assigns, and state such as page, mLastListId, mChatListId and
 * aiCategoriesIndex is shared across these callbacks on the main thread.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.leancloud.LCFile;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AIWordRecordBean;
import com.zenlano.ff.talk.bean.AiChatCategoriesBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.CategoriesBean;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.MyChatListBean;
import com.zenlano.ff.talk.bean.RecongnizerBean;
import com.zenlano.ff.talk.bean.TencentSTSBean;
import com.zenlano.ff.talk.databinding.FragmentVoiceChatBinding;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.adapter.SwitchAdapter;
import com.zenlano.ff.talk.ui.adapter.VoiceChatAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.zenlano.ff.talk.widget.SmoothScrollLayoutManager;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudMediaPlayer;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;
import com.tencent.cloud.libqcloudtts.TtsController;
import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsMode;
import com.tencent.cloud.libqcloudtts.TtsResultListener;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;
import com.tencent.cloud.qcloudasrsdk.onesentence.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.onesentence.QCloudOneSentenceRecognizerListener;
import com.tencent.cloud.qcloudasrsdk.onesentence.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.onesentence.network.QCloudOneSentenceRecognitionParams;
import com.tencent.mmkv.MMKV;

import api.AiRepository;
import api.ResponseCallback;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.zenlano.ff.talk.common.UserManager;
import api.ChatRequester;
import com.zenlano.ff.talk.common.SoftKeyboardHelper;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.common.ReopenDialog;
import com.permissionx.guolindev.PermissionMediator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class VoiceChatFragment extends BaseFragment<FragmentVoiceChatBinding> implements View.OnClickListener {
    public final String TAG = "VoiceChatFragment";
    public SoftKeyboardHelper softKeyboardHelper;
    public VoiceChatAdapter dialogueAdapter;
    public SwitchAdapter switchAdapter;
    public SmoothScrollLayoutManager mLinearLayoutManager;
    public List<DialogueBean> dialogueBeans;
    public PopupWindow switchPopup;
    public TranslateAnimation animation;
    public View contentView;
    /**
     * Stays null until categories() succeeds, which is why the category lookups below check it
     * before indexing into its list.
     */
    public CategoriesBean categoriesBean; //分类
    /**
     * Position in the category list, restored from MMKV key CACHE_CATEGORIES_CHECK in
     * initPresenter and replaced when a popup item is clicked; it can point past the end of a
     * shorter list, so readers check the size first.
     */
    public int aiCategoriesIndex = 0;
    /**
     * Text of the question being sent, set from the input box on the IME send action or from the
     * recognizer result; sendChat, retry and chat() all read this field instead of the input box.
     */
    public String ask;
    /**
     * Set from the newest history record in chatRecord and from lastChatRecord after each finished
     * reply, and reset to -1 by the reopen dialog; getChatMessages only sends earlier turns whose
     * record belongs to this id.
     */
    public int mChatListId = -1; //是否开启新对话,-1开启,其他继续当前对话,id是当前请求的chat_list的id
    public int mAiCategoryId = 1;//分类id
    public List<AIWordRecordBean> mChatRecords;//聊天记录
    /**
     * chat_list id of the record placed last while building the list, compared against each
     * following record to decide where a divider row goes; 0 means none placed yet.
     */
    public int mLastListId = 0;//最后查询聊天记录id
    public MMKV mmkv;
    /**
     * Number of the last history page requested; myChats increments it before the request and
     * failure paths decrement it, so 0 means nothing loaded and page 1 rebuilds the whole list.
     */
    public int page = 0;
    public int per_page = 10;
    /**
     * Set once addblankChats has put the intro rows on top, so later empty pages do not add them
     * again; cleared when another category is chosen.
     */
    public boolean isAddBlank = false;
    public ReopenDialog reopenDialog;
    public NetworkUtils.OnNetworkStatusChangedListener networkListener;
    /**
     * True while the clMore panel is open; dispatchTouchEvent closes the panel and clears this on
     * a tap outside both the panel and ivMore.
     */
    public boolean isShowMore = false;

    //region 听写变量
    public MediaRecorder mediaRecorder;
    public QCloudOneSentenceRecognizer recognizer;
    /**
     * Absolute path of the recording file, set by startRecord and read back by asr.
     */
    public String audioPath;
    /**
     * Set only when a press starts inside tvRecord, so move and release events elsewhere on screen
     * do not touch the recorder or the overlay.
     */
    public boolean isRecording = false;

    /**
     * Attached to the recognizer in sts(); the two record callbacks stay empty because recording
     * is done with MediaRecorder, not by the recognizer.
     */
    public QCloudOneSentenceRecognizerListener recognizerListener = new QCloudOneSentenceRecognizerListener() {
        @Override
        public void didStartRecord() {
        }

        @Override
        public void didStopRecord() {
        }

        //识别结果回调
        @Override
        public void recognizeResult(QCloudOneSentenceRecognizer qCloudOneSentenceRecognizer, String result, Exception e) {
            // A successful call with an empty result string does nothing at all, with no toast and
            // no send.
            if (e == null) {//识别成功
                if (!TextUtils.isEmpty(result)) {
                    // The result is JSON, and the recognized text is read from its response.result
                    // path into ask.
                    RecongnizerBean recongnizerBean = GsonUtils.fromJson(result, RecongnizerBean.class);
                    ask = recongnizerBean.getResponse().getResult();
                    // sendVoiceChat has no emptiness check of its own, so this branch is where
                    // empty speech is stopped.
                    if (TextUtils.isEmpty(ask)) {
                        ToastUtils.show("未检测到语音", Toast.LENGTH_LONG);
                    } else {
                        sendVoiceChat();
                    }
                }
            } else {//识别失败
                String error = "result: " + result + "exception msg" + e + e.getLocalizedMessage();
                // On failure only the exception's localized message is shown to the user.
                ToastUtils.show(e.getLocalizedMessage(), Toast.LENGTH_LONG);
            }
        }
    };

    //endregion

    //region TTS变量类
    public TtsController mTtsController; //TTS合成实例化
    public QCloudMediaPlayer mediaPlayer; //播放器

    /**
     * Passed to TtsController.init in initTts; each synthesized audio chunk is queued on
     * mediaPlayer, which initTts creates right after init.
     */
    public TtsResultListener ttsResultListener = new TtsResultListener() {
        @Override
        public void onSynthesizeData(byte[] audioData, String utteranceId, String text, int engineType, String requestId) {
            //播放合成的音频
            mediaPlayer.enqueue(audioData, text, utteranceId);
        }

        @Override
        public void onOfflineAuthInfo(QCloudOfflineAuthInfo info) {
        }

        @Override
        public void onError(TtsError error, String utteranceId, String text) {
            error.getCode();
            error.getMessage();
            if (error.getThrowable() != null) {
                error.getThrowable().toString();
            }
            if (error.getServiceError() != null) {
                error.getServiceError().getMessage();
            }
        }
    };
    //endregion

    public int mVoiceType = 101019;//在线合成音色

    /**
     * Enters the waiting state: the switch and VIP buttons are disabled so the category and
     * membership cannot change mid-request, the activity is told generation started, and a stale
     * retry prompt is hidden.
     */
    private void aiThinking() {
        mDataBinding.tvSwitch.setEnabled(false);
        mDataBinding.tvToVip.setEnabled(false);
        ((MainActivity) getActivity()).startCreating();
        mDataBinding.llCreating.setVisibility(View.VISIBLE);
        mDataBinding.tvRetry.setVisibility(View.GONE);
    }

    /**
     * Called on every streamed chunk; swaps the waiting indicator for the stop button once text
     * starts arriving.
     */
    private void aiCreating() {
        mDataBinding.llCreating.setVisibility(View.GONE);
        mDataBinding.tvStop.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the request state; it serves both a finished stream and the stop button, so it hides
     * both the waiting indicator and the stop button.
     */
    private void aiComplete() {
        mDataBinding.tvSwitch.setEnabled(true);
        mDataBinding.tvToVip.setEnabled(true);
        ((MainActivity) getActivity()).stopCreating();
        mDataBinding.llCreating.setVisibility(View.GONE);
        mDataBinding.tvStop.setVisibility(View.GONE);
    }

    /**
     * Same reset as aiComplete plus the retry prompt; it is also triggered when the network drops
     * while llCreating or tvStop is visible.
     */
    private void aiFailure() {
        mDataBinding.tvSwitch.setEnabled(true);
        mDataBinding.tvToVip.setEnabled(true);
        ((MainActivity) getActivity()).stopCreating();
        // Colors the last three characters of the message, which are the retry wording.
        mDataBinding.tvRetryT.setText(getHighlightString("网络异常，请重试", 0, 3));
        mDataBinding.llCreating.setVisibility(View.GONE);
        mDataBinding.tvStop.setVisibility(View.GONE);
        mDataBinding.tvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Colors from text.length() - highlightLength to the end; for the 8-character retry message
     * and highlightLength 3 that is indices 5 to 7. SPAN_EXCLUSIVE_INCLUSIVE means text appended
     * after the span would take the color too.
     */
    private SpannableStringBuilder getHighlightString(String text, int highlightStart, int highlightLength) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7E14")),
                text.length() - highlightLength, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * Sends an activation request and ignores every outcome.
     */
    private void activate() {
        AiRepository.getInstance().activate(new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
            }

            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the category list, fills the popup adapter if it exists, then applies the stored
     * index: title and logo, category id, and the first history page. If the stored index is out
     * of range, for example 3 with only 2 categories, it stops there, so mAiCategoryId keeps its
     * default of 1 and no history loads.
     */
    private void categories() {
        AiRepository.getInstance().categories(new ResponseCallback<BaseResponseBean<CategoriesBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<CategoriesBean>> call, Response<BaseResponseBean<CategoriesBean>> response) {
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<CategoriesBean>> call, Response<BaseResponseBean<CategoriesBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    categoriesBean = response.body().getData();
                    if (categoriesBean.getAi_chat_categories() == null) {
                        return;
                    }
                    // switchAdapter only exists after the popup has been opened once; before that,
                    // initCategoriesAdapter builds it straight from categoriesBean.
                    if (switchAdapter != null) {
                        switchAdapter.setNewData(categoriesBean.getAi_chat_categories());
                    }
                    if (aiCategoriesIndex >= categoriesBean.getAi_chat_categories().size()) {
                        return;
                    }
                    setAiInfo(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex));
                    mAiCategoryId = categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getId();
                    myChats(mAiCategoryId);
                    categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getDemo_questions();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the category title and loads its logo with Glide, showing a placeholder drawable while
     * it loads.
     */
    private void setAiInfo(AiChatCategoriesBean aiChatCategory) {
        mDataBinding.tvAiType.setText(aiChatCategory.getTitle());
        Glide.with(mContext)
                .load(aiChatCategory.getLogo())
                .placeholder(R.drawable.bg_place_holder)
                .into(mDataBinding.image);
    }

    /**
     * One DialogueBean, created per request, receives every streamed chunk: each callback replaces
     * its answer text with result and moves it to the end of the list, so the reply takes a single
     * row however many chunks arrive.
     */
    private void chat(long userId, String userMessage) {
        final DialogueBean startDialogueBean = new DialogueBean();
        ChatRequester.request(ask, userId, mChatListId, mAiCategoryId, userMessage, new ChatRequester.ChatStreamListener() {
            @Override
            public void onReply(final String result, final boolean complete) {
                // Chunks that arrive after the fragment has left its activity are dropped, since
                // there is no activity to post the UI work to.
                if (getActivity() == null) return;//已离开页面
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aiCreating();
                        mDataBinding.tvStop.setVisibility(View.VISIBLE);
                        startDialogueBean.setViewType(VoiceChatAdapter.TYPE_ANSWER);
                        startDialogueBean.setAnswer(result);
                        // The copy button is only offered once the reply is complete.
                        if (complete)
                            startDialogueBean.setShowCopy(true);
                        else
                            startDialogueBean.setShowCopy(false);
                        // Removing before adding keeps exactly one copy of the reply row at the
                        // tail; on the first chunk the remove finds nothing.
                        dialogueBeans.remove(startDialogueBean); //去重
                        dialogueBeans.add(startDialogueBean);
                        // On completion the server record is fetched so the new turn gets its
                        // chat_list id and joins future history, and the row is redrawn and
                        // scrolled to at once.
                        if (complete) {
                            aiComplete();
                            lastChatRecord();
                            dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                            mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                            mDataBinding.tvStop.setVisibility(View.GONE);
                            // Reset to 0 here, then the increment below makes it 1, so the next
                            // reply's first throttled redraw happens on its 19th chunk.
                            index = 0;
                            // Marks that a free reply has been used; after this, sendEnableChat
                            // sends non-VIP users to freeOver instead of asking again.
                            if (!mmkv.decodeBool("CACHE_OPERATE_FREE", false)) {
                                mmkv.encode("CACHE_OPERATE_FREE", true);
                            }
                        }
                        index++;
                        // Redraws only on every 20th chunk to limit re-layout during streaming;
                        // for example chunks 20, 40 and 60 trigger a refresh, and the final chunk
                        // refreshes through the completion branch.
                        if (index % 20 == 0) {//每20次回调刷新一次
                            dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                            mLinearLayoutManager.scrollToPosition(dialogueBeans.size() - 1);
                        }
                    }
                });
            }

            // A failed stream shows the retry prompt; tapping it resends the same ask through
            // sendChat.
            @Override
            public void onFailure() {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aiFailure();
                    }
                });
            }
        });
    }

    /**
     * Runs once, when showSwitch first builds the popup, because it looks the RecyclerView up
     * inside contentView.
     */
    private void initCategoriesAdapter() {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        if (categoriesBean != null && categoriesBean.getAi_chat_categories() != null) {
            switchAdapter = new SwitchAdapter(categoriesBean.getAi_chat_categories());
        } else {
            switchAdapter = new SwitchAdapter(null);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(8.0f), false));
        recyclerView.setAdapter(switchAdapter);
        switchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking a category whose demo question list is null only changes
                // aiCategoriesIndex; the title, id, history and stored selection stay as they
                // were.
                switchPopup.dismiss();
                aiCategoriesIndex = position;
                if (categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getDemo_questions() == null) {
                    return;
                }
                isAddBlank = false;
                setAiInfo(categoriesBean.getAi_chat_categories().get(position));
                mAiCategoryId = categoriesBean.getAi_chat_categories().get(position).getId();
                // Resetting page and mLastListId makes myChats request page 1, which rebuilds the
                // list through chatRecord instead of prepending.
                page = 0;
                mLastListId = 0;
                myChats(mAiCategoryId);
                switchAdapter.setSelectIndex(position);
                // Stored so initPresenter restores this category the next time the fragment
                // starts.
                mmkv.encode("CACHE_CATEGORIES_CHECK", position);
            }
        });
    }

    /**
     * Pages through history per category: page 1 replaces the list and later pages prepend older
     * turns. Each failure path rolls page back, so a failed page 2 leaves page at 1 and the next
     * scroll to the top asks for page 2 again.
     */
    private void myChats(int aiCategoryId) {
        page++;
        AiRepository.getInstance().myChats(String.valueOf(aiCategoryId), page, per_page, new ResponseCallback<BaseResponseBean<MyChatListBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<MyChatListBean>> call, Response<BaseResponseBean<MyChatListBean>> response) {
                // A business error on the first page still shows the intro rows, so the screen is
                // never left blank.
                if (page == 1) {
                    blankChats();
                }
                page--;
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<MyChatListBean>> call, Response<BaseResponseBean<MyChatListBean>> response) {
                // A success without body or data also rolls back page and shows the intro rows.
                if (response.body() != null && response.body().getData() != null) {
                    if (page == 1) {
                        // The code treats element 0 as the newest record: chatRecord takes its
                        // chat_list id as the current conversation before reversing the list.
                        mChatRecords = response.body().getData().getAi_word_records();
                        if (mChatRecords == null || mChatRecords.isEmpty()) {
                            blankChats();
                            return;
                        }
                        chatRecord();
                    } else {
                        addChatRecord(response.body().getData().getAi_word_records());
                    }
                } else {
                    page--;
                    blankChats();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                if (page == 1) {
                    blankChats();
                }
                page--;
            }
        });
    }

    /**
     * Rebuilds the list from page 1 in display order. mChatListId is read before the in-place
     * reverse, so it is the newest record's conversation. Records with chat_list ids A, A, B
     * (oldest first) become user, answer, user, answer, divider, user, answer.
     */
    private void chatRecord() {
        dialogueBeans.clear();
        mChatListId = mChatRecords.get(0).getChat_list().getId();
        Collections.reverse(mChatRecords);
        DialogueBean answerDialogueBean;
        for (AIWordRecordBean chatRecord : mChatRecords) {
            // The first record only sets the id, so no divider appears above the oldest loaded
            // turn.
            if (mLastListId == 0) {//默认一开始是0
                mLastListId = chatRecord.getChat_list().getId();
            }
            if (mLastListId != chatRecord.getChat_list().getId()) {
                answerDialogueBean = new DialogueBean();
                answerDialogueBean.setViewType(VoiceChatAdapter.TYPE_DIVIDER);
                dialogueBeans.add(answerDialogueBean);
                mLastListId = chatRecord.getChat_list().getId();
            }
            DialogueBean askDialogueBean = new DialogueBean();
            askDialogueBean.setViewType(VoiceChatAdapter.TYPE_USER);
            askDialogueBean.setAsk(chatRecord.getAsk());
            dialogueBeans.add(askDialogueBean);
            answerDialogueBean = new DialogueBean();
            answerDialogueBean.setViewType(VoiceChatAdapter.TYPE_ANSWER);
            answerDialogueBean.setAnswer(chatRecord.getAnswer());
            // Keeping the record on the answer row is what lets getChatMessages send this turn as
            // context later.
            answerDialogueBean.setAnswerRecord(chatRecord);
            dialogueBeans.add(answerDialogueBean);
        }
        dialogueAdapter.notifyDataSetChanged();
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
    }

    /**
     * Replaces the whole list with a system row showing the category title (or a fixed fallback
     * name) and the category's first_talk greeting, then scrolls to the top with a 100 px offset.
     */
    private void blankChats() {
        dialogueBeans.clear();
        DialogueBean askBase = new DialogueBean();
        askBase.setViewType(VoiceChatAdapter.TYPE_SYSTEM);
        if (categoriesBean == null || categoriesBean.getAi_chat_categories() == null || categoriesBean.getAi_chat_categories().size() <= aiCategoriesIndex || categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) == null) {
            askBase.setHint("小智助手");
        } else {
            askBase.setHint(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getTitle());
        }
        dialogueBeans.add(askBase);
        DialogueBean answerBase = new DialogueBean();
        answerBase.setViewType(VoiceChatAdapter.TYPE_DEFAULT);
        answerBase.setAnswer(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getFirst_talk());
        dialogueBeans.add(answerBase);
        dialogueAdapter.notifyDataSetChanged();
        mLinearLayoutManager.scrollToPositionWithOffset(0, 100);
    }

    /**
     * Prepends an older page. Records arrive newest first and each is inserted at index 0, with
     * its answer first and then its ask, so the ask ends above its answer and the oldest record
     * ends on top. For 10 records that cross one conversation boundary, 10*2 + 1 = 21 rows are
     * inserted, matching the range notified below.
     */
    private void addChatRecord(List<AIWordRecordBean> chatRecords) {
        // An empty page means the start of history: the intro rows go on top once, and page is
        // rolled back so a later scroll asks for the same page again.
        if (chatRecords == null || chatRecords.isEmpty()) {
            addblankChats();
            page--;
            return;
        }
        // mChatRecords was reversed by chatRecord, so element 0 is the oldest record of page 1;
        // continuing from its id avoids a divider between the two pages when they share a
        // conversation.
        if (page == 2) {//第二页从第一页最早的对话接续
            mLastListId = mChatRecords.get(0).getChat_list().getId();
        }
        int itemCount = chatRecords.size();
        int dialogueBeanCount = 0;
        DialogueBean answerDialogueBean;
        for (AIWordRecordBean chatRecord : chatRecords) {
            // A divider here sits between this record and the newer record below it, because it is
            // inserted before this record's rows.
            if (mLastListId != chatRecord.getChat_list().getId()) {
                answerDialogueBean = new DialogueBean();
                answerDialogueBean.setViewType(VoiceChatAdapter.TYPE_DIVIDER);
                dialogueBeans.add(0, answerDialogueBean);
                mLastListId = chatRecord.getChat_list().getId();
                dialogueBeanCount++;
            }
            DialogueBean answerBase = new DialogueBean();
            answerBase.setViewType(VoiceChatAdapter.TYPE_ANSWER);
            answerBase.setAnswer(chatRecord.getAnswer());
            answerBase.setAnswerRecord(chatRecord);
            dialogueBeans.add(0, answerBase);
            DialogueBean askBase = new DialogueBean();
            askBase.setViewType(VoiceChatAdapter.TYPE_USER);
            askBase.setAsk(chatRecord.getAsk());
            dialogueBeans.add(0, askBase);
        }
        dialogueAdapter.notifyItemRangeInserted(0, itemCount * 2 + dialogueBeanCount);
    }

    /**
     * Puts the system row and the greeting above all loaded history, but does nothing if this was
     * already done or if the list already starts with a system row, as it does after blankChats.
     */
    private void addblankChats() {
        if (isAddBlank) return;
        if (!dialogueBeans.isEmpty() && dialogueBeans.get(0).getViewType() == VoiceChatAdapter.TYPE_SYSTEM)
            return;
        isAddBlank = true;
        DialogueBean answerBase = new DialogueBean();
        answerBase.setViewType(VoiceChatAdapter.TYPE_DEFAULT);
        answerBase.setAnswer(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getFirst_talk());
        // The greeting is inserted first and the system row second, both at index 0, so the system
        // row ends on top.
        dialogueBeans.add(0, answerBase);
        DialogueBean askBase = new DialogueBean();
        askBase.setViewType(VoiceChatAdapter.TYPE_SYSTEM);
        if (categoriesBean == null || categoriesBean.getAi_chat_categories() == null || categoriesBean.getAi_chat_categories().size() <= aiCategoriesIndex || categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) == null) {
            askBase.setHint("小智助手");
        } else {
            askBase.setHint(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getTitle());
        }
        dialogueBeans.add(0, askBase);
        dialogueAdapter.notifyItemRangeInserted(0, 2);
    }

    /**
     * Sends five empty strings to the media update endpoint and ignores the result.
     */
    private void updateMedia() {
        AiRepository.getInstance().updateMedia("", "", "", "", "", new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
            }

            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
            }
        });
    }

    // 最后一条聊天记录
    private void lastChatRecord() {
        AiRepository.getInstance().fetchLastWordRecord(new ResponseCallback<BaseResponseBean<AIWordRecordBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AIWordRecordBean>> call, Response<BaseResponseBean<AIWordRecordBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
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
     * The adapter shares dialogueBeans, so every list change here must be followed by a notify
     * call. stackFromEnd anchors short conversations to the bottom like a chat.
     */
    private void initDialogueAdapter() {
        dialogueAdapter = new VoiceChatAdapter(dialogueBeans, mContext);
        mLinearLayoutManager = new SmoothScrollLayoutManager(mContext);
        mLinearLayoutManager.setStackFromEnd(true);
        mDataBinding.rvDialogue.setLayoutManager(mLinearLayoutManager);
        mDataBinding.rvDialogue.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(16.0f), false));
        mDataBinding.rvDialogue.setAdapter(dialogueAdapter);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mDataBinding.rvDialogue.getItemAnimator()).setChangeDuration(0);
        dialogueAdapter.setViewClickListener(new CopyClickListener() {

            @Override
            public void onCopyClick(int position) {
                // Copies the answer text of the row whose copy button was tapped.
                ClipboardUtils.copyText(dialogueBeans.get(position).getAnswer());
                ToastUtils.show("复制成功", Toast.LENGTH_LONG);
            }
        });
        mDataBinding.rvDialogue.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is idle. Being unable to scroll further up while still able to scroll
                // down means the user stopped at the top, which loads the next older page; if the
                // whole list fits on screen, canScrollVertically(1) is false and no page loads
                // this way.
                if (newState == 0) {
                    if (mDataBinding.rvDialogue.canScrollVertically(1) && !mDataBinding.rvDialogue.canScrollVertically(-1)) {
                        myChats(mAiCategoryId);
                    }
                }
            }
        });
    }

    private void initListener() {
        mDataBinding.tvSwitch.setOnClickListener(this);
        mDataBinding.tvToVip.setOnClickListener(this);
        mDataBinding.tvStop.setOnClickListener(this);
        mDataBinding.ivVoiceKeyboard.setOnClickListener(this);
        mDataBinding.ivMore.setOnClickListener(this);
        mDataBinding.tvResetting.setOnClickListener(this);
        mDataBinding.tvRetry.setOnClickListener(this);
        // Either keyboard change scrolls to the newest row so it is not hidden by the resized
        // window, and the host activity is told about the change.
        softKeyboardHelper.addListener(mDataBinding.getRoot(), new SoftKeyboardHelper.SoftKeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                if (dialogueBeans != null && !dialogueBeans.isEmpty()) {
                    mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                }
                ((MainActivity) getActivity()).onSoftKeyboardHide();
            }

            @Override
            public void onKeyboardShown(int height) {
                if (dialogueBeans != null && !dialogueBeans.isEmpty()) {
                    mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
                }
                ((MainActivity) getActivity()).onSoftKeyboardShow();
            }
        });
        mDataBinding.etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action submits; returning true consumes it so the editor does
                // not act on it again.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    ask = mDataBinding.etContent.getText().toString();
                    sendChat();
                    return true;
                }
                return false;
            }
        });
        mDataBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mDataBinding.etContent.setOnTouchListener((view, motionEvent) -> {
            // When the text has more lines than maxLines, the parent is stopped from taking the
            // gesture so the input box scrolls itself; the block is released on ACTION_UP, and
            // returning false leaves normal EditText handling in place.
            boolean canVerticalScroll = mDataBinding.etContent.getLineCount() > mDataBinding.etContent.getMaxLines();
            if (view.getId() == R.id.et_content) {
                if (canVerticalScroll) {
                    view.getParent().requestDisallowInterceptTouchEvent(true); //禁止上级获取
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false); //允许上级获取
                    }
                }
            }
            return false;
        });

        // A disconnect during waiting or streaming switches to the retry prompt; registered here
        // and unregistered in onDestroy.
        networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                if (mDataBinding.llCreating.getVisibility() == View.VISIBLE || mDataBinding.tvStop.getVisibility() == View.VISIBLE) {
                    aiFailure();
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    @Override
    public void onClick(View view) {
        // Dispatches every button registered in initListener by view id.
        switch (view.getId()) {
            case R.id.tv_switch:
                softKeyboardHelper.hideKeyboard(mDataBinding.etContent);
                showSwitch();
                break;
            case R.id.tv_stop:
                aiComplete();
                // aiComplete resets the UI first, then the static ChatRequester.cancelled flag is
                // set for the running request.
                ChatRequester.cancelled = true;
                break;
            case R.id.iv_more:
                // Opening the panel also switches voice mode back to the text box.
                isShowMore = true;
                mDataBinding.clMore.setVisibility(View.VISIBLE);
                if (mDataBinding.tvRecord.getVisibility() == View.VISIBLE) {
                    mDataBinding.tvRecord.setVisibility(View.GONE);
                    mDataBinding.etContent.setVisibility(View.VISIBLE);
                    mDataBinding.ivVoiceKeyboard.setImageResource(R.drawable.icon_chat_voice);
                }
                break;
            case R.id.iv_voice_keyboard:
                // RECORD_AUDIO is requested on every tap; once granted, the tap toggles between
                // the hold-to-talk button and the text box. INVISIBLE keeps the text box's space
                // so the bar does not jump.
                new PermissionMediator(this).permissions(Manifest.permission.RECORD_AUDIO).request((allGranted, grantedList, deniedForeverList) -> {
                    if (allGranted) {
                        if (mDataBinding.tvRecord.getVisibility() == View.GONE) {
                            mDataBinding.tvRecord.setVisibility(View.VISIBLE);
                            mDataBinding.etContent.setVisibility(View.INVISIBLE);
                            mDataBinding.ivVoiceKeyboard.setImageResource(R.drawable.icon_chat_keyboard);
                        } else {
                            mDataBinding.tvRecord.setVisibility(View.GONE);
                            mDataBinding.etContent.setVisibility(View.VISIBLE);
                            mDataBinding.ivVoiceKeyboard.setImageResource(R.drawable.icon_chat_voice);
                        }
                    } else {
                        // A denial leads to a dialog pointing to the app's settings page.
                        openAppDetails();
                    }
                });

                break;
            case R.id.tv_resetting:
                showReopenDialog();
                break;
            case R.id.tv_to_vip:
                startActivity(VipActivity.class);
                break;
            case R.id.tv_retry:
                // Retries with the question still held in ask, which appends another user row for
                // it.
                sendChat();
                break;
        }
    }

    /**
     * The dialog is built once and reused. Confirming sets mChatListId to -1 so the next request
     * starts a new conversation without earlier turns, and a divider row marks the break.
     */
    private void showReopenDialog() {
        if (reopenDialog == null) {
            reopenDialog = new ReopenDialog(mContext);
            reopenDialog.setOnButtonListener(() -> {
                reopenDialog.dismiss();
                mChatListId = -1;
                DialogueBean dividerBean = new DialogueBean();
                dividerBean.setViewType(VoiceChatAdapter.TYPE_DIVIDER);
                dialogueBeans.add(dividerBean);
                dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
                mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);
            });
        }
        reopenDialog.show();
    }

    /**
     * Same login and membership gating as sendChat, without the emptiness check, which the
     * recognizer callback already did.
     */
    private void sendVoiceChat() {
        if (!UserManager.isLogin()) {//未登录
            startActivity(LoginActivity.class);
            return;
        }
        // priceHigher 2 or 3 requires VIP for every message; for other values non-VIP users reach
        // sendEnableChat, where the free-reply flag decides.
        if (MainActivity.priceHigher == 2 || MainActivity.priceHigher == 3) {//非会员去会员界面
            if (UserManager.isVip()) {
                sendEnableChat();
            } else {
                startActivity(VipActivity.class);
            }
        } else {
            sendEnableChat();
        }
    }

    /**
     * Entry for typed questions and retries: empty text shows a toast and stops, a logged-out user
     * is sent to login, then the membership rule decides.
     */
    private void sendChat() {
        if (TextUtils.isEmpty(ask)) {
            ToastUtils.show("内容不能为空", Toast.LENGTH_LONG);
            return;
        }
        if (!UserManager.isLogin()) {//未登录
            startActivity(LoginActivity.class);
            return;
        }
        if (MainActivity.priceHigher == 2 || MainActivity.priceHigher == 3) {//非会员去会员界面
            if (UserManager.isVip()) {
                sendEnableChat();
            } else {
                startActivity(VipActivity.class);
            }

        } else {
            sendEnableChat();
        }
    }

    /**
     * The user's row is added before the free check, so a user who is out of free replies still
     * sees the question followed by the hint row. Otherwise the input is cleared, the waiting
     * state is shown and context is built; the new question is not part of that context because
     * its row has no record, and it goes to ChatRequester through ask.
     */
    private void sendEnableChat() {
        DialogueBean askBean = new DialogueBean();
        askBean.setViewType(VoiceChatAdapter.TYPE_USER);
        askBean.setAsk(ask);
        dialogueBeans.add(askBean);
        dialogueAdapter.notifyItemChanged(dialogueBeans.size() - 1);
        mDataBinding.rvDialogue.scrollToPosition(dialogueBeans.size() - 1);

        if (!UserManager.isVip() && mmkv.decodeBool("CACHE_OPERATE_FREE", false)) {
            freeOver();
        } else {
            mDataBinding.etContent.setText("");
            aiThinking();
            String chatMessages = getChatMessages();
            chat(UserManager.userInfo.getId(), chatMessages);
        }
    }

    /**
     * Shows a hint row saying the free uses are used up, then opens the VIP screen after 2000 ms.
     */
    private void freeOver() {
        DialogueBean toVipBean = new DialogueBean();
        toVipBean.setViewType(VoiceChatAdapter.TYPE_HINT);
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

    // 每条消息为 json 对象，key：role（system/user/assistant）, content(内容)
    private String getChatMessages() {
        JSONArray result = new JSONArray();
        if (categoriesBean != null && categoriesBean.getAi_chat_categories() != null && categoriesBean.getAi_chat_categories().size() > aiCategoriesIndex && categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) != null) {//系统提示
            if (!TextUtils.isEmpty(categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getPrompt())) {
                JSONObject systemMessage = new JSONObject();
                try {
                    systemMessage.put("role", "system");
                    String prompt = categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getPrompt();
                    systemMessage.put("content", prompt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.put(systemMessage);
            }
        }
        // Only answer rows carry records, so each one yields both the question and the answer of
        // its turn.
        List<DialogueBean> current = new ArrayList<>();
        for (DialogueBean dialogueBean : dialogueBeans) {
            if (dialogueBean.getViewType() == VoiceChatAdapter.TYPE_ANSWER && dialogueBean.getAnswerRecord() != null && dialogueBean.getAnswerRecord().getChat_list().getId() == mChatListId) {
                current.add(dialogueBean);
            }
        }
        List<DialogueBean> history;
        if (categoriesBean != null && categoriesBean.getAi_chat_categories() != null && categoriesBean.getAi_chat_categories().size() > aiCategoriesIndex && categoriesBean.getAi_chat_categories().get(aiCategoriesIndex) != null && current.size() > categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getHistory_chat_count()) {
            history = current.subList(current.size() - categoriesBean.getAi_chat_categories().get(aiCategoriesIndex).getHistory_chat_count(), current.size());//记住上文个数
        } else {
            history = current;
        }
        for (DialogueBean dialogueBean : history) {
            if (dialogueBean.getViewType() == VoiceChatAdapter.TYPE_ANSWER && dialogueBean.getAnswerRecord() != null && dialogueBean.getAnswerRecord().getChat_list().getId() == mChatListId) {
                JSONObject userMessage = new JSONObject();
                JSONObject assistantMessage = new JSONObject();
                try {
                    userMessage.put("role", "user");
                    userMessage.put("content", dialogueBean.getAnswerRecord().getAsk());

                    assistantMessage.put("role", "assistant");
                    assistantMessage.put("content", dialogueBean.getAnswerRecord().getAnswer());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.put(userMessage);
                result.put(assistantMessage);
            }
        }
        return result.toString();
    }

    /**
     * Chunk counter for the redraw throttle in chat(); reset to 0 on each completed reply.
     */
    public int index = 0;

    /**
     * Builds the popup on first use at 73% of screen height (1752 px on a 2400 px screen),
     * focusable so it takes input, with a 200 ms slide up from one parent height below its
     * position.
     */
    private void showSwitch() {
        if (switchPopup == null) {
            int height = (int) (ScreenUtils.getScreenHeight() * 0.73);
            contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_switch, null);
            switchPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            switchPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            switchPopup.setOutsideTouchable(true);
            switchPopup.setTouchable(true);
            switchPopup.setAnimationStyle(R.style.default_animation);
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            // Created only here, after contentView is inflated; both helpers look views up inside
            // it.
            initCategoriesAdapter();
            popupListener();
        }
        // The content slides in after the window is shown; the screen is dimmed only when that
        // animation ends.
        switchPopup.showAtLocation(mDataBinding.getRoot(), Gravity.BOTTOM, 0, 0);
        contentView.startAnimation(animation);
    }

    /**
     * Links the popup to the dim effect: dim after the slide-in ends, and undim on any dismissal,
     * whether by an outside touch, the close icon or a category click.
     */
    private void popupListener() {//popup动画和点击
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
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
        switchPopup.setOnDismissListener(() -> {
            lighton();
        });
        contentView.findViewById(R.id.iv_switch).setOnClickListener(view -> switchPopup.dismiss());
    }

    /**
     * Restores full opacity of the activity window.
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sets the activity window to 30% opacity while the category popup is open.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    //region 听写方法类
    private void uploadLC(LCFile avFile) {
        try {

            avFile.saveInBackground().subscribe(new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onError(Throwable e) {
                    e.toString();
                    dismissLoading();
                    ToastUtils.show("图片上传失败，请稍后重试", Toast.LENGTH_LONG);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Object lcObjext) {
                    LCFile lcFile = (LCFile) lcObjext;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            e.toString();
            ToastUtils.show("图片上传失败，请稍后重试", Toast.LENGTH_LONG);
        }
    }

    /**
     * Handles a raw touch event in three steps: on press outside a focused EditText it drops focus
     * and hides the keyboard; with the more panel open, a press outside both the panel and its
     * button closes it; in voice mode it runs press-and-hold recording, where the given view marks
     * the cancel zone. Raw screen coordinates are compared with each view's global visible rect.
     */
    public void dispatchTouchEvent(MotionEvent event, View view) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getActivity().getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    // Clearing focusable drops the focus; making it focusable in touch mode again
                    // lets the next tap focus the box.
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(true);
                    softKeyboardHelper.hideKeyboard(((EditText) v));
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && isShowMore) {
            Rect inRect = new Rect();
            mDataBinding.clMore.getGlobalVisibleRect(inRect);
            if (inRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return;
            }
            Rect outRect = new Rect();
            mDataBinding.ivMore.getGlobalVisibleRect(outRect);
            if (outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return;
            }
            mDataBinding.clMore.setVisibility(View.GONE);
            isShowMore = false;
        }
        if (mDataBinding.tvRecord.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Rect outRect0 = new Rect();
                    mDataBinding.tvRecord.getGlobalVisibleRect(outRect0);
                    // Recording starts only when the press lands on the hold-to-talk button.
                    if (outRect0.contains((int) event.getRawX(), (int) event.getRawY())) {
                        isRecording = true;
                        ((MainActivity) getActivity()).showRecord();
                        startRecord();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isRecording) {
                        Rect outRect1 = new Rect();
                        view.getGlobalVisibleRect(outRect1);
                        // Inside the cancel zone the overlay shows its cancel state; elsewhere it
                        // shows normal recording.
                        if (outRect1.contains((int) event.getRawX(), (int) event.getRawY()))
                            ((MainActivity) getActivity()).cancelRecord();
                        else
                            ((MainActivity) getActivity()).showRecord();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isRecording) {
                        isRecording = false;
                        ((MainActivity) getActivity()).hideRecord();
                        Rect outRect2 = new Rect();
                        view.getGlobalVisibleRect(outRect2);
                        // Releasing inside the cancel zone discards the audio; releasing anywhere
                        // else sends it for recognition.
                        if (outRect2.contains((int) event.getRawX(), (int) event.getRawY())) {
                            stopRecord(false);
                        } else {
                            stopRecord(true);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shows a dialog whose positive button opens this app's system settings page, where the
     * microphone permission can be granted by hand.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("语音需要访问 “录音”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Records AMR narrow-band audio into a fixed file in app storage, so each recording overwrites
     * the last. asr declares the data as amr, which matches the encoder and not the file name's
     * extension.
     */
    private void startRecord() {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            audioPath = new File(mContext.getFilesDir(), "recorder.m4a").getAbsolutePath();
            mediaRecorder.setOutputFile(audioPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // If prepare fails, the recorder is released and cleared so stopRecord finds nothing
            // to stop.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Stops 200 ms after release. MediaRecorder.stop throws a RuntimeException when no valid audio
     * was captured, as with a very short press; the recorder is released either way, and
     * recognition runs only when requested and the stop worked.
     */
    private void stopRecord(boolean isVoice2text) {
        if (mediaRecorder != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean stopped = true;
                    try {
                        mediaRecorder.stop();
                    } catch (RuntimeException e) {//录音过短，文件不可用
                        stopped = false;
                    }
                    mediaRecorder.release();
                    mediaRecorder = null;
                    if (isVoice2text && stopped) {
                        asr();
                    }
                }
            }, 200);
        }
    }

    /**
     * Reads the whole recording into memory, using available() as the size of the local file, and
     * sends it as raw data for one-sentence recognition; the result arrives in recognizerListener.
     * If sts has not yet created the recognizer, the call throws, the catch below prints it, and
     * nothing is recognized.
     */
    private void asr() {
        try {
            File file = new File(audioPath);
            FileInputStream in = new FileInputStream(file);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            QCloudOneSentenceRecognitionParams params = (QCloudOneSentenceRecognitionParams) QCloudOneSentenceRecognitionParams.defaultRequestParams();
            // Only the punctuation filter is switched on; the dirty-word, modal-particle and
            // number-conversion options are 0.
            params.setFilterDirty(0);
            params.setFilterModal(0);
            params.setFilterPunc(1);
            params.setConvertNumMode(0);
            params.setData(buffer);
            params.setVoiceFormat("amr");
            params.setSourceType(QCloudSourceType.QCloudSourceTypeData);
            params.setEngSerViceType("16k_zh");
            recognizer.recognize(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取临时密钥，初始化识别器和语音合成
    private void sts() {
        AiRepository.getInstance().fetchTencentToken(new ResponseCallback<TencentSTSBean>() {
            @Override
            public void onBizError(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {
            }

            @Override
            public void onSuccess(Call<TencentSTSBean> call, Response<TencentSTSBean> response) {
                if (response.body() != null) {
                    TencentSTSBean.CredentialsEntity credentialsEntity = response.body().getCredentials();
                    if (recognizer == null) {
                        if (credentialsEntity != null) {
                            recognizer = new QCloudOneSentenceRecognizer(getActivity(), "YOUR_APP_ID", credentialsEntity.getTmpSecretId(), credentialsEntity.getTmpSecretKey(), credentialsEntity.getToken());
                            recognizer.setCallback(recognizerListener);
                        }
                    }
                    if (mTtsController == null) {
                        if (credentialsEntity != null) {
                            initTts(credentialsEntity);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
            }
        });
    }

    /**
     * Sets up online synthesis with the temporary credentials: 15000 ms to connect, 30000 ms for
     * data, and a network check interval of 300. It then creates the player that ttsResultListener
     * feeds.
     */
    private void initTts(TencentSTSBean.CredentialsEntity credentialsEntity) {
        mTtsController = TtsController.getInstance();
        mTtsController.setSecretId(credentialsEntity.getTmpSecretId());  //字符串类型
        mTtsController.setSecretKey(credentialsEntity.getTmpSecretKey());  //字符串类型
        mTtsController.setToken(credentialsEntity.getToken());//字符串类型
        mTtsController.setOnlineProjectId(0);
        mTtsController.setOnlineVoiceSpeed(0f);
        mTtsController.setOnlineVoiceVolume(0f);
        mTtsController.setOnlineVoiceType(mVoiceType);
        mTtsController.setOnlineVoiceLanguage(1);
        mTtsController.setConnectTimeout(15 * 1000);  //建立连接过程的超时时间
        mTtsController.setReadTimeout(30 * 1000); // 数据传输过程的超时时间
        mTtsController.setCheckNetworkIntervalTime(300);//网络检测的间隔配置
        mTtsController.init(mContext, TtsMode.ONLINE, ttsResultListener); //合成模式
        //播放器初始化
        mediaPlayer = new QCloudMediaPlayer(new QCloudPlayerCallback() {
            @Override
            public void onTTSPlayStart() {
            }

            @Override
            public void onTTSPlayNext(String text, String utteranceId) {
            }

            @Override
            public void onTTSPlayWait() {
            }

            @Override
            public void onTTSPlayProgress(String currentWord, int currentIndex) {

            }

            @Override
            public void onTTSPlayPause() {
            }

            @Override
            public void onTTSPlayResume() {
            }

            @Override
            public void onTTSPlayStop() {
            }

            @Override
            public void onTTSPlayError(QPlayerError qPlayerError) {
            }
        });
    }
    //endregion

    @Override
    public void initPresenter() {
        // The guard avoids the exception EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        mmkv = MMKV.defaultMMKV();
        // Restores the last chosen category before any request uses aiCategoriesIndex.
        aiCategoriesIndex = mmkv.decodeInt("CACHE_CATEGORIES_CHECK", 0);
        activate();
        sts();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_voice_chat;
    }

    @Override
    public void initView() {
        if (UserManager.isVip()) {
            mDataBinding.tvToVip.setVisibility(View.INVISIBLE);
        }
        dialogueBeans = new ArrayList<>();
        softKeyboardHelper = new SoftKeyboardHelper(mContext);
        initDialogueAdapter();
        initListener();
        categories();
        // On the very first launch the VIP screen opens after 300 ms; the flag is written at once,
        // so it appears only once.
        if (mmkv.decodeBool("CACHE_FIRST_OPEN_APP", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(VipActivity.class);
                }
            }, 300);
            mmkv.encode("CACHE_FIRST_OPEN_APP", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getmMessage())) {
            if (TextUtils.equals("EVENT_REFRESH_USER", event.getmMessage())) {
                page = 0;
                mLastListId = 0;
                myChats(mAiCategoryId);
            } else if (TextUtils.equals("EVENT_LOGIN_OUT", event.getmMessage())) {
                page = 0;
                mLastListId = 0;
                myChats(mAiCategoryId);
                mDataBinding.tvToVip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("EVENT_REFRESH_USER", event.getmMessage())) {
                if (UserManager.isVip()) {
                    mDataBinding.tvToVip.setVisibility(View.INVISIBLE);
                } else {
                    mDataBinding.tvToVip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        super.onDestroy();
    }

    /**
     * 设置高度变化动画
     */
    public void setAnimUpdateListener(ValueAnimator valueAnimator, View view) {
        // On each animation frame, writes the animated integer into the view's layout height.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = animatedValue;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 开启动画
     */
    private void startValueAnimator(View view, int targetHeight) {
        // Animates the view from its current height to targetHeight over 50 ms; for example 120 to
        // 300 px, with each frame setting the height in between.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        setAnimUpdateListener(valueAnimator, view);
        valueAnimator.setDuration(50);
        valueAnimator.start();
    }

    /**
     * Callback given to VoiceChatAdapter so that a tap on a row's copy button reports that row's
     * position back to this fragment.
     */
    public interface CopyClickListener extends VoiceChatAdapter.ViewClickListener {
        void onCopyClick(int position);
    }
}

/*
 * Robolectric tests that drive the chat tab and the writing tab of MainActivity against
 * TestServer, which is started once for the class and settled after every test. Helpers sign in a
 * fresh user, optionally made VIP through a paid order, and open tabs. Others send messages, seed
 * history with raw chat requests and look up rows of the dialogue list. The tests click real
 * views, then wait on fragment and activity fields. State that carries across activities in one
 * test lives in UserManager, MMKV and the server, which is how the "new start" checks resume a
 * conversation.
 */
package com.zenlano.ff.talk;

import android.content.Intent;
import android.graphics.Rect;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.blankj.utilcode.util.ClipboardUtils;
import com.zenlano.ff.talk.ui.activity.AiCreateActivity;
import com.zenlano.ff.talk.ui.activity.AiCreateDetailActivity;
import com.zenlano.ff.talk.ui.fragment.AiCreateChildFragment;
import com.zenlano.ff.talk.ui.fragment.AiCreateFragment;
import com.zenlano.ff.talk.ui.fragment.MyCreateFragment;
import com.zenlano.ff.talk.ui.view.InputNumView;
import com.zenlano.ff.talk.ui.view.InputView;
import com.zenlano.ff.talk.ui.view.RadioView;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.fragment.DialogueFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import api.ApiClient;
import api.JsonRequestBody;
import api.TalkApi;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatWritingTest {
    /**
     * Runs after every test. leavingWhileTheReplyStreams also makes this call in the middle of its
     * own run, after destroying the screen.
     */
    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @BeforeClass
    public static void server() throws Exception {
        // Started once, before any test in the class. signIn calls TestServer.server directly, and
        // the activities and fragments are built only after this has run.
        TestServer.start();
    }

    /** A fresh user signed in through the stand-in's WeChat login (own device id); VIP through an order the server marks paid */
    static void signIn(boolean vip) throws Exception {
        Request login = new Request.Builder().url("http://127.0.0.1:8765/api/v1/wechat/login").header("X-Device-Id", UUID.randomUUID().toString())
                .post(new FormBody.Builder().add("code", "test").build()).build();
        // The call runs synchronously on the test thread, so the user is saved before signIn
        // returns.
        String json = new OkHttpClient().newCall(login).execute().body().string();
        // Only the "data" object of the JSON reply is handed to Gson as a UserBean; the envelope
        // around it is read by hand.
        UserManager.saveUser(new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), UserBean.class), false);
        if (vip) {
            TalkApi api = ApiClient.getInstance().getApiService();
            // Creates an order for the one-month product and has the server mark that order number
            // paid. The user is then fetched again, because the copy saved at login predates the
            // payment.
            TestServer.server.markPaid(api.createAlipayOrder("com.zenlano.ai.painting_1month").execute().body().getOut_trade_no());
            UserManager.saveUser(api.getUserInfo().execute().body().getData(), false);
        }
    }

    static DialogueFragment chatTab(MainActivity main) {
        // Writes 0 before the tab opens. refreshWithoutTheKeptCategoryShowsTheBlankChat writes 9
        // here instead, to start from a kept category that is missing from the list.
        MMKV.defaultMMKV().encode("CACHE_CATEGORIES_CHECK", 0);
        TestServer.tab(main, main.mDataBinding.flChat, () -> main.dialogueFragment != null);
        DialogueFragment f = main.dialogueFragment;
        // Returns only once the categories are loaded and the list holds at least one row, so
        // callers can index dialogueBeans at once.
        TestServer.waitFor(() -> f.categoriesBean != null && !f.dialogueBeans.isEmpty());
        return f;
    }

    static boolean has(DialogueFragment f, int type, String text) {
        for (DialogueBean b : f.dialogueBeans) {
            // Type 103 rows are matched on getAsk and every other type on getAnswer. Because the
            // comparison is text.equals(...), a row with a null ask or answer just fails to match,
            // but text itself must not be null.
            if (b.getViewType() == type && text.equals(type == 103 ? b.getAsk() : b.getAnswer())) return true;
        }
        return false;
    }

    @Test
    public void chatStreamsIntoListAndStaysInHistory() throws Exception {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogueFragment f = chatTab(main);
        // nanoTime makes the question unique, so has() cannot match an ask left on the server by
        // an earlier test.
        String ask = "What can I do this weekend " + System.nanoTime();
        f.mDataBinding.etContent.setText(ask);
        f.mDataBinding.ivSend.performClick();
        List<String> seen = new ArrayList<>();
        // Polls the last row and records each distinct answer of a type 104 row, so a streamed
        // reply leaves several growing versions. The wait ends once that row shows its copy
        // control and holds an answer record.
        TestServer.waitFor(() -> {
            DialogueBean last = f.dialogueBeans.get(f.dialogueBeans.size() - 1);
            if (last.getViewType() == 104 && !seen.contains(last.getAnswer())) seen.add(last.getAnswer());
            return last.isShowCopy() && last.getAnswerRecord() != null;
        });
        String answer = seen.get(seen.size() - 1);
        // For example, seen = ["You", "You could", "You could hike"] passes: there is more than
        // one version, and the final one starts with the first.
        assertTrue("grew: " + seen, seen.size() > 1 && answer.startsWith(seen.get(0)));
        assertTrue(has(f, 103, ask));
        // copy the answer
        View copy = f.mDataBinding.rvDialogue.getLayoutManager().findViewByPosition(f.dialogueBeans.size() - 1).findViewById(R.id.ll_copy);
        copy.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // a new start of the app shows the conversation again from the category's history, and it goes on from there
        DialogueFragment again = chatTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestServer.waitFor(() -> has(again, 103, ask) && has(again, 104, answer));
        for (String next : new String[]{"Tell me more", "Thank you"}) {
            again.mDataBinding.etContent.setText(next);
            again.mDataBinding.ivSend.performClick();
            TestServer.waitFor(() -> again.dialogueBeans.get(again.dialogueBeans.size() - 1).getAnswerRecord() != null);
        }
        assertTrue(has(again, 103, "Thank you"));
    }

    /** Sends a message and returns the reply once the server has named its conversation */
    static String say(DialogueFragment f, String text) {
        f.mDataBinding.etContent.setText(text);
        f.mDataBinding.ivSend.performClick();
        TestServer.waitFor(() -> {
            DialogueBean last = f.dialogueBeans.get(f.dialogueBeans.size() - 1);
            // Also compares the record's ask with text, so a record left by an earlier message
            // cannot end the wait early.
            return last.getAnswerRecord() != null && text.equals(last.getAnswerRecord().getAsk());
        });
        // Reads the last row again after the wait, so the returned answer is the one present when
        // the record appeared.
        return f.dialogueBeans.get(f.dialogueBeans.size() - 1).getAnswer();
    }

    @Test
    public void messagesCarryOnlyTheirConversationsTurns() throws Exception {
        signIn(true);
        DialogueFragment f = chatTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Each reply is checked for the turn number it reports: the first message reports 第 1 轮
        // and the second reports 第 2 轮.
        assertTrue(say(f, "你好").contains("第 1 轮"));
        assertTrue(say(f, "谢谢").contains("第 2 轮"));
        // a new start goes on with the resumed conversation
        DialogueFragment again = chatTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestServer.waitFor(() -> has(again, 103, "谢谢"));
        assertTrue(say(again, "早上好").contains("第 3 轮"));
        // 新对话 sends none of the old turns
        again.mDataBinding.ivReopen.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ivReopen opens a confirmation dialog. Its positive button is pressed and the main looper
        // is idled, so the new conversation is in place before the next send, which must report
        // turn 1 again.
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(say(again, "晚上好").contains("第 1 轮"));
    }

    @Test
    public void sendIsCheckedForTextLoginAndVip() throws Exception {
        // Signed out, with the text box still empty.
        UserManager.saveUser(null, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogueFragment f = chatTab(main);
        // With no text, the send stops at the empty-content toast before any login check is
        // reached.
        f.mDataBinding.ivSend.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The loop above drains the activities started so far, so the next getNextStartedActivity
        // returns the one this click starts.
        f.mDataBinding.etContent.setText("hello");
        f.mDataBinding.ivSend.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn(false);
        // Signed in without VIP, the send must open VipActivity and add no row, which the
        // unchanged size proves.
        int before = f.dialogueBeans.size();
        f.mDataBinding.ivSend.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before, f.dialogueBeans.size());
    }

    static void seed(int category, int n) throws Exception {
        for (int i = 1; i <= n; i++) {
            // Builds the request body by hand with every id as a string. The asks run from "seed
            // 1" to "seed n" in that order, so the highest number is the newest.
            String json = "{\"ask\":\"seed " + i + "\",\"account_id\":\"0\",\"chat_list_id\":\"-1\",\"ai_category_id\":\"" + category + "\"}";
            // execute() runs each call synchronously and its response is not read, so a failed
            // seed goes unnoticed until a later wait.
            ApiClient.getInstance().getApiService().sendChat(new JsonRequestBody(json)).execute();
        }
    }

    static void toTop(DialogueFragment f) {
        // A smooth scroll only advances as the main looper runs its frames. toTop therefore moves
        // the looper three seconds of clock time after the request.
        f.mDataBinding.rvDialogue.smoothScrollToPosition(0);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void categorySwitchLoadsHistoryPageByPage() throws Exception {
        signIn(true);
        // Eleven asks go into category 2 before the chat screen opens.
        seed(2, 11);
        DialogueFragment f = chatTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        f.mDataBinding.tvSwitch.performClick();
        TestServer.waitFor(() -> true);
        RecyclerView popup = f.contentView.findViewById(R.id.rv_switch);
        // Position 1 in the switch popup's list is the second category, which the title check then
        // identifies.
        popup.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("翻译助手", f.mDataBinding.tvAiType.getText().toString());
        TestServer.waitFor(() -> has(f, 103, "seed 11"));
        // The first page after switching holds seed 11 but not seed 1, so it stops short of the
        // oldest seeded ask.
        assertFalse(has(f, 103, "seed 1"));
        // scrolled to the top, the next page comes in above, then the category's header and first words
        toTop(f);
        TestServer.waitFor(() -> has(f, 103, "seed 1"));
        toTop(f);
        // After the second scroll to the top, row 0 has view type 102 and a type 101 row carries
        // the category's opening text.
        TestServer.waitFor(() -> f.dialogueBeans.get(0).getViewType() == 102);
        assertTrue(has(f, 101, "Send me English or Chinese and I will translate it."));
    }

    @Test
    public void demoQuestionSendsAndStopEndsTheReply() throws Exception {
        signIn(true);
        DialogueFragment f = chatTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        f.mDataBinding.rvQuestionsDemo.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a demo question sends it directly, so its ask row is already there without a
        // wait.
        assertTrue(has(f, 103, "What can I do this weekend?"));
        TestServer.waitFor(() -> f.mDataBinding.tvStop.getVisibility() == View.VISIBLE);
        f.mDataBinding.tvStop.performClick();
        TestServer.waitFor(() -> true);
        DialogueBean last = f.dialogueBeans.get(f.dialogueBeans.size() - 1);
        // The stopped answer is captured and compared again after a one-second wait. Equal text
        // shows that no later stream parts were applied to the row.
        String cut = last.getAnswer();
        long until = System.currentTimeMillis() + 1000;
        TestServer.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(cut, last.getAnswer());
        // A stopped reply offers no copy control, and send is usable again.
        assertFalse(last.isShowCopy());
        assertTrue(f.mDataBinding.ivSend.isEnabled());
        // a reply the server refuses (blank ask) ends in the retry offer
        f.mDataBinding.etContent.setText("  ");
        f.mDataBinding.ivSend.performClick();
        TestServer.waitFor(() -> f.mDataBinding.tvRetry.getVisibility() == View.VISIBLE);
        assertEquals("网络异常，请重试", f.mDataBinding.tvRetryT.getText().toString());
    }

    /** On a common phone (360dp, real text sizes) the 试试这样问 panel lies below the list: the first talk and the last answer's 复制 show whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void questionPanelLeavesTheListWhole() throws Exception {
        signIn(true);
        DialogueFragment f = chatTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView rv = f.mDataBinding.rvDialogue;
        // Turn 0 checks the freshly opened list's last row. Turn 1 sends a message, waits for its
        // reply, and checks the last row's ll_copy view instead.
        for (int turn = 0; turn < 2; turn++) {
            if (turn == 1) {
                say(f, "Tell me about London");
                TestServer.waitFor(() -> f.dialogueBeans.get(f.dialogueBeans.size() - 1).isShowCopy() && f.mDataBinding.clDemo.isShown());
            }
            // A short idle lets layout finish before the on-screen rectangles are read.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            Rect panel = TestServer.onScreen(f.mDataBinding.clDemo), list = TestServer.onScreen(rv);
            assertTrue(f.mDataBinding.clDemo.isShown());
            View last = rv.getLayoutManager().findViewByPosition(f.dialogueBeans.size() - 1);
            Rect item = TestServer.onScreen(turn == 0 ? last : last.findViewById(R.id.ll_copy));
            // The item must lie wholly inside the list's rectangle and must not overlap the demo
            // panel's rectangle.
            assertTrue(item + " in " + list, list.contains(item));
            assertFalse(item + " under " + panel, Rect.intersects(item, panel));
        }
    }

    static AiCreateFragment writingTab(MainActivity main) {
        TestServer.tab(main, main.mDataBinding.flCreate, () -> main.createFragment != null);
        // Takes page 0 from the pager adapter rather than from the fragment manager.
        return (AiCreateFragment) main.createFragment.pagerAdapter.getItem(0);
    }

    @Test
    public void templateFilledInProducesWriting() throws Exception {
        signIn(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AiCreateFragment ai = writingTab(main);
        TestServer.waitFor(() -> ai.pagerAdapter != null);
        // The template grid is the recycler view of the first child page.
        RecyclerView grid = ((AiCreateChildFragment) ai.pagerAdapter.getItem(0)).mDataBinding.recyclerView;
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Feeds the intent the click started to a new AiCreateActivity, as the system would.
        AiCreateActivity form = Robolectric.buildActivity(AiCreateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("英语作文", form.mDataBinding.tvTitle.getText().toString());
        UserManager.saveUser(null, false);
        // After a sign-out on the open form, create goes to LoginActivity. Signed in again with
        // the fields empty, create starts nothing and shows a toast.
        form.mDataBinding.flCreate.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        signIn(false);
        form.mDataBinding.flCreate.performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // the demo link fills in the example values; then one is typed and one chosen
        Spanned notice = (Spanned) form.mDataBinding.tvNotice.getText();
        // Clicks the first clickable span in the notice text. The positive button of the dialog it
        // opens fills in the example values.
        notice.getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(form.mDataBinding.tvNotice);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
        ((InputView) form.mLstView.get(0)).editText.setText("My School");
        ((InputNumView) form.mLstView.get(1)).editText.setText("30");
        ((RadioView) form.mLstView.get(2)).choiceRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Fields 0, 1 and 2 are a text, a number and a choice field, and the second choice is
        // picked. The expected ask is the template sentence with My School, 30 and the chosen
        // option's wording filled in.
        form.mDataBinding.flCreate.performClick();
        Intent write = shadowOf(form).getNextStartedActivity();
        assertEquals("请以My School为题，写一篇30词左右的英语作文，语气轻松。", write.getStringExtra(AiCreateDetailActivity.KEY_ASK));
        AiCreateDetailActivity detail = Robolectric.buildActivity(AiCreateDetailActivity.class, write).setup().get();
        // Waits until the detail screen has stopped creating and holds a record id. flAgain must
        // then produce a different id.
        TestServer.waitFor(() -> !detail.isCreate && detail.recordId != 0);
        assertTrue(detail.mDataBinding.tvContent.getText().toString().contains("School"));
        long first = detail.recordId;
        detail.mDataBinding.flAgain.performClick();
        TestServer.waitFor(() -> !detail.isCreate && detail.recordId != first);
        MyCreateFragment mine = (MyCreateFragment) main.createFragment.pagerAdapter.getItem(1);
        // My writings must hold both records, with the newest first, as item 0's id shows.
        TestServer.waitFor(() -> mine.mLstAiCreate.size() == 2 && mine.mLstAiCreate.get(0).getId() == detail.recordId);
        detail.mDataBinding.flCopy.performClick();
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // The clipboard must hold exactly the shown content.
        assertEquals(detail.mDataBinding.tvContent.getText().toString(), ClipboardUtils.getText().toString());
    }

    /** Mine → 我的创作 after a signed-in user's 21 writings are seeded, once its first page of 20 is shown */
    private static MyCreateFragment myWritings() throws Exception {
        signIn(false);
        // Seeds 21 asks under id 102, then shows page 1 of the writing tab's pager and waits for
        // exactly 20 entries.
        seed(102, 21);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        writingTab(main);
        main.createFragment.mDataBinding.viewPager.setCurrentItem(1);
        MyCreateFragment mine = (MyCreateFragment) main.createFragment.pagerAdapter.getItem(1);
        TestServer.waitFor(() -> mine.mLstAiCreate.size() == 20);
        return mine;
    }

    @Test
    public void myWritingsByPageOpenAndDelete() throws Exception {
        MyCreateFragment mine = myWritings();
        MainActivity main = (MainActivity) mine.requireActivity();
        RecyclerView list = mine.mDataBinding.recyclerView;
        // Scrolling to position 20, one past the first page, must load the next page and raise the
        // count to 21.
        list.scrollToPosition(20);
        TestServer.waitFor(() -> mine.mLstAiCreate.size() == 21);
        list.scrollToPosition(0);
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The seeded entries are expected to be titled 英文邮件.
        assertEquals("英文邮件", ((TextView) row.findViewById(R.id.title)).getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        row.performClick();
        AiCreateDetailActivity detail = Robolectric.buildActivity(AiCreateDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        long id = mine.mLstAiCreate.get(0).getId();
        // The detail screen opened from row 0 shows that entry's answer unchanged.
        assertEquals(mine.mLstAiCreate.get(0).getAnswer(), detail.mDataBinding.tvContent.getText().toString());
        detail.mDataBinding.flDelete.performClick();
        TestServer.waitFor(detail::isFinishing);
        // Delete finishes the detail screen. The list then reloads to 20 entries, and the deleted
        // id is no longer first.
        TestServer.waitFor(() -> mine.mLstAiCreate.size() == 20 && mine.mLstAiCreate.get(0).getId() != id);
    }

    /** A category that the server sends without demo questions and with a short history count */
    @Test
    public void categoryWithoutDemoQuestionsAndShortHistoryChats() throws Exception {
        signIn(true);
        DialogueFragment f = chatTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Edits the second category inside the fragment's loaded bean before switching, so the
        // switch sees no demo questions and a history count of 1.
        f.categoriesBean.getAi_chat_categories().get(1).demo_questions = null;
        f.categoriesBean.getAi_chat_categories().get(1).history_chat_count = 1;
        f.mDataBinding.tvSwitch.performClick();
        TestServer.waitFor(() -> true);
        ((RecyclerView) f.contentView.findViewById(R.id.rv_switch)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The switch sets mAiCategoryId to 2 for the second entry.
        assertEquals(2, f.mAiCategoryId);
        TestServer.waitFor(() -> has(f, 101, "Send me English or Chinese and I will translate it."));
        // Three sends in a row with a history count of 1. say waits for each answer record, so
        // every one of them must complete.
        for (String ask : new String[]{"good morning", "good night", "thank you"}) say(f, ask);
    }

    /** The category kept from an earlier start is no longer in the list when the user's refresh loads an empty history */
    @Test
    public void refreshWithoutTheKeptCategoryShowsTheBlankChat() throws Exception {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Written after MainActivity is set up but before the chat tab opens, unlike the 0 that
        // chatTab writes.
        MMKV.defaultMMKV().encode("CACHE_CATEGORIES_CHECK", 9);
        TestServer.tab(main, main.mDataBinding.flChat, () -> main.dialogueFragment != null && main.dialogueFragment.categoriesBean != null);
        DialogueFragment f = main.dialogueFragment;
        // Saving the current user again with true is the refresh. Afterwards the first row's hint
        // must be 小智助手.
        UserManager.saveUser(UserManager.userInfo, true);
        TestServer.waitFor(() -> !f.dialogueBeans.isEmpty());
        assertEquals("小智助手", f.dialogueBeans.get(0).getHint());
    }

    /** The screen is closed while the reply streams in: the rest of the reply is dropped, no thread fails */
    @Test
    public void leavingWhileTheReplyStreams() throws Exception {
        signIn(true);
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        DialogueFragment f = chatTab(screen.get());
        // A thread-safe list, because other threads may report into it.
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread are collected instead of ending the run, and the
        // earlier handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            f.mDataBinding.etContent.setText("What can I do this weekend?");
            f.mDataBinding.ivSend.performClick();
            TestServer.waitFor(() -> f.mDataBinding.tvStop.getVisibility() == View.VISIBLE);
            // The screen is destroyed while the stop control shows, which is during streaming.
            // settle then lets the remaining work finish.
            screen.pause().stop().destroy();
            TestServer.settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list makes a failure print every collected throwable.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** A next page of my writings that fails to load leaves the loaded ones shown, and its retry row loads that page. */
    @Test
    public void myWritingsKeepLoadedPagesWhenTheNextFails() throws Exception {
        MyCreateFragment mine = myWritings();
        RecyclerView list = mine.mDataBinding.recyclerView;
        // The scroll to position 20 runs inside PaintingTest.offline, and the main looper gets one
        // second to react.
        com.zenlano.ff.talk.painting.PaintingTest.offline(() -> {
            list.scrollToPosition(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        });
        assertEquals(View.VISIBLE, list.getVisibility());
        // The 20 loaded entries stay, and position 20 holds a row whose click loads the missing
        // page, bringing the count to 21.
        assertEquals(20, mine.mLstAiCreate.size());
        list.findViewHolderForAdapterPosition(20).itemView.performClick();
        TestServer.waitFor(() -> mine.mLstAiCreate.size() == 21);
    }

    /** The writing templates, made again by the system (as after a rotation), still fill their grid. */
    @Test
    public void templateGridKeepsItsItemsWhenRecreated() throws Exception {
        signIn(false);
        var app = Robolectric.buildActivity(MainActivity.class).setup();
        AiCreateFragment ai = writingTab(app.get());
        TestServer.waitFor(() -> ai.pagerAdapter != null);
        // Idles the main looper so pending fragment work has run before recreate.
        ShadowLooper.shadowMainLooper().idle();
        // After recreate the fragments are found again through the fragment manager:
        // createFragment by its tag, then the AiCreateFragment among its children. References held
        // by the old activity are not used.
        var pages = app.recreate().get().getSupportFragmentManager().findFragmentByTag("createFragment").getChildFragmentManager().getFragments();
        AiCreateFragment again = (AiCreateFragment) pages.stream().filter(f -> f instanceof AiCreateFragment).findFirst().get();
        TestServer.waitFor(() -> again.pagerAdapter != null);
        var grids = again.getChildFragmentManager().getFragments();
        assertFalse(grids.isEmpty());
        // Every grid the system restored must have at least one item.
        for (var grid : grids) assertTrue(((AiCreateChildFragment) grid).createAdapter.getItemCount() > 0);
    }

    /** The form's fields also inflate from a layout (the attribute-set constructor), empty. */
    @Test
    public void formFieldsInflateFromLayout() {
        // An empty attribute set drives each field's layout-inflation constructor. With nothing
        // entered, getValue must give the empty string.
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet().build();
        MyApplication context = MyApplication.getInstance();
        assertEquals("", new InputView(context, attrs).getValue());
        assertEquals("", new InputNumView(context, attrs).getValue());
        assertEquals("", new RadioView(context, attrs).getValue());
    }
}

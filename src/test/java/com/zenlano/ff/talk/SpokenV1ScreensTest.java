/*
 * Runs the first version's spoken screens under Robolectric: SpokenChatActivity,
 * SpokenTaskActivity, SwitchFriendActivity, SpokenFragment, VoiceChatFragment and the friend and
 * scene dialogs, each against TestServer's API. Every test begins logged out with a one-second
 * fake media clip, and either signs in through LoginActivity or stays logged out to check the
 * login and VIP gates. Screens work asynchronously, so each step polls a condition through
 * TestServer.waitFor before asserting, and advances the main looper where playback or recording
 * timers must run. Speech is fed in as real AMR-NB files made with espeak-ng and sox, which must
 * be on the PATH.
 */
package com.zenlano.ff.talk;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudMediaPlayer;
import com.tencent.mmkv.MMKV;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.SceneBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.SpokenChatActivity;
import com.zenlano.ff.talk.ui.activity.SpokenTaskActivity;
import com.zenlano.ff.talk.ui.activity.SwitchFriendActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.fragment.FriendsDialogFragment;
import com.zenlano.ff.talk.ui.fragment.FriendsFragment;
import com.zenlano.ff.talk.ui.fragment.SceneDialogFragment;
import com.zenlano.ff.talk.ui.fragment.SpokenFragment;
import com.zenlano.ff.talk.ui.fragment.SpokenFragment2;
import com.zenlano.ff.talk.ui.fragment.VoiceChatFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import api.TalkApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first version's spoken screens, which no code opens: each started as its host would start it */
@RunWith(RobolectricTestRunner.class)
public class SpokenV1ScreensTest {
    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() {
        // Each played clip reports 1000 ms of duration and no preparation delay, so idling the
        // main looper for 2 seconds always carries a reading through to its end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Every test starts logged out; tests that need a user call login.
        UserManager.saveUser(null, false);
        // Marks the app as already opened before, for every screen a test builds.
        MMKV.defaultMMKV().encode("CACHE_FIRST_OPEN_APP", false);
    }

    private static TalkApi api() {
        return ApiClient.getInstance().getApi();
    }

    /** Signs in through LoginActivity as WeChat's answer would, after the server has made the user VIP or not */
    private static void login(boolean vip) {
        // The first sign-in creates the account, so UserManager.userInfo has an id for the server
        // call below.
        signIn();
        // The expiry is in epoch seconds: a VIP gets now plus 30 × 86400 = 2,592,000 s, about 30
        // days ahead, and a non-VIP gets 0.
        TestServer.server.setVipExpireTime(UserManager.userInfo.getId(), vip ? System.currentTimeMillis() / 1000 + 30 * 86400 : 0);
        // Signing in again makes UserManager hold user info fetched after the expiry change, which
        // the assertion below checks.
        signIn();
        assertEquals(vip, UserManager.isVip());
    }

    private static void signIn() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Clears the saved user only after the activity is set up, so isLogin turns true only from
        // the login this event triggers, not from an earlier one.
        UserManager.saveUser(null, false);
        // Stands in for the WeChat callback: LoginActivity receives this EventBus event with the
        // code "code" and logs in with it.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_WX_RESPONSE", "code"));
        TestServer.waitFor(UserManager::isLogin);
        // Destroying the activity unregisters it, so later WeChat events from other sign-ins don't
        // reach this stale instance.
        login.destroy();
    }

    private static DialogueBean last(List<DialogueBean> beans) {
        // Throws on an empty list, so callers must wait until the screen has added its first bean.
        return beans.get(beans.size() - 1);
    }

    /** The next activity of this app the activity started (skipping system intents such as the permission request) */
    private static Class<?> nextStarted(android.app.Activity activity) {
        Intent next;
        // Drains the started intents in order; intents with no component, such as the system
        // permission request, are skipped, and null means nothing of this app was started.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // An unknown class becomes an AssertionError, so the test fails instead of having to
            // declare the checked exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent chatIntent() {
        // The extras match what SpokenTaskActivity passes: a prompt, a title, an integer voice
        // type and an empty logo.
        return new Intent(RuntimeEnvironment.getApplication(), SpokenChatActivity.class)
                .putExtra(SpokenChatActivity.KEY_PROMPT, "Let's talk about travelling.")
                .putExtra(SpokenChatActivity.KEY_TITLE, "旅行")
                .putExtra(SpokenChatActivity.KEY_VOICE_TYPE, 101019)
                .putExtra(SpokenChatActivity.KEY_VOICE_LOGO, "");
    }

    /** Opens the chat and lets the opening prompt's reply be read aloud to its end */
    private static SpokenChatActivity openChat() {
        SpokenChatActivity chat = Robolectric.buildActivity(SpokenChatActivity.class, chatIntent()).setup().get();
        // The chat sends the prompt as its first question on its own; the answer record on the
        // last bean marks that the reply has arrived.
        TestServer.waitFor(() -> chat.mTtsController != null && !chat.isCreating && last(chat.dialogueBeans).getAnswerRecord() != null);
        TestServer.waitFor(() -> chat.mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY);
        // Two seconds exceed the 1000 ms fake clip set in reset, so the reading ends and the
        // player goes back to STATE_WAIT.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(QCloudMediaPlayer.STATE_WAIT, chat.mediaPlayer.getPlayState());
        return chat;
    }

    private static MotionEvent at(View view, int action) {
        Rect rect = new Rect();
        // The event is placed at the centre of the view's on-screen rectangle, so it lands on the
        // view when dispatched through its activity.
        view.getGlobalVisibleRect(rect);
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, rect.centerX(), rect.centerY(), 0);
    }

    /** A spoken sentence as an AMR-NB recording, the format the screens record */
    private static void record(String text, String path) throws Exception {
        // espeak-ng writes the sentence as WAV into a temp file, and sox converts it to 8000 Hz
        // mono AMR-NB at the given path.
        File wav = File.createTempFile("say", ".wav");
        run("espeak-ng", "-v", "en-us", "-w", wav.getPath(), text);
        run("sox", wav.getPath(), "-r", "8000", "-c", "1", "-t", "amr-nb", path);
        wav.delete();
    }

    private static void run(String... command) throws Exception {
        // Output is merged and discarded so the child process can't stall on a full pipe; a
        // non-zero exit code fails the test.
        assertEquals(0, new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
    }

    private static void click(RecyclerView list, int position, int childId) {
        // The list needs an exact 1080 × 1920 measure and layout before it binds view holders;
        // without them findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A childId of 0 clicks the whole item; any other id clicks that child view inside it.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? item : item.findViewById(childId)).performClick();
    }

    @Test
    public void spokenChatSendsMessageAndReadsReplyAloud() {
        login(true);
        SpokenChatActivity chat = openChat();

        chat.mDataBinding.etContent.setText("I like the sea");
        // Sending goes through the IME send action, as the keyboard's send key would.
        chat.mDataBinding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The ask sits on the second to last bean, since the last one is the bean the reply fills
        // in.
        assertEquals("I like the sea", chat.dialogueBeans.get(chat.dialogueBeans.size() - 2).getAsk());
        TestServer.waitFor(() -> !chat.isCreating && last(chat.dialogueBeans).getAnswerRecord() != null);
        assertEquals(104, last(chat.dialogueBeans).getViewType());
        assertEquals("I like the sea", last(chat.dialogueBeans).getAnswerRecord().getAsk());
        // The bean shows exactly the answer text the server stored in its record.
        assertEquals(last(chat.dialogueBeans).getAnswerRecord().getAnswer(), last(chat.dialogueBeans).getAnswer());
        TestServer.waitFor(() -> chat.mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY);

        // Clicking translate on the last item asks for a translation of that answer, which lands
        // in its answerChild.
        click(chat.mDataBinding.rvDialogue, chat.dialogueBeans.size() - 1, R.id.tv_translate);
        TestServer.waitFor(() -> !chat.isCreating && !TextUtils.isEmpty(last(chat.dialogueBeans).getAnswerChild()));
        // The translation must not be the screen's error text, which would also make answerChild
        // non-empty.
        assertNotEquals("系统错误，请重试", last(chat.dialogueBeans).getAnswerChild());
    }

    @Test
    public void spokenChatHoldToTalkIsRecognisedAndAnswered() throws Exception {
        login(true);
        // With the permission granted, pressing the record button records at once instead of
        // starting a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpokenChatActivity chat = openChat();
        assertEquals(View.VISIBLE, chat.mDataBinding.tvRecord.getVisibility());

        // Touches go through the activity's dispatchTouchEvent, where pressing the record button
        // shows the recording overlay.
        chat.dispatchTouchEvent(at(chat.mDataBinding.tvRecord, MotionEvent.ACTION_DOWN));
        assertEquals(View.VISIBLE, chat.mDataBinding.clRecording.getVisibility());
        // Writes a real spoken "hello" to the screen's own audio path while the button is held, so
        // recognition has speech to hear.
        record("hello", chat.audioPath);
        chat.dispatchTouchEvent(at(chat.mDataBinding.tvRecord, MotionEvent.ACTION_UP));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Three beans means the opening reply, then the voice question at index 1, then its
        // answer; the answer record's ask holds the recognised text.
        TestServer.waitFor(() -> chat.dialogueBeans.size() == 3 && !chat.isCreating && last(chat.dialogueBeans).getAnswerRecord() != null);
        DialogueBean voice = chat.dialogueBeans.get(chat.dialogueBeans.size() - 2);
        assertEquals(107, voice.getViewType());
        // The voice bean points at the recorded file, so it can be played back.
        assertEquals(chat.audioPath, voice.getAskVoice());
        assertFalse(last(chat.dialogueBeans).getAnswerRecord().getAsk().trim().isEmpty());

        TestServer.waitFor(() -> chat.mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Position 1 is the voice question traced above; clicking its voice area plays the
        // recording through the same player.
        click(chat.mDataBinding.rvDialogue, 1, R.id.ll_voice);
        assertEquals(QCloudMediaPlayer.STATE_PLAY, chat.mediaPlayer.getPlayState());
    }

    @Test
    public void spokenChatChecksInputLoginAndVip() {
        // A MainActivity is set up before the chat opens, so the chat has its main screen behind
        // it.
        Robolectric.buildActivity(MainActivity.class).setup();
        SpokenChatActivity loggedOut = Robolectric.buildActivity(SpokenChatActivity.class, chatIntent()).setup().get();
        // Logged out, the chat starts LoginActivity at once.
        assertEquals(LoginActivity.class, nextStarted(loggedOut));

        login(false);
        SpokenChatActivity chat = Robolectric.buildActivity(SpokenChatActivity.class, chatIntent()).setup().get();
        // Logged in without VIP, the chat starts VipActivity.
        assertEquals(VipActivity.class, nextStarted(chat));
        chat.mDataBinding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending empty text only shows this toast, and no bean is added.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.dialogueBeans.isEmpty());
    }

    @Test
    public void spokenTaskShowsSceneAndStartsChatForVip() throws Exception {
        // The scene is the first scene of the first category, and the friend is the second one,
        // both fetched from the test server.
        SceneBean scene = api().getSpokenCategories().execute().body().getData().get(0).getAi_categories().get(0);
        SpokenFriendBean friend = api().getSpokenFriends().execute().body().getData().get(1);
        // Both extras go in through the keys SpokenTaskActivity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpokenTaskActivity.class)
                .putExtra(SpokenTaskActivity.KEY_DATA, scene).putExtra(SpokenTaskActivity.KEY_FRIEND_DATA, friend);
        SpokenTaskActivity task = Robolectric.buildActivity(SpokenTaskActivity.class, intent).setup().get();
        assertEquals(scene.getChinese_title(), task.mDataBinding.tvTitle.getText().toString());
        assertEquals(scene.getEnglish_task(), task.mDataBinding.tvTaskEnglish.getText().toString());

        // Pressing start checks login first, then VIP; only a VIP user reaches the chat.
        task.mDataBinding.tvStart.performClick();
        assertEquals(LoginActivity.class, nextStarted(task));
        login(false);
        task.mDataBinding.tvStart.performClick();
        assertEquals(VipActivity.class, nextStarted(task));
        login(true);
        task.mDataBinding.tvStart.performClick();
        Intent chat = shadowOf(task).getNextStartedActivity();
        assertEquals(SpokenChatActivity.class, classOf(chat));
        assertEquals(scene.getPrompt(), chat.getStringExtra(SpokenChatActivity.KEY_PROMPT));
        assertEquals(scene.getTitle(), chat.getStringExtra(SpokenChatActivity.KEY_TITLE));
        // The friend's voice id is a string in the bean but travels to the chat as an int extra.
        assertEquals(Integer.parseInt(friend.getVoice_id()), chat.getIntExtra(SpokenChatActivity.KEY_VOICE_TYPE, 0));
        assertEquals(friend.getLogo(), chat.getStringExtra(SpokenChatActivity.KEY_VOICE_LOGO));

        // Without extras there is no scene, and start stays disabled.
        SpokenTaskActivity empty = Robolectric.buildActivity(SpokenTaskActivity.class).setup().get();
        assertFalse(empty.mDataBinding.tvStart.isEnabled());
    }

    @Test
    public void switchFriendPlaysGreetingAndPicksFriend() throws Exception {
        List<SpokenFriendBean> friends = api().getSpokenFriends().execute().body().getData();
        // Posted sticky before the activity exists, so the activity receives the list when it
        // registers.
        EventBus.getDefault().postSticky(new EventBusMessageEvent("EVENT_FRIEND_DATA", friends));
        ActivityController<SwitchFriendActivity> controller = Robolectric.buildActivity(SwitchFriendActivity.class).setup();
        SwitchFriendActivity sw = controller.get();
        TestServer.waitFor(() -> sw.mTtsController != null);
        assertEquals(friends.size(), sw.mDataBinding.recyclerView.getAdapter().getItemCount());

        // Playing item 1's greeting switches the reading voice to that friend's voice id.
        click(sw.mDataBinding.recyclerView, 1, R.id.iv_play);
        TestServer.waitFor(() -> sw.mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY);
        assertEquals(Integer.parseInt(friends.get(1).getVoice_id()), sw.mVoiceType);

        // Clicking item 2 itself stores its index and closes the screen.
        click(sw.mDataBinding.recyclerView, 2, 0);
        assertEquals(2, MMKV.defaultMMKV().decodeInt("CACHE_FRIEND_INDEX", 0));
        assertTrue(sw.isFinishing());
    }

    @Test
    public void spokenFragmentShowsFriendReadsGreetingAndSwitches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpokenFragment spoken = new SpokenFragment();
        // commitNow hosts the fragment in MainActivity's tab container at once, so its requests
        // start before the wait below.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, spoken).commitNow();
        TestServer.waitFor(() -> spoken.spokenFriendBeans != null && spoken.mTtsController != null && spoken.spokenCategoriesBeans != null);
        List<SpokenFriendBean> friends = spoken.spokenFriendBeans;
        // The greeting shown is friend 0's, the index this test's setup leaves cached.
        assertEquals(friends.get(0).getFirst_talk(), spoken.mDataBinding.tvFirstTalk.getText().toString());
        assertEquals(spoken.spokenCategoriesBeans.size(), spoken.mDataBinding.viewPager.getAdapter().getCount());

        spoken.mDataBinding.tvRead.performClick();
        TestServer.waitFor(() -> spoken.mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY);

        spoken.mDataBinding.tvSwitchAi.performClick();
        // The switch button opens SwitchFriendActivity; the next two lines do what that activity
        // does on a pick, storing index 2 and posting the update event.
        assertEquals(SwitchFriendActivity.class, nextStarted(main));
        MMKV.defaultMMKV().encode("CACHE_FRIEND_INDEX", 2);
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_FRIEND_UPDATA", null));
        // The fragment reads the cached index again and shows friend 2's title and voice.
        assertEquals(friends.get(2).getTitle(), spoken.mDataBinding.tvHi.getText().toString());
        assertEquals(Integer.parseInt(friends.get(2).getVoice_id()), spoken.mVoiceType);
    }

    /** Hosts the chat tab's first version in MainActivity's tab container, as MainActivity hosts its tabs */
    private static VoiceChatFragment hostVoiceChat(MainActivity main) {
        VoiceChatFragment voice = new VoiceChatFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, voice).commitNow();
        // The fragment is ready once its categories, its first dialogue bean and its speech
        // recognizer are in place.
        TestServer.waitFor(() -> voice.categoriesBean != null && !voice.dialogueBeans.isEmpty() && voice.recognizer != null);
        return voice;
    }

    @Test
    public void voiceChatFragmentAnswersInItsCategory() throws Exception {
        login(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceChatFragment voice = hostVoiceChat(main);
        String category = voice.categoriesBean.getAi_chat_categories().get(0).getTitle();
        assertEquals(category, voice.mDataBinding.tvAiType.getText().toString());
        // The first dialogue bean is the first category's opening line.
        assertEquals(voice.categoriesBean.getAi_chat_categories().get(0).getFirst_talk(), last(voice.dialogueBeans).getAnswer());

        voice.mDataBinding.etContent.setText("What can I do this weekend?");
        voice.mDataBinding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The sending flag lives on the host MainActivity, not on the fragment, and is set as soon
        // as the question is sent.
        assertTrue(main.isCreating);
        TestServer.waitFor(() -> !main.isCreating && last(voice.dialogueBeans).getAnswerRecord() != null);
        DialogueBean answer = last(voice.dialogueBeans);
        assertEquals(104, answer.getViewType());
        // The first record of the category's first page, 10 per page, must be the answer just
        // shown.
        assertEquals(answer.getAnswer(), api().getChatList(String.valueOf(voice.mAiCategoryId), 1, 10).execute().body().getData()
                .getAi_word_records().get(0).getAnswer());

        // The copy button on the last answer puts it on the clipboard and shows this toast.
        click(voice.mDataBinding.rvDialogue, voice.dialogueBeans.size() - 1, R.id.ll_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceChatFragmentHoldToTalkAsksByVoice() throws Exception {
        login(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceChatFragment voice = hostVoiceChat(main);
        // The voice and keyboard toggle shows the record button in place of the text field.
        voice.mDataBinding.ivVoiceKeyboard.performClick();
        assertEquals(View.VISIBLE, voice.mDataBinding.tvRecord.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // The fragment's dispatchTouchEvent takes the host's cancel view along with the event; the
        // recording overlay it shows belongs to MainActivity's layout.
        voice.dispatchTouchEvent(at(voice.mDataBinding.tvRecord, MotionEvent.ACTION_DOWN), main.mDataBinding.vCancel);
        assertEquals(View.VISIBLE, main.mDataBinding.clRecording.getVisibility());
        record("hello", voice.audioPath);
        voice.dispatchTouchEvent(at(voice.mDataBinding.tvRecord, MotionEvent.ACTION_UP), main.mDataBinding.vCancel);
        // Lifting the finger hides the overlay again before recognition starts.
        assertEquals(View.GONE, main.mDataBinding.clRecording.getVisibility());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TestServer.waitFor(() -> !main.isCreating && last(voice.dialogueBeans).getAnswerRecord() != null);
        String heard = last(voice.dialogueBeans).getAnswerRecord().getAsk();
        assertFalse(heard.trim().isEmpty());
        // The recognised text shows as the question, on the bean before the answer.
        assertEquals(heard, voice.dialogueBeans.get(voice.dialogueBeans.size() - 2).getAsk());
    }

    @Test
    public void friendsDialogPicksFriendForSpokenTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity hosts its spoken tab as a SpokenFragment2 under the tag "spokenFragment".
        SpokenFragment2 spoken = (SpokenFragment2) main.getSupportFragmentManager().findFragmentByTag("spokenFragment");
        TestServer.waitFor(() -> spoken.spokenFriends != null);
        FriendsDialogFragment dialog = new FriendsDialogFragment();
        dialog.show(main.getSupportFragmentManager(), "friends");
        TestServer.waitFor(() -> dialog.pagerAdapter != null);
        // The dialog's pager holds two pages of friends.
        assertEquals(2, dialog.pagerAdapter.getCount());

        FriendsFragment page = (FriendsFragment) dialog.pagerAdapter.getItem(1);
        TestServer.waitFor(() -> page.friendsAdapter != null);
        SpokenFriendBean friend = page.mFriendBeans.get(0);
        // The friend picked must differ from the current one, so the checks below prove the pick
        // changed it.
        assertNotEquals(friend.getId(), spoken.mSelectFriendID);
        click(page.mDataBinding.recyclerView, 0, 0);
        assertEquals(friend.getId(), MMKV.defaultMMKV().decodeInt("CACHE_FRIEND_ID", 0));
        assertEquals(friend.getId(), spoken.mSelectFriendID);
        assertEquals(friend.getTitle().split("I'm")[1], spoken.mDataBinding.tvName.getText().toString());
    }

    @Test
    public void dialogsClosedBeforeTheirCategoriesArriveStayClosed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity's own loads finish first, so only the dialog's requests are still out.
        TestServer.settle();
        for (DialogFragment dialog : new DialogFragment[]{new FriendsDialogFragment(), new SceneDialogFragment()}) {
            dialog.showNow(main.getSupportFragmentManager(), "dialog");
            dialog.dismiss();
            // Runs the dismissal before any response arrives, so a late response would find the
            // dialog already gone.
            main.getSupportFragmentManager().executePendingTransactions();
            TestServer.settle(); // the categories arrive after the dismissal
            assertFalse(dialog.isAdded());
        }
    }

    @Test
    public void spokenFragmentCopesWithACachedFriendBeyondTheList() throws Exception {
        // Index 99 is beyond any friend list, so the fragment must cope with a cached index that
        // points past its end.
        MMKV.defaultMMKV().encode("CACHE_FRIEND_INDEX", 99);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            SpokenFragment spoken = new SpokenFragment();
            main.getSupportFragmentManager().beginTransaction().add(R.id.container, spoken).commitNow();
            TestServer.waitFor(() -> spoken.spokenFriendBeans != null && spoken.spokenCategoriesBeans != null);
            TestServer.settle();
            assertEquals(spoken.spokenCategoriesBeans.size(), spoken.mDataBinding.viewPager.getAdapter().getCount());
        } finally {
            // Puts the index back to 0 so the tests after this one start from the first friend.
            MMKV.defaultMMKV().encode("CACHE_FRIEND_INDEX", 0);
        }
    }

    /** With the server away, the scene tabs' request fails: a message, and the tab strip back in place of its loading skeleton */
    @Test
    public void spokenFragmentSaysWhenItsCategoriesFail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity's own requests finish while the server is still up, so only the
        // fragment's request fails.
        TestServer.settle();
        TestServer.server.stop();
        try {
            SpokenFragment spoken = new SpokenFragment();
            main.getSupportFragmentManager().beginTransaction().add(R.id.container, spoken).commitNow();
            // The categories list is set even when the request fails, so this wait also ends on
            // failure.
            TestServer.waitFor(() -> spoken.spokenCategoriesBeans != null);
            assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            // The holder's current view being its source view means the skeleton was swapped back
            // for the real tab strip.
            assertSame(spoken.viewSkeletonScreen.holder.sourceView, spoken.viewSkeletonScreen.holder.currentView);
        } finally {
            // Starts the server again so the tests after this one find it up.
            TestServer.server.start(8765);
        }
    }

    @Test
    public void spokenChatReadsAloudAfterPausingAndResuming() {
        login(true);
        ActivityController<SpokenChatActivity> controller = Robolectric.buildActivity(SpokenChatActivity.class, chatIntent()).setup();
        SpokenChatActivity chat = controller.get();
        TestServer.waitFor(() -> chat.mTtsController != null && chat.mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY);
        // Two seconds let the 1000 ms opening clip end before the pause.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.pause().resume();
        // After pause and resume, the play button on the last answer must still start a reading.
        click(chat.mDataBinding.rvDialogue, chat.dialogueBeans.size() - 1, R.id.iv_play);
        TestServer.waitFor(() -> chat.mediaPlayer.getPlayState() == QCloudMediaPlayer.STATE_PLAY);
    }

    @Test
    public void spokenChatPlaysSpeechArrivingAfterTheReadingEnded() {
        login(true);
        SpokenChatActivity chat = openChat();
        // Hands the synthesis listener a 64-byte chunk after the reading has ended, as a late
        // arrival from the speech service would be.
        chat.ttsResultListener.onSynthesizeData(new byte[64], "", "", 0, "");
        ShadowLooper.idleMainLooper();
        assertEquals(QCloudMediaPlayer.STATE_PLAY, chat.mediaPlayer.getPlayState());
    }

    @Test
    public void voiceChatLeftWhileItsAnswerStreamsDoesNotCrash() throws Exception {
        // One-element array so the lambda can record a crash from any thread while the variable
        // stays effectively final.
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            login(true);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            VoiceChatFragment voice = hostVoiceChat(main.get());
            int shown = voice.dialogueBeans.size();
            voice.mDataBinding.etContent.setText("I like the sea and the mountains in summer");
            voice.mDataBinding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // Two more beans, the question and its answer bean, mean the answer has started to
            // stream in.
            TestServer.waitFor(() -> voice.dialogueBeans.size() == shown + 2);
            // Tearing the host down while the stream runs, then settling, lets every late callback
            // reach the destroyed fragment.
            main.pause().stop().destroy();
            TestServer.settle();
            assertEquals(null, crash[0]);
        } finally {
            // Puts back the earlier handler even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void voiceChatSendsTheContinuedConversationAfterLoadingAnOlderPage() throws Exception {
        login(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceChatFragment voice = hostVoiceChat(main);
        // an older conversation of 11 turns, then the one going on, of 2: the first page holds 10 records
        long[] ids = new long[14];
        // -1 asks the server to begin a new conversation; after each send the id of the record's
        // conversation is carried over.
        int list = -1;
        for (int i = 0; i < 13; i++) {
            // Sends 0 to 10 chain into one conversation of 11 turns; send 11 passes -1 and starts
            // the one going on, which send 12 continues.
            String ask = new com.google.gson.Gson().toJson(java.util.Map.of("ask", "hello " + i, "account_id", "0",
                    "chat_list_id", String.valueOf(i == 11 ? -1 : list), "ai_category_id", String.valueOf(voice.mAiCategoryId)));
            com.zenlano.ff.talk.bean.AIWordRecordBean record = api().sendChat(new api.JsonRequestBody(ask)).execute().body().getData().getAi_word_record();
            ids[i] = record.getId();
            list = record.getChat_list().getId();
        }
        // Makes the fragment reload its history, which ends with "hello 12" as the last question.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_REFRESH_USER", null));
        TestServer.waitFor(() -> "hello 12".equals(voice.dialogueBeans.get(voice.dialogueBeans.size() - 2).getAsk()));
        // the user drags the list down to its top, which loads the older page
        RecyclerView rv = voice.mDataBinding.rvDialogue;
        // A 300 px tall list is short enough that it starts scrolled to the bottom and can be
        // dragged down to its top.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        // Moves in 50 px steps from y 60 to 20000, far more than the list's height, so the drag
        // surely passes its top.
        for (int y = 60; y <= 20000; y += 50) rv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60000, MotionEvent.ACTION_UP, 500, 20000, 0));
        // The first page holds the 10 newest records, sends 3 to 12, so "hello 0" only shows once
        // the older page has loaded.
        TestServer.waitFor(() -> voice.dialogueBeans.stream().anyMatch(b -> "hello 0".equals(b.getAsk())));

        voice.mDataBinding.etContent.setText("你好");
        voice.mDataBinding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.waitFor(() -> !main.isCreating && last(voice.dialogueBeans).getAnswerRecord() != null);
        ids[13] = last(voice.dialogueBeans).getAnswerRecord().getId();
        // Deletes the seeded records and this one before the assertion, so a failing check leaves
        // no records behind.
        api().deleteWordRecords(ids).execute();
        // The expected text counts three turns, "hello 11", "hello 12" and this one; the older
        // conversation's 11 turns must not be sent with it.
        assertTrue(last(voice.dialogueBeans).getAnswer(), last(voice.dialogueBeans).getAnswer().contains("第 3 轮"));
    }
}

/*
 * Drives the tab-0 practice screen end to end under Robolectric against a local test server, then
 * checks a few adapters and a parcel directly. The server is started once for the class, and
 * before each test the store is reset and a new user is signed in. After each test every screen it
 * opened is closed. Screen tests type or record messages, tap bubble actions, popups and the
 * banner, then check the dialogue list, labels, toasts and which activity was started next. The
 * helpers type and say feed the input box; say also waits until the ask and its answered reply
 * have been appended.
 */
package com.zenlano.ff.talk.spoken;

import android.Manifest;
import android.graphics.Rect;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.TestServer;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.SpokenCategoriesBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.adapter.SpokenChatAdapter;
import com.zenlano.ff.talk.ui.adapter.SwitchFriendAdapter;
import com.zenlano.ff.talk.ui.adapter.SwitchFriendPopupAdapter;
import com.zenlano.ff.talk.ui.fragment.SpokenFragment2;
import com.zenlano.ff.talk.utils.AudioPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudMediaPlayer;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import api.ApiClient;
import api.TalkApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0 (SpokenFragment2): typed and spoken messages, the free-use gate, bubble actions, friend, scene, level, banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpokenPracticeTest {
    /**
     * Runs after every test so that screens opened by one test stop listening for events and
     * release their speech engines before the next test starts.
     */
    @After
    public void close() {
        Kit.closeAll();
    }

    /**
     * A single server serves every test of the class; it is started before any test runs.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * The order matters here: freshInstall stores a null user, so calling it after login would
     * leave the test signed out.
     */
    @Before
    public void signIn() throws Exception {
        Kit.freshInstall();
        Kit.login();
    }

    /**
     * Assumes a non-empty list; callers use it only after tab0 or say has waited for an answered
     * last entry.
     */
    private static DialogueBean last(SpokenFragment2 f) {
        return f.dialogueBeans.get(f.dialogueBeans.size() - 1);
    }

    /** Scene dialog: picks the first scene of the second tab (旅行 → 酒店入住) */
    private static void chooseHotelScene(SpokenFragment2 f) {
        // The dialog builds its inner fragment later, so the wait for that fragment's binding must
        // come before its pager's views are read.
        f.mDataBinding.tvSwitchScene.performClick();
        Kit.await(() -> f.sceneDialogFragment.sceneFragment != null && f.sceneDialogFragment.sceneFragment.mDataBinding != null);
        // Page 1 of the pager is the second tab of the dialog; its first row is the scene that
        // gets tapped.
        RecyclerView scenes = f.sceneDialogFragment.pagerAdapter.getItem(1).getView().findViewById(R.id.recyclerView);
        Kit.item(scenes, 0).performClick();
    }

    /**
     * Clicks the voice/keyboard toggle only when the edit area is hidden, then sends through the
     * editor's send action, as a keyboard's send key would.
     */
    private static void type(SpokenFragment2 f, String message) {
        if (f.mDataBinding.flEdit.getVisibility() != View.VISIBLE) f.mDataBinding.ivVoiceKeyboard.performClick();
        f.mDataBinding.etContent.setText(message);
        f.mDataBinding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /**
     * Waits for exactly two new entries, the ask and the reply, with the last one answered; for
     * example, with 1 entry before the call it waits for 3.
     */
    private static void say(SpokenFragment2 f, String message) {
        int before = f.dialogueBeans.size();
        type(f, message);
        Kit.await(() -> f.dialogueBeans.size() == before + 2 && Kit.answered(f.dialogueBeans));
    }

    @Test
    public void typedMessageGetsReplyShownSpokenAndRecorded() {
        SpokenFragment2 f = Kit.tab0();
        // A new user who is not VIP sees the VIP icon and three free uses, the count that
        // freshInstall stores.
        assertEquals(View.VISIBLE, f.mDataBinding.ivVip.getVisibility());
        assertEquals(View.VISIBLE, f.mDataBinding.tvFreeNum.getVisibility());
        assertEquals("免费次数3次", f.mDataBinding.tvFreeNum.getText().toString());
        // Snapshot of the PCM bytes written so far; the last await then proves the reply was read
        // out after this point.
        int spoken = Kit.spoken.get();
        say(f, "I like to play football");
        RecyclerView rv = f.mDataBinding.rvDialogue;
        int n = f.dialogueBeans.size();
        // Row n-2 holds the user's ask and row n-1 the reply; the views are looked up by raw
        // resource id.
        assertEquals("I like to play football", Kit.text(Kit.item(rv, n - 2), 2131297312));
        String answer = Kit.text(Kit.item(rv, n - 1), 2131297306);
        assertFalse(answer.isEmpty());
        assertEquals("I like to play football", last(f).getAnswerRecord().getAsk());
        assertEquals(answer, last(f).getAnswerRecord().getAnswer());
        // One sent message uses one free use, so the label goes from 3 to 2.
        assertEquals("免费次数2次", f.mDataBinding.tvFreeNum.getText().toString());
        Kit.await(() -> Kit.spoken.get() > spoken);
    }

    @Test
    public void fourthMessageWithoutVipOpensVip() {
        SpokenFragment2 f = Kit.tab0();
        // Three answered messages use up all the free uses: 3, 2, 1, 0.
        for (int i = 1; i <= 3; i++) say(f, "Message number " + i);
        assertEquals("免费次数0次", f.mDataBinding.tvFreeNum.getText().toString());
        int size = f.dialogueBeans.size();
        // Uses type and not say, because no reply is expected: the fourth send is stopped before
        // anything is appended.
        type(f, "One more please");
        // nextName gives the short class name; the regex strips everything up to the last dot, so
        // only the simple name is compared.
        assertEquals("VipActivity", Kit.nextName().replaceAll(".*\\.", ""));
        assertEquals(size, f.dialogueBeans.size());
    }

    @Test
    public void emptyMessageAndSignedOutAreStopped() {
        // Signs out the user that the @Before step signed in, so every gated action should lead to
        // the login screen.
        UserManager.saveUser(null, false);
        SpokenFragment2 f = Kit.tab0();
        int size = f.dialogueBeans.size();
        // Even while signed out, an empty message gets the toast and does not start the login
        // screen.
        type(f, "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(f, "Hello there");
        assertEquals("LoginActivity", Kit.nextName().replaceAll(".*\\.", ""));
        f.mDataBinding.tvVideo.performClick();
        assertEquals("LoginActivity", Kit.nextName().replaceAll(".*\\.", ""));
        f.mDataBinding.tvWordBook.performClick();
        assertEquals("LoginActivity", Kit.nextName().replaceAll(".*\\.", ""));
        // None of the refused actions added an entry to the dialogue.
        assertEquals(size, f.dialogueBeans.size());
    }

    /** On a common phone (360dp, real text sizes) the row above the input lies side by side, and 视频通话 takes its own tap. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bottomRowFitsAPhoneWithAndWithoutScene() {
        // Signed out, so the video tap ends in LoginActivity, a start the test can check without a
        // call beginning.
        UserManager.saveUser(null, false);
        SpokenFragment2 f = Kit.tab0();
        MainActivity main = (MainActivity) f.getActivity();
        // The first pass checks the row with the scene-switch label; the second pass checks it
        // with the chosen scene shown in that label's place.
        for (boolean scene : new boolean[]{false, true}) {
            if (scene) {
                chooseHotelScene(f);
                // Choosing a scene restarts the talk, so the wait covers both the scene row being
                // shown and the new opening reply.
                Kit.await(() -> f.mDataBinding.llScene.isShown() && Kit.answered(f.dialogueBeans));
            }
            View[] row = {f.mDataBinding.tvFreeNum, scene ? f.mDataBinding.llScene : f.mDataBinding.tvSwitchScene,
                    f.mDataBinding.tvVideo, f.mDataBinding.llLevel, f.mDataBinding.tvWordBook};
            for (int i = 0; i < row.length; i++) {
                assertTrue(row[i].isShown());
                // Every pair of the five views must have screen rectangles that do not overlap;
                // the message i/j names the pair that failed.
                for (int j = i + 1; j < row.length; j++) assertFalse(i + "/" + j, Rect.intersects(TestServer.onScreen(row[i]), TestServer.onScreen(row[j])));
            }
            // Real down and up touches go through the activity instead of performClick, so the tap
            // has to reach tvVideo by hit testing and not be caught by a neighbouring view.
            Kit.touch(main, f.mDataBinding.tvVideo, MotionEvent.ACTION_DOWN);
            Kit.touch(main, f.mDataBinding.tvVideo, MotionEvent.ACTION_UP);
            // The condition is already true, so await only runs its final 50 ms idle, which lets
            // the click handler posted by the touch run.
            Kit.await(() -> true);
            assertEquals("LoginActivity", Kit.nextName().replaceAll(".*\\.", ""));
        }
    }

    @Test
    public void vipUserIsNeitherCountedNorStopped() throws Exception {
        // Creates an order on the server, marks it paid there, then stores the refreshed user info
        // with the flag set to true.
        TalkApi api = ApiClient.getInstance().getApi();
        TestServer.server.markPaid(api.createAlipayOrder("com.zenlano.ai.painting_1month").execute().body().getOut_trade_no());
        UserManager.saveUser(api.getUserInfo().execute().body().getData(), true);
        // Zero free uses, so only the VIP status can let the message through.
        MMKV.defaultMMKV().encode("CACHE_FREE_COUNT", 0);
        SpokenFragment2 f = Kit.tab0();
        assertEquals(View.GONE, f.mDataBinding.tvFreeNum.getVisibility());
        assertEquals(View.GONE, f.mDataBinding.ivVip.getVisibility());
        say(f, "Good evening");
        // No screen was started: neither the VIP page nor the login page.
        assertEquals(null, Kit.next());
    }

    @Test
    public void bubbleTranslateSuggestAndGrammarCheck() {
        SpokenFragment2 f = Kit.tab0();
        say(f, "I likes apple");
        RecyclerView rv = f.mDataBinding.rvDialogue;
        int n = f.dialogueBeans.size();
        // Taps an action on the reply row; the wait requires isCreating to be cleared and
        // answerChild to be filled.
        Kit.item(rv, n - 1).findViewById(2131297467).performClick();
        Kit.await(() -> !f.isCreating && last(f).getAnswerChild() != null && !last(f).getAnswerChild().isEmpty());
        String translation = Kit.text(Kit.item(rv, n - 1), 2131297468);
        // The translation must contain at least one Han character.
        assertTrue(translation, translation.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN));
        // A second action on the same row replaces answerChild, so the wait is for a value
        // different from the translation.
        Kit.item(rv, n - 1).findViewById(2131297340).performClick();
        Kit.await(() -> !f.isCreating && !translation.equals(last(f).getAnswerChild()));
        // 示范 and 检查 answer without the level instruction that every ask ends with
        assertFalse(last(f).getAnswerChild(), last(f).getAnswerChild().codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN));
        // The grammar check runs on the ask row (n-2), fills its askChild and shows it in that
        // row.
        Kit.item(rv, n - 2).findViewById(2131297318).performClick();
        DialogueBean ask = f.dialogueBeans.get(n - 2);
        Kit.await(() -> !f.isCreating && ask.getAskChild() != null && !ask.getAskChild().isEmpty());
        assertEquals(ask.getAskChild(), Kit.text(Kit.item(rv, n - 2), 2131297369));
        // The expected ending is the server's suggestion for this sentence, which has no closing
        // punctuation.
        assertTrue(ask.getAskChild(), ask.getAskChild().endsWith("修改意见：句末应加标点。\n参考句子：I likes apple."));
        // None of the three actions added a row.
        assertEquals(n, f.dialogueBeans.size());
    }

    @Test
    public void choosingFriendSceneAndLevelRestartsTheTalk() {
        SpokenFragment2 f = Kit.tab0();
        // friend popup: pick the second friend
        f.mDataBinding.tvSwitchAi.performClick();
        // The popup's list belongs to contentView; position 1 is the second friend.
        RecyclerView friends = f.contentView.findViewById(R.id.recyclerView);
        Kit.item(friends, 1).performClick();
        // Changing the friend restarts the talk with a single answered opening entry.
        Kit.await(() -> f.dialogueBeans.size() == 1 && Kit.answered(f.dialogueBeans));
        assertEquals(f.spokenFriends.get(1).getId(), f.mSelectFriendID);
        assertEquals(" Jack", f.mDataBinding.tvName.getText().toString());
        // The speech engine's voice parameter now holds the chosen friend's voice id.
        assertEquals(f.spokenFriends.get(1).getAli_voice_id(), f.nativeNui.getparamTts("font_name"));
        chooseHotelScene(f);
        // With a scene, the restarted talk holds three entries: the opening, a type-105 entry at
        // index 1, and the answered reply.
        Kit.await(() -> f.dialogueBeans.size() == 3 && Kit.answered(f.dialogueBeans));
        assertEquals(105, f.dialogueBeans.get(1).getViewType());
        assertEquals("酒店入住", f.mDataBinding.tvScene.getText().toString());
        // The first ask sent in the scene begins with the scene's prompt.
        assertTrue(last(f).getAnswerRecord().getAsk().startsWith(f.mSceneBean.getPrompt()));
        // level popup: pick 雅思
        f.mDataBinding.llLevel.performClick();
        RecyclerView levels = f.levelContentView.findViewById(R.id.recyclerView);
        // Position 9 in the level list is the level whose label is checked below.
        Kit.item(levels, 9).performClick();
        Kit.await(() -> f.dialogueBeans.size() == 1 && Kit.answered(f.dialogueBeans));
        assertEquals("雅思", f.mDataBinding.tvLevel.getText().toString());
        // Each ask ends with the chosen level's instruction.
        assertTrue(last(f).getAnswerRecord().getAsk().endsWith("请你用雅思难度的词汇与我交流。"));
        // the next start talks with the same friend, in the same scene, at the same level
        SpokenFragment2 again = Kit.tab0();
        assertEquals(" Jack", again.mDataBinding.tvName.getText().toString());
        assertEquals("酒店入住", again.mDataBinding.tvScene.getText().toString());
        // The opening ask is exactly the scene prompt followed by the level instruction.
        assertEquals(f.mSceneBean.getPrompt() + "请你用雅思难度的词汇与我交流。", last(again).getAnswerRecord().getAsk());
    }

    @Test
    public void bannerOpensItsLink() {
        // A version-control value with vip_state 0 is stored before the screen opens; the test
        // then waits for the banner image data to load.
        com.zenlano.ff.talk.bean.VersionControlBean vc = new com.zenlano.ff.talk.bean.VersionControlBean();
        vc.setVip_state(0);
        UserManager.setVersionControl(vc);
        SpokenFragment2 f = Kit.tab0();
        Kit.await(() -> f.topImage != null);
        assertEquals(View.VISIBLE, f.mDataBinding.ivBanner.getVisibility());
        f.mDataBinding.ivBanner.performClick();
        // The tap starts an intent whose data is the banner's external link.
        assertEquals(f.topImage.getExternal_link(), Kit.next().getDataString());
        // The close button hides the banner.
        f.mDataBinding.ivCloseBanner.performClick();
        assertEquals(View.GONE, f.mDataBinding.ivBanner.getVisibility());
    }

    @Test
    public void holdToTalkSendsTheTranscription() throws Exception {
        // Recording permission is granted before the screen opens, so the press can start the
        // recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int spoken = Kit.spoken.get();
        SpokenFragment2 f = Kit.tab0();
        // the opening reply is read out first, and a touch while the AI speaks is refused
        Kit.await(() -> Kit.spoken.get() > spoken && f.mAudioTrack.playState != AudioPlayer.PlayState.playing);
        int size = f.dialogueBeans.size();
        MainActivity main = (MainActivity) f.getActivity();
        View cancel = main.mDataBinding.vCancel;
        // First press: one second of silence is written to the recorder's file before release, and
        // the expected result is the no-sound toast.
        Kit.touch(main, f.mDataBinding.flVoice, MotionEvent.ACTION_DOWN);
        Kit.speak(f.audioPath, null);
        Kit.touch(main, f.mDataBinding.flVoice, MotionEvent.ACTION_UP);
        Kit.await(() -> "未检测到声音".equals(ShadowToast.getTextOfLatestToast()));
        Kit.touch(main, f.mDataBinding.flVoice, MotionEvent.ACTION_DOWN);
        Kit.speak(f.audioPath, "this one is cancelled");
        // The cancel view gets its size only once it is laid out, and touch needs its centre, so
        // the test waits for a width above zero.
        Kit.await(() -> cancel.getWidth() > 0);
        Kit.touch(main, cancel, MotionEvent.ACTION_MOVE);
        Kit.touch(main, cancel, MotionEvent.ACTION_UP);
        // The recorder being released (null) shows that the cancelled recording ended.
        Kit.await(() -> f.mediaRecorder == null);
        Kit.touch(main, f.mDataBinding.flVoice, MotionEvent.ACTION_DOWN);
        // A press on an idle screen starts recording at once.
        assertTrue(f.isRecording);
        Kit.speak(f.audioPath, "hello how are you today");
        // Taken before release, so the wait below counts only audio from the reply to this
        // recording.
        int heard = Kit.spoken.get();
        Kit.touch(main, f.mDataBinding.flVoice, MotionEvent.ACTION_UP);
        // the reply is read out too; a tap on a voice while it plays only stops it
        Kit.await(() -> f.dialogueBeans.size() == size + 2 && Kit.answered(f.dialogueBeans)
                && Kit.spoken.get() > heard && f.mAudioTrack.playState != AudioPlayer.PlayState.playing);
        DialogueBean ask = f.dialogueBeans.get(size);
        // The ask keeps the recorded file's path, and its non-empty transcription is the ask that
        // was sent.
        assertEquals(f.audioPath, ask.getAskVoice());
        assertFalse(ask.getAsk().isEmpty());
        assertEquals(ask.getAsk(), last(f).getAnswerRecord().getAsk());
        // The silent and the cancelled attempts used no free use; only this message did, so the
        // count went from 3 to 2.
        assertEquals("免费次数2次", f.mDataBinding.tvFreeNum.getText().toString());
        // Media info of 1000 ms with no preparation delay lets the player open the recorded file,
        // so a tap on the ask row can play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Kit.item(f.mDataBinding.rvDialogue, size).findViewById(2131296937).performClick();
        assertEquals(QCloudMediaPlayer.STATE_PLAY, f.mediaPlayer.getPlayState());
    }

    /** A tap on a recorded voice's or a reply's play button while a looked-up word is read out stops the word */
    @Test
    public void playTapWhileAWordIsReadOutStopsTheWord() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int spoken = Kit.spoken.get();
        SpokenFragment2 f = Kit.tab0();
        RecyclerView rv = f.mDataBinding.rvDialogue;
        int size = f.dialogueBeans.size();
        // Tapping the word in the reply text opens the dictionary popup and reads the word out.
        Kit.tapWord(Kit.item(rv, size - 1).findViewById(2131297306), "talk");
        Kit.await(() -> f.dictPopup != null && f.dictPopup.isShowing() && Kit.spoken.get() > spoken
                && f.mAudioTrack.playState != AudioPlayer.PlayState.playing);
        MainActivity main = (MainActivity) f.getActivity();
        Kit.touch(main, f.mDataBinding.flVoice, MotionEvent.ACTION_DOWN);
        Kit.speak(f.audioPath, "hello how are you today");
        int heard = Kit.spoken.get();
        Kit.touch(main, f.mDataBinding.flVoice, MotionEvent.ACTION_UP);
        Kit.await(() -> f.dialogueBeans.size() == size + 2 && Kit.answered(f.dialogueBeans)
                && Kit.spoken.get() > heard && f.mAudioTrack.playState != AudioPlayer.PlayState.playing);
        // the player writes the word's first sound and waits there, so the word stays playing
        CountDownLatch hold = new CountDownLatch(1);
        // Runs on the thread that writes audio and blocks there on the first write, so the word
        // stays in the playing state until the latch opens.
        ShadowAudioTrack.OnAudioDataWrittenListener stall = (track, data, format) -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        };
        ShadowAudioTrack.addAudioDataListener(stall);
        try {
            // Covers both the ask row (size) and the reply row (size + 1).
            for (int row : new int[]{size, size + 1}) {
                // Replays the word from the popup, which then stalls in the listener.
                f.dictcontentView.findViewById(2131296938).performClick();
                Kit.await(() -> f.mAudioTrack.playState == AudioPlayer.PlayState.playing);
                Kit.item(rv, row).findViewById(2131296937).performClick();
                // A tap on a row's play button stops the word, leaving the player idle.
                assertEquals(AudioPlayer.PlayState.idle, f.mAudioTrack.playState);
            }
        } finally {
            // The latch is opened before the listener is removed, so the blocked writer thread can
            // go on.
            hold.countDown();
            ShadowAudioTrack.removeAudioDataListener(stall);
        }
    }

    /** An answer shown for reading out plays its own row, also in a row last bound to another answer */
    @Test
    public void answerToReadOutPlaysItsOwnRow() {
        // Two replies built by hand; only the second is later marked to be shown for reading out.
        List<DialogueBean> beans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DialogueBean bean = new DialogueBean();
            bean.setViewType(104);
            bean.setAnswer("Answer " + i);
            beans.add(bean);
        }
        beans.get(1).setShowCopy(true);
        SpokenChatAdapter adapter = new SpokenChatAdapter(beans, RuntimeEnvironment.getApplication());
        List<Object> played = new ArrayList<>();
        // The proxy implements the listener and records only the arguments of onPlayText; every
        // other call returns null.
        adapter.setViewClickListener((SpokenChatAdapter.OnChatActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SpokenChatAdapter.OnChatActionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPlayText")) played.add(args[0]);
                    return null;
                }));
        // One holder is bound twice, so the second bind lands on a row last bound to answer 0.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 104);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // Only position 1 was played, and its flag was cleared so that binding it again does not
        // play it again.
        assertEquals(List.of(1), played);
        assertFalse(beans.get(1).isShowCopy());
    }

    /** A friend row bound again to a friend with fewer tags shows none of the former friend's tags (list and popup) */
    @Test
    public void reboundFriendRowsShowOnlyTheirOwnTags() {
        List<SpokenFriendBean> friends = new ArrayList<>();
        // The first friend has two tags and the second has none (null).
        for (List<String> tags : Arrays.asList(List.of("Sports", "Music"), null)) {
            SpokenFriendBean friend = new SpokenFriendBean();
            friend.setTitle("Hi, I'm Tom");
            friend.setFirst_talk("Nice to meet you");
            friend.setTags(tags);
            friends.add(friend);
        }
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (BaseQuickAdapter<SpokenFriendBean, BaseViewHolder> adapter : List.of(new SwitchFriendAdapter(parent.getContext(), friends),
                new SwitchFriendPopupAdapter(friends))) {
            // The same holder is bound to friend 0 and then to friend 1, in both adapters.
            BaseViewHolder row = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(row, 0);
            assertEquals("Music", ((TextView) row.getView(R.id.tv_tag2)).getText().toString());
            adapter.bindViewHolder(row, 1);
            assertEquals(View.GONE, row.getView(R.id.tv_tag1).getVisibility());
            assertEquals(View.GONE, row.getView(R.id.tv_tag2).getVisibility());
        }
    }

    /** A category sent through a parcel (an intent extra, saved state) keeps its scenes */
    @Test
    public void categoryKeepsItsScenesThroughAParcel() throws Exception {
        // The first category from the server goes through a parcel round trip.
        SpokenCategoriesBean category = ApiClient.getInstance().getApi().getSpokenCategories().execute().body().getData().get(0);
        Parcel parcel = Parcel.obtain();
        category.writeToParcel(parcel, 0);
        // The read position is moved back to the start; otherwise reading would begin after the
        // written data.
        parcel.setDataPosition(0);
        SpokenCategoriesBean read = SpokenCategoriesBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(category.getTag_name(), read.getTag_name());
        assertEquals(category.getAi_categories().size(), read.getAi_categories().size());
        assertEquals(category.getAi_categories().get(0).getPrompt(), read.getAi_categories().get(0).getPrompt());
    }
}

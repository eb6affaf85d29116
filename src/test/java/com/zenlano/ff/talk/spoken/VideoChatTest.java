/*
 * Tests the video-call screen under Robolectric against the local test server: a call started from
 * tab 0, a first-run call opened straight from an intent, the free-use gate, and error paths. Each
 * test starts from a reset store with no user, and tests that need one sign in themselves. The
 * helper translated waits until the last of a given number of entries carries both its translation
 * and its answer record. The last test drives an AudioPlayer alone through a pause that happens
 * while synthesis ends.
 */
package com.zenlano.ff.talk.spoken;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.TestServer;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.SpokenFriendBean;
import com.zenlano.ff.talk.common.AudioPlayerListener;
import com.zenlano.ff.talk.ui.activity.VideoChatActivity;
import com.zenlano.ff.talk.ui.fragment.SpokenFragment2;
import com.zenlano.ff.talk.utils.AudioPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VideoChatActivity: the call from tab 0, spoken answers with their Chinese translation, hold-to-talk, hang-up; the first-run path. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {
    /**
     * Closes every screen a test opened, so speech engines and listeners do not carry over into
     * the next test.
     */
    @After
    public void close() {
        Kit.closeAll();
    }

    /**
     * Starts the single server shared by every test of the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * No sign-in here; each test that needs a user calls login itself.
     */
    @Before
    public void install() {
        Kit.freshInstall();
    }

    /** The last answer of the call once its translation has arrived */
    private static DialogueBean translated(VideoChatActivity call, int count) {
        // Waits for exactly count entries, creation finished, and both a translation and an answer
        // record on the last entry.
        Kit.await(() -> call.dialogueBeans.size() == count && !call.isCreating && call.dialogueBeans.get(count - 1).getAnswerChild() != null
                && call.dialogueBeans.get(count - 1).getAnswerRecord() != null);
        return call.dialogueBeans.get(count - 1);
    }

    private static boolean chinese(String text) {
        // True when at least one character belongs to the Han script.
        return text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    @Test
    public void videoCallAnswersSpokenTranslatedAndHungUp() throws Exception {
        Kit.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpokenFragment2 f = Kit.tab0();
        f.mDataBinding.tvVideo.performClick();
        // The tap only records an intent; the test opens that intent as the call screen itself.
        VideoChatActivity call = Kit.open(VideoChatActivity.class, Kit.next());
        assertEquals(View.VISIBLE, call.mDataBinding.clCall.getVisibility());
        // The calling panel shows the friend's title until the first answer arrives.
        assertEquals("正在呼叫 " + f.mFriendBean.getTitle(), call.mDataBinding.tvFriendName.getText().toString());
        int spoken = Kit.spoken.get();
        DialogueBean answer = translated(call, 1);
        // The calling panel is hidden once the first answer has arrived.
        assertEquals(View.GONE, call.mDataBinding.clCall.getVisibility());
        View item = Kit.item(call.mDataBinding.rvDialogue, 0);
        assertEquals(answer.getAnswer(), Kit.text(item, R.id.tv_answer));
        assertTrue(chinese(Kit.text(item, R.id.tv_translate)));
        // Waits until the opening answer has been read out, because recording would not start
        // while the AI speaks.
        Kit.await(() -> Kit.spoken.get() > spoken && call.mAudioTrack.playState != AudioPlayer.PlayState.playing);

        Kit.touch(call, call.mDataBinding.tvRecord, MotionEvent.ACTION_DOWN);
        Kit.speak(call.audioPath, "good morning my friend");
        Kit.touch(call, call.mDataBinding.tvRecord, MotionEvent.ACTION_UP);
        // One spoken ask and its reply bring the list to three entries, and the reply has a
        // Chinese translation.
        DialogueBean reply = translated(call, 3);
        assertFalse(call.dialogueBeans.get(1).getAsk().isEmpty());
        assertEquals(reply.getAnswer(), Kit.text(Kit.item(call.mDataBinding.rvDialogue, 2), R.id.tv_answer));
        assertTrue(chinese(reply.getAnswerChild()));
        // The call's message used one free use: the stored count went from 3 to 2.
        assertEquals(2, MMKV.defaultMMKV().decodeInt("CACHE_FREE_COUNT", 3));

        call.mDataBinding.ivHangUp.performClick();
        // Hanging up finishes the call screen and starts no other screen.
        assertTrue(call.isFinishing());
        assertNull(Kit.next());
    }

    @Test
    public void firstRunCallNeedsNoLoginAndLeadsToMain() throws Exception {
        List<SpokenFriendBean> friends = ApiClient.getInstance().getApi().getSpokenFriends().execute().body().getData();
        // A first-run call is opened directly with a friend, a prompt from a string resource and
        // the show-call flag, with no user signed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatActivity.class)
                .putExtra(VideoChatActivity.KEY_FRIEND_DATA, friends.get(0))
                .putExtra(VideoChatActivity.KEY_PROMPT, RuntimeEnvironment.getApplication().getString(2131755192))
                .putExtra(VideoChatActivity.KEY_IS_SHOW_CALL, true);
        VideoChatActivity call = Kit.open(VideoChatActivity.class, intent);
        DialogueBean answer = translated(call, 1);
        assertFalse(answer.getAnswer().isEmpty());
        call.mDataBinding.ivHangUp.performClick();
        // Hanging up on the first run leads to the main screen and clears the stored first-call
        // flag.
        assertTrue(Kit.nextName().endsWith("MainActivity"));
        assertFalse(MMKV.defaultMMKV().decodeBool("CACHE_FIRST_VIDEO_CHAT", true));
    }

    @Test
    public void callIsGatedByFreeUses() throws Exception {
        Kit.login();
        // With zero free uses, the video button leads to the VIP page instead of a call.
        MMKV.defaultMMKV().encode("CACHE_FREE_COUNT", 0);
        SpokenFragment2 f = Kit.tab0();
        f.mDataBinding.tvVideo.performClick();
        assertTrue(Kit.nextName().endsWith("VipActivity"));
    }

    @Test
    public void emptyAnswerIsShownAsAnErrorAndFreesTheCall() throws Exception {
        SpokenFriendBean friend = ApiClient.getInstance().getApi().getSpokenFriends().execute().body().getData().get(0);
        // the stand-in answers a translation request without English text with nothing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatActivity.class)
                .putExtra(VideoChatActivity.KEY_FRIEND_DATA, friend).putExtra(VideoChatActivity.KEY_PROMPT, "将以上英文翻译成中文。");
        VideoChatActivity call = Kit.open(VideoChatActivity.class, intent);
        Kit.await(() -> !call.dialogueBeans.isEmpty());
        assertFalse(call.isCreating);
        assertEquals(1, call.dialogueBeans.size());
        // The empty answer is replaced by the error text, creation ends, and no second entry is
        // added.
        assertEquals("系统错误，请重试", call.dialogueBeans.get(0).getAnswer());
    }

    @Test
    public void failedTranslationKeepsTheAnswerAndEndsTranslating() throws Exception {
        Kit.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpokenFriendBean friend = ApiClient.getInstance().getApi().getSpokenFriends().execute().body().getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatActivity.class)
                .putExtra(VideoChatActivity.KEY_FRIEND_DATA, friend).putExtra(VideoChatActivity.KEY_PROMPT, "I like the sea.");
        int spoken = Kit.spoken.get();
        VideoChatActivity call = Kit.open(VideoChatActivity.class, intent);
        translated(call, 1);
        Kit.await(() -> Kit.spoken.get() > spoken && call.mAudioTrack.playState != AudioPlayer.PlayState.playing);
        // the server goes away while the next answer is being shown, before its translation is asked
        call.dialogueAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Fires when an entry is updated; once the list holds three entries the server is
            // stopped, so the translation request that follows fails.
            public void onItemRangeChanged(int start, int count) {
                if (call.dialogueBeans.size() == 3 && TestServer.server != null) {
                    TestServer.server.stop();
                    TestServer.server = null;
                }
            }
        });
        try {
            Kit.touch(call, call.mDataBinding.tvRecord, MotionEvent.ACTION_DOWN);
            Kit.speak(call.audioPath, "good morning my friend");
            Kit.touch(call, call.mDataBinding.tvRecord, MotionEvent.ACTION_UP);
            Kit.await(() -> TestServer.server == null && !call.isCreating);
        } finally {
            // The server is restarted even if the steps above fail, so later tests still have one
            // to reach.
            TestServer.start();
        }
        assertEquals(3, call.dialogueBeans.size());
        // The failed translation still clears the translating flag.
        assertFalse(call.isTranslate);
        assertFalse(call.dialogueBeans.get(2).getAnswer().equals("系统错误，请重试"));
        // The answer text is kept, and the error text goes into the translation field.
        assertEquals("系统错误，请重试", call.dialogueBeans.get(2).getAnswerChild());
    }

    @Test
    public void playerPausedWhileSynthesisEndsStillEndsAfterResuming() {
        AtomicInteger ends = new AtomicInteger();
        // Counts onPlayEnd calls.
        AudioPlayer player = new AudioPlayer(new AudioPlayerListener() {
            public void onPlayStart() {
            }

            public void onPlayEnd() {
                ends.incrementAndGet();
            }
        });
        // the speech engine's events: start, pause, end of synthesis, resume
        player.play();
        player.pause();
        player.dataQueue.offer(new byte[3200]);
        player.finished = true;
        player.play();
        // After resuming, the queued audio must drain and playback must end exactly once.
        Kit.await(() -> ends.get() == 1 && player.dataQueue.isEmpty());
        // Stops the player so it does not keep running after the test.
        player.release();
    }
}

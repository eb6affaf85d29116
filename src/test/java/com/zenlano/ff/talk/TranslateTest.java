/*
 * Drives MainActivity's translate tab against the shared TalkServer. Each test opens the tab,
 * optionally after a WeChat login through the app's own ApiClient, clicks through the fragment's
 * binding and waits on the main looper for the asynchronous outcome. The tests cover both language
 * directions, the empty-text and signed-out checks, copying and audio playback, an unreachable
 * server, and the fragment leaving before its answer. After every test the activity is finished
 * and settle runs the looper until OkHttp has been idle for 300 ms.
 */
package com.zenlano.ff.talk;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.databinding.FragmentTranslateBinding;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.fragment.TranslateFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import api.ApiClient;
import api.ResponseCallback;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 4 translates through the stand-in's chat call, copies and reads the result aloud. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    /**
     * Set only by openTab; close() calls finish on it, so each test must open the tab first.
     */
    private MainActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class; start only creates a server while the static field is null, so
        // classes running later reuse the one already listening.
        TestServer.start();
    }

    @After
    public void close() throws Exception {
        // Finishing comes first, then settle delivers this test's pending answers while it still
        // runs.
        activity.finish();
        TestServer.settle();
    }

    /** Opens tab 4 as the user does and waits until the fragment has its speech token. */
    private FragmentTranslateBinding openTab(boolean loggedIn) {
        // Clears any user left by an earlier test, so openTab(false) really starts signed out.
        UserManager.saveUser(null, false);
        if (loggedIn) {
            // The login is enqueued, and its callback runs on the main looper, so waitFor below
            // must pump that looper. The error callbacks do nothing, so a failed login ends in
            // waitFor's 30 s timeout.
            ApiClient.getInstance().enqueue(new ResponseCallback<BaseResponseBean<UserBean>>() {
                public void onSuccess(Call<BaseResponseBean<UserBean>> c, Response<BaseResponseBean<UserBean>> r) {
                    UserManager.saveUser(r.body().getData(), true);
                }

                public void onBizError(Call<BaseResponseBean<UserBean>> c, Response<BaseResponseBean<UserBean>> r) {
                }

                public void onFailure(Call<?> c, Throwable t) {
                }
            }, ApiClient.getInstance().getApiService().loginWeChat("w10-code"));
            TestServer.waitFor(UserManager::isLogin);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab clicks repeat until the fragment exists and holds its speech token, which it fetches
        // over the network.
        TestServer.tab(activity, activity.mDataBinding.flTranslate, () -> activity.translateFragment != null && activity.translateFragment.aliSTSBean != null);
        return activity.translateFragment.mDataBinding;
    }

    private static String translate(FragmentTranslateBinding b, String text) {
        b.etContent.setText(text);
        b.tvTranslate.performClick();
        // The request is only enqueued, so the waiting label is already visible right after the
        // click and before any answer.
        assertEquals(View.VISIBLE, b.tvCreating.getVisibility());
        // The result panel shows when the answer arrives; the label must be hidden again by then.
        TestServer.waitFor(() -> b.clTranslateResult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.tvCreating.getVisibility());
        return b.tvResult.getText().toString();
    }

    @Test
    public void translatesBothWays() {
        FragmentTranslateBinding b = openTab(true);
        // The initial direction has the source-language label shown here; the expected translation
        // is what TalkServer returns for this input.
        assertEquals("英语", b.tvFromLanguage.getText().toString());
        assertEquals("我爱音乐", translate(b, "I love music."));
        // The switch swaps the source and target labels, and the next request goes the other way.
        b.ivSwitch.performClick();
        assertEquals("中文", b.tvFromLanguage.getText().toString());
        assertEquals("英语", b.tvToLanguage.getText().toString());
        assertEquals("I like coffee", translate(b, "我喜欢咖啡"));
    }

    @Test
    public void emptyTextThenLoginCheck() {
        FragmentTranslateBinding b = openTab(false);
        // The count taken before the click shows that the empty-text check adds exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        b.tvTranslate.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请输入要翻译的内容", ShadowToast.getTextOfLatestToast());
        b.etContent.setText("hello");
        // The counter shows the text length over a 200-character limit: "hello" has 5 characters,
        // so the counter reads 5/200.
        assertEquals("5/200", b.tvTextCount.getText().toString());
        // With text but no user, the click opens LoginActivity instead of sending; no waiting
        // label and no further toast appear.
        b.tvTranslate.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, b.tvCreating.getVisibility());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Clearing empties the field, and the counter follows it back to 0/200.
        b.tvCleanUp.performClick();
        assertEquals("0/200", b.tvTextCount.getText().toString());
    }

    @Test
    public void copiesAndReadsAloud() {
        FragmentTranslateBinding b = openTab(true);
        String result = translate(b, "Good morning, teacher.");
        b.tvCopy.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(result, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Adds up the bytes of PCM handed to any AudioTrack during playback.
        AtomicInteger pcm = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> pcm.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            b.tvPlay.performClick();
            TranslateFragment f = activity.translateFragment;
            // the play animation started, the PCM (over 0.5 s of 16 kHz 16-bit) reached the AudioTrack, then the animation stopped
            TestServer.waitFor(() -> f.animation != null && !(b.ivPlay.getDrawable() instanceof AnimationDrawable));
            // 16 000 samples per second at 2 bytes each is 32 000 bytes per second, so more than
            // 16 000 bytes means more than half a second of audio.
            assertTrue(pcm.get() > 16000);
        } finally {
            // The listener is registered statically on ShadowAudioTrack, so it is removed even
            // when an assertion fails; otherwise it would keep counting in later tests.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    /** The server cannot be reached: the wait ends with a message */
    @Test
    public void failedTranslationEndsTheWaitWithAMessage() throws Exception {
        FragmentTranslateBinding b = openTab(true);
        // With the server stopped, the translation request fails on the network.
        TestServer.server.stop();
        try {
            b.etContent.setText("Good night.");
            b.tvTranslate.performClick();
            TestServer.waitFor(() -> b.tvCreating.getVisibility() == View.GONE);
            assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, b.clTranslateResult.getVisibility());
        } finally {
            // start only creates a server while the field is null, so clearing it starts a fresh
            // one on the same port; without this, later tests would reach the stopped server.
            TestServer.server = null;
            TestServer.start();
        }
    }

    /** The tab is gone when the answer arrives: the answer is dropped */
    @Test
    public void leavingBeforeTheTranslationArrives() throws Exception {
        FragmentTranslateBinding b = openTab(true);
        b.etContent.setText("Good night.");
        b.tvTranslate.performClick();
        // commitNow removes the fragment synchronously, before the answer can arrive.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.translateFragment).commitNow();
        // The test makes no assertion: it passes when the late answer reaches the removed fragment
        // without anything throwing on the main looper.
        TestServer.settle();
    }
}

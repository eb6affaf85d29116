package com.zenlano.ff.talk.spoken;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenlano.ff.talk.TestServer;
import com.zenlano.ff.talk.bean.DialogueBean;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.fragment.SpokenFragment2;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Shared steps of the spoken-practice tests: a new signed-in user, tab 0 ready, waits that let the app's clock run. */
final class Kit {
    /** PCM bytes the app has written to an AudioTrack (speech played) */
    static final AtomicInteger spoken = new AtomicInteger();
    /**
     * One listener instance, so freshInstall can remove it before adding it again. Each write adds
     * its byte count to spoken.
     */
    private static final ShadowAudioTrack.OnAudioDataWrittenListener EAR = (track, data, format) -> spoken.addAndGet(data.length);

    /** Runs the main looper (advancing its clock, so delayed posts and layout passes happen) until the condition holds */
    static void await(BooleanSupplier condition) {
        // This limit is wall-clock time. The looper's own clock is moved separately, 50 ms per
        // round by idleFor.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowMainLooper().idleFor(Duration.ofMillis(50));
            SystemClock.sleep(0);
            try {
                // The real sleep gives the network and speech threads time to post their results
                // between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more round after the condition holds, so posts queued with it (such as a row being
        // bound) run before the caller reads views.
        shadowMainLooper().idleFor(Duration.ofMillis(50));
    }

    /** Resets what these screens keep between runs (the MMKV stand-in keeps its store across tests), as on a fresh install */
    static void freshInstall() {
        // freshInstall runs before every test. Removing first keeps a single registration, or each
        // write would be counted once per test run so far.
        ShadowAudioTrack.removeAudioDataListener(EAR);
        ShadowAudioTrack.addAudioDataListener(EAR);
        MMKV kv = MMKV.defaultMMKV();
        // Three free uses, which the tests read back as 免费次数3次.
        kv.encode("CACHE_FREE_COUNT", 3);
        kv.encode("CACHE_FIRST_VIDEO_CHAT", true);
        kv.encode("CACHE_SCENE_ID", -1);
        kv.encode("CACHE_FRIEND_ID", 0);
        kv.encode("CACHE_VOCABULARY_LEVEL", "四级");
        // Signed out until login stores a user.
        UserManager.saveUser(null, false);
        UserManager.setVersionControl(null);
    }

    /** Signs in a new WeChat user on the stand-in server (its own device id, so no one else's purchases) and stores it as the app does */
    static UserBean login() throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:8765/api/v1/wechat/login")
                .header("X-Device-Id", UUID.randomUUID().toString()).post(new FormBody.Builder().add("code", "w7").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // The user is read from the response's data field.
        UserBean user = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), UserBean.class);
        UserManager.saveUser(user, false);
        return user;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen as the system does; closeAll ends it */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, resume and visible, as a launch does.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Ends the screens a test opened (so that they stop listening for events and release their speech engines) */
    static void closeAll() {
        // Reverse order: the screen opened last, on top, ends first.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        opened.clear();
    }

    /** Starts the app's main screen (tab 0) and waits until the opening prompt is answered */
    static SpokenFragment2 tab0() {
        MainActivity main = open(MainActivity.class, null);
        SpokenFragment2 f = main.spokenFragment;
        await(() -> answered(f.dialogueBeans));
        while (next() != null) ;
        return f;
    }

    /**
     * False on a null or empty list. Otherwise true once the last bean is of type 104 and has its
     * answer record.
     */
    static boolean answered(List<DialogueBean> beans) {
        if (beans == null || beans.isEmpty()) return false;
        DialogueBean last = beans.get(beans.size() - 1);
        return last.getViewType() == 104 && last.getAnswerRecord() != null;
    }

    static Intent next() {
        // Each call takes the intent it returns off the queue. Returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextName() {
        Intent intent = next();
        // Null when no screen was started. Callers strip any package part left in the short name.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    static View item(RecyclerView rv, int position) {
        // The row may not be laid out yet, so this waits for its holder.
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the word of a text shown with clickable words */
    static void tapWord(TextView view, String word) {
        Spanned text = (Spanned) view.getText();
        // The word must occur in the text with a ClickableSpan on its first character. Otherwise
        // indexOf gives -1 or the span array is empty, and this line throws.
        int start = text.toString().indexOf(word);
        text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(view);
    }

    /** Speaks the sentence (null: a second of silence) into a WAV file where the recorder writes (the host has no microphone) */
    static void speak(String path, String sentence) throws Exception {
        // Silence is 1 s of 16 kHz, mono, 16-bit WAV. Speech is US English at 140 words per
        // minute.
        Process p = (sentence == null ? new ProcessBuilder("sox", "-n", "-r", "16000", "-c", "1", "-b", "16", "-t", "wav", path, "trim", "0", "1")
                : new ProcessBuilder("espeak-ng", "-v", "en-us", "-s", "140", "-w", path, sentence)).start();
        // Both the exit code and the written file are checked.
        if (p.waitFor() != 0 || !new File(path).isFile()) throw new AssertionError("no audio written");
    }

    /** A touch at the centre of a view, in screen coordinates, dispatched to its window */
    static void touch(android.app.Activity activity, View view, int action) {
        Rect r = TestServer.onScreen(view);
        // Down time, event time and meta state are all 0. The coordinates are screen coordinates
        // of the view's centre.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, r.exactCenterX(), r.exactCenterY(), 0));
    }

    private Kit() {
    }
}

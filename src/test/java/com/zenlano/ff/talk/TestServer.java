package com.zenlano.ff.talk;

import android.graphics.Rect;
import android.os.Looper;

import android.view.View;

import com.zenlano.ff.talk.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import server.TalkServer;

/** Starts the stand-in server once on the port the app's settings name, and waits for asynchronous results. */
public final class TestServer {
    public static TalkServer server;

    /**
     * The server is static and shared by every test class in the run, so it is created only while
     * the field is null; a test that stops it must clear the field before calling this again.
     */
    public static synchronized TalkServer start() throws Exception {
        if (server == null) {
            server = new TalkServer();
            server.start(8765);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network callbacks are posted to it). */
    public static void waitFor(BooleanSupplier condition) {
        // The 30-second limit is wall-clock time. The looper is idled and the thread sleeps 20 ms
        // each round so OkHttp's threads can deliver answers.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.shadowMainLooper().idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the callback that made the condition true posted after it.
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Lets the app's requests still running end within the test, and what their answers load: a late answer that changes
     * a screen would otherwise be laid out during the next test's start, before it has an application.
     */
    public static void settle() throws Exception {
        Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(ApiClient.getInstance())).dispatcher();
        // This is a one-element array so the lambda can reset it.
        long[] quietSince = {System.currentTimeMillis()};
        waitFor(() -> {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) quietSince[0] = System.currentTimeMillis();
            // Needs 300 ms with no call running or queued. A call started by an answer resets the
            // count, so a chain of requests is waited out too.
            return System.currentTimeMillis() - quietSince[0] > 300;
        });
    }

    private TestServer() {
    }

    /** Clicks a tab until it opens: tab 0 sends its opening ask at start, and tab clicks are ignored while the AI answers. */
    public static void tab(MainActivity main, View tab, BooleanSupplier open) {
        waitFor(() -> {
            // Clicks are skipped while isCreating is set, and the loop keeps going until open
            // holds or 30 seconds pass.
            if (!main.isCreating) tab.performClick();
            return open.getAsBoolean();
        });
    }

    /** Where a view lies, in screen coordinates */
    public static Rect onScreen(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }
}

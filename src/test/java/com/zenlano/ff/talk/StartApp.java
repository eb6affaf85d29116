/*
 * Boots the app under Robolectric the way a launcher would: it starts the shared TalkServer
 * through TestServer, resolves the package's launch intent to its activity class, builds that
 * activity through its full setup, and runs the main looper long enough for network answers to
 * land. It then walks the visible view tree printing each text or hint, drains the activities the
 * launcher started, and draws the decor view into an ARGB bitmap saved as a PNG.
 */
package com.zenlano.ff.talk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would (README "Start"): the stand-in server on 127.0.0.1:8765, then the manifest's
 * application (MyApplication) and launcher activity; prints the texts on screen and saves target/screen.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry; when none exists, the call returns
        // null and the next line fails with a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass gives the Class<? extends Activity> that buildActivity needs, and it throws
        // ClassCastException if the manifest names a class that is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        for (int i = 0; i < 80; i++) { // let the first tab load from the server
            // Each pass moves the fake clock 100 ms and sleeps 50 ms of real time, so 80 passes
            // give 8 s of looper time and about 4 s for OkHttp threads to answer.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        System.out.println("== " + app.getClass().getSimpleName() + " started " + activity.getClass().getSimpleName() + "; on screen:");
        View decor = activity.getWindow().getDecorView();
        print(decor);
        // getNextStartedActivity removes the intent it returns, so the loop prints each started
        // activity once and ends when the queue is empty.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("== it also opened " + next.getComponent().getShortClassName());
        }

        // With the w360dp-h640dp xhdpi qualifiers (2 px per dp), a full-screen decor measures 720
        // by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; under Maven that is the module
        // root, so the file lands in target, which must already exist or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + decor.getWidth() + "x" + decor.getHeight() + ": " + png.getAbsolutePath());
    }

    /**
     * Depth-first in child order; isShown is false when the view or any ancestor is hidden, so a
     * hidden subtree is skipped whole.
     */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A view with empty text and a null hint prints nothing.
            if (text.getText().length() > 0) System.out.println(text.getText());
            else if (text.getHint() != null) System.out.println("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

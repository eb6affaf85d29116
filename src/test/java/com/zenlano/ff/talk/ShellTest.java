/*
 * Robolectric tests of MainActivity's shell. They cover starting through the manifest's launcher
 * intent, the first-run VipActivity redirect and the start-up values fetched from TestServer. They
 * also cover switching among the six tabs, leaving with two back presses and showing the right tab
 * after recreation. launch() reads the launcher class at run time, so the tests follow whatever
 * activity the manifest names.
 */
package com.zenlano.ff.talk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.zenlano.ff.talk.common.PriceManager;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.fragment.CreateFragment;
import com.zenlano.ff.talk.ui.fragment.DialogueFragment;
import com.zenlano.ff.talk.ui.fragment.MineFragment;
import com.zenlano.ff.talk.ui.fragment.PaintingFragment;
import com.zenlano.ff.talk.ui.fragment.SpokenFragment2;
import com.zenlano.ff.talk.ui.fragment.TranslateFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (manifest launcher → MainActivity on tab 0, start-up loading, first-run VIP page), tab switching, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @After
    public void settle() throws Exception {
        // Runs after every test, as in ChatWritingTest.
        TestServer.settle();
    }

    @BeforeClass
    public static void server() throws Exception {
        // Started once, before any test in the class.
        TestServer.start();
    }

    /** Starts the activity the manifest names as launcher, as the phone's home screen does. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the launcher's class name by reflection and checks that it is an Activity before
        // Robolectric builds it with that same intent.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void startsOnFirstTabLoadsStartValuesAndOpensVipPageOnFirstRun() throws Exception {
        // Clears the saved user, the version control and the prices so that their reload can be
        // seen. Setting the MMKV flag to true marks a first run.
        UserManager.saveUser(null, false);
        UserManager.setVersionControl(null);
        PriceManager.priceBean = null;
        MMKV.defaultMMKV().encode("CACHE_FIRST_VIDEO_CHAT", true); // a fresh install

        MainActivity main = (MainActivity) launch();
        // Tab 0 is the spoken tab: its fragment is current and visible, and its icon is selected.
        assertEquals(0, main.mCurrentItemId);
        assertSame(main.spokenFragment, main.mCurrentFragment);
        assertTrue(main.spokenFragment.isVisible());
        assertTrue(main.mDataBinding.ivSpoken.isSelected());
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Both values arrive asynchronously, so the test waits until both are non-null.
        TestServer.waitFor(() -> UserManager.versionControl != null && PriceManager.priceBean != null);
        assertEquals(0, UserManager.versionControl.getVip_state());
        assertFalse(PriceManager.priceBean.getInitial().isEmpty());

        // A second launch drains every started activity, and none may be VipActivity. So the first
        // launch has cleared the first-run state.
        MainActivity again = (MainActivity) launch();
        Intent next;
        while ((next = shadowOf(again).getNextStartedActivity()) != null) {
            assertNotEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void tabsSwitch() throws Exception {
        MainActivity main = (MainActivity) launch();
        View[] tabs = {main.mDataBinding.flChat, main.mDataBinding.flPainting, main.mDataBinding.flMine,
                main.mDataBinding.flTranslate, main.mDataBinding.flCreate, main.mDataBinding.flSpoken};
        Class<?>[] fragments = {DialogueFragment.class, PaintingFragment.class, MineFragment.class,
                TranslateFragment.class, CreateFragment.class, SpokenFragment2.class};
        View[] icons = {main.mDataBinding.ivChat, main.mDataBinding.ivPainting, main.mDataBinding.ivMine,
                main.mDataBinding.ivTranslate, main.mDataBinding.ivCreate, main.mDataBinding.ivSpoken};
        for (int i = 0; i < tabs.length; i++) {
            androidx.fragment.app.Fragment before = main.mCurrentFragment;
            Class<?> type = fragments[i];
            // Each click must hide the fragment that was current before it and show the new one
            // with its icon selected. The last entry, spoken, leaves the shell back on its first
            // tab.
            TestServer.tab(main, tabs[i], () -> type.isInstance(main.mCurrentFragment));
            assertTrue(fragments[i].isInstance(main.mCurrentFragment));
            assertTrue(main.mCurrentFragment.isVisible());
            assertTrue(before.isHidden());
            assertTrue(icons[i].isSelected());
        }

        TestServer.tab(main, main.mDataBinding.flMine, () -> main.mCurrentFragment instanceof MineFragment); // Mine → 我的创作 opens the writing tab
        main.mineFragment.mDataBinding.rlMyCreate.performClick();
        assertTrue(main.mCurrentFragment instanceof CreateFragment);
        // Returns to the spoken tab before the next check.
        main.mDataBinding.flSpoken.performClick();

        main.startCreating(); // while a drawing is being made, tab clicks are ignored
        main.mDataBinding.tvMine.performClick();
        // The Mine click is ignored, so spoken stays current.
        assertTrue(main.mCurrentFragment instanceof SpokenFragment2);
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity main = (MainActivity) launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed: onKeyDown returns true and only a toast appears.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS); // too late: asks again
        // Clearing toasts means the next assertion can only pass on a newly shown toast.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A second press inside the window moves the task to the back.
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void recreatedMainShowsOnlyTheRestoredFirstTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Mine is current before recreate, yet after it only the restored spoken tab may be
        // visible.
        TestServer.tab(main, main.mDataBinding.flMine, () -> main.mCurrentFragment instanceof MineFragment);
        MainActivity again = controller.recreate().get();
        for (androidx.fragment.app.Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            assertTrue(fragment == again.spokenFragment ? fragment.isVisible() : !fragment.isVisible());
            // Restored fragments are reused, so no second SpokenFragment2 exists next to
            // spokenFragment.
            assertFalse(fragment instanceof SpokenFragment2 && fragment != again.spokenFragment);
        }
        TestServer.tab(again, again.mDataBinding.flMine, () -> again.mCurrentFragment instanceof MineFragment);
        // Tab switching still works on the recreated activity and hides the spoken fragment.
        assertTrue(again.mCurrentFragment.isVisible() && !again.spokenFragment.isVisible());
    }
}

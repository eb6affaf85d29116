/*
 * Exercises the painting and comic features end to end against the shared TalkServer. It covers
 * drawing from a prompt, listing and deleting one's works, the gallery's recommended pictures and
 * comics, turning a picked photo into a comic, the login, VIP and empty-prompt checks, paging and
 * recreation of the lists. Static helpers sign in through the app's real API, paying an order for
 * VIP; advance the fake clock past the fast-click guard; click list items after forcing a layout;
 * follow started intents into newly built activities; and make enqueued calls fail by swapping
 * OkHttp's executor. Each test ends with TestServer.settle.
 */
package com.zenlano.ff.talk.painting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import com.zenlano.ff.talk.ui.activity.CreatePaintingActivity;
import static org.junit.Assert.assertNull;

import com.tencent.mmkv.MMKV;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.TestServer;
import com.zenlano.ff.talk.ui.activity.ComicDetailActivity;
import com.zenlano.ff.talk.ui.activity.ComicResultActivity;
import com.zenlano.ff.talk.ui.activity.CropActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.fragment.ComicFragment;
import com.zenlano.ff.talk.ui.fragment.DrawChildFragment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import java.io.File;
import java.io.FileOutputStream;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.DrawAndComicActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.PaintingDetailActivity;
import com.zenlano.ff.talk.ui.fragment.CreatePaintingFragment;
import com.zenlano.ff.talk.ui.fragment.DrawFragment;
import com.zenlano.ff.talk.ui.fragment.MyWorkFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import java.lang.reflect.Field;
import com.zenlano.ff.talk.common.ClickUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import api.ApiClient;
import api.TalkApi;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * State outlives a test here: UserManager's saved user, MMKV, ClickUtils's static time and the
 * server's data. Each test therefore signs in or clears the user itself, and it counts items from
 * the server rather than assuming an empty account.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintingTest {
    @After
    public void settle() throws Exception {
        // Runs after every test so answers still in flight are delivered inside the test that
        // asked for them.
        TestServer.settle();
    }

    @BeforeClass
    public static void server() throws Exception {
        // Runs once per class; start is a no-op while a server already exists.
        TestServer.start();
    }

    /** The fast-click guard keeps its last click in a static field, while each test starts the fake clock anew. */
    @Before
    public void resetClickGuard() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so the target object is null; zero keeps a time stored by the
        // previous test from blocking this test's first clicks.
        last.setLong(null, 0);
    }

    /** Signs in through the app's API; a VIP user is made so by paying an order the app creates on the stand-in. */
    static void signIn(boolean vip) throws Exception {
        // Clears the stored user before logging in, so a VIP left by an earlier test does not
        // carry over.
        UserManager.saveUser(null, false);
        TalkApi api = ApiClient.getInstance().getApiService();
        // execute() runs synchronously on the test thread and does not use OkHttp's dispatcher, so
        // this works without pumping the looper and even inside offline().
        UserBean user = api.loginWeChat("test").execute().body().getData();
        UserManager.saveUser(user, false);
        if (vip) {
            // Creates an order through the app's API and takes its trade number; markPaid is
            // asserted true, so sign-in fails at once if the server does not mark the order.
            String trade = api.createAlipayOrder("com.zenlano.ai.painting_1month").execute().body().getOut_trade_no();
            assertTrue(TestServer.server.markPaid(trade));
            // The user is fetched again after payment, so the saved copy carries the VIP state
            // that isVip then checks.
            UserManager.saveUser(api.getUserInfo().execute().body().getData(), false);
            assertTrue(UserManager.isVip());
        }
    }

    static void idle() {
        // Runs the main-looper tasks that come due within 50 ms of fake time.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
    }

    /** Clicks guarded against fast repeats need a second of the (fake) clock between them. */
    static void click(View view) {
        // 1100 ms of fake time is more than the one-second gap the guard needs, so every click()
        // is accepted.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    static void clickItem(RecyclerView list, int position) {
        // Waits until the adapter holds more than position items; for position 2, at least 3.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A RecyclerView that was never laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null. The exact 1080 by 4000 px layout
        // binds the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Skips, and discards, started intents for other classes until one targets the wanted
        // type; next is null when the queue runs out.
        while (next != null && !next.getComponent().getClassName().equals(type.getName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no " + type.getSimpleName() + " started", next);
        // resolveActivity returns null unless the manifest declares the target, so an undeclared
        // activity fails here.
        assertNotNull("not in the manifest", from.getPackageManager().resolveActivity(next, 0));
        // The activity is built with the started intent itself, so its extras reach the new
        // screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs a step while the app's API requests fail as without a network (their dispatcher refuses them). */
    public static void offline(Runnable step) throws Exception {
        Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(ApiClient.getInstance())).dispatcher();
        Field pool = Dispatcher.class.getDeclaredField("executorService");
        pool.setAccessible(true);
        // Replacing the dispatcher's executor with one that is already shut down makes every
        // enqueued call be rejected and reported to its callback as a failure. Synchronous
        // execute() calls still reach the server.
        ExecutorService running = calls.executorService(), refusing = Executors.newSingleThreadExecutor();
        refusing.shutdown();
        pool.set(calls, refusing);
        try {
            step.run();
        } finally {
            // Restored in finally so later steps and tests go online again even when the step
            // throws.
            pool.set(calls, running);
        }
    }

    /**
     * Returns the first fragment of the type; it throws AssertionError when none is attached.
     */
    static <T extends Fragment> T page(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void drawsListsOpensAndDeletes() throws Exception {
        // VIP, so creating a picture is not diverted to VipActivity.
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tab(main, main.mDataBinding.flPainting, () -> main.paintingFragment != null);
        idle();
        List<Fragment> pages = main.paintingFragment.getChildFragmentManager().getFragments();
        DrawFragment draw = page(pages, DrawFragment.class);
        MyWorkFragment myWork = page(pages, MyWorkFragment.class);

        // The draw button opens DrawAndComicActivity; open() then builds it from the started
        // intent.
        draw.mDataBinding.tvToDraw.performClick();
        DrawAndComicActivity create = open(main, DrawAndComicActivity.class);
        idle();
        CreatePaintingFragment painting = create.paintingFragment;
        painting.mDataBinding.editvDescription.setText("a lighthouse in the storm");
        // Selects the third style; its id is read afterwards and checked on the finished picture.
        clickItem(painting.mDataBinding.rvStyle, 2);
        // Chooses 16:9, which the detail screen later shows as its landscape ratio label.
        painting.mDataBinding.tvScale169.performClick();
        int style = painting.styleBeans.get(2).getId();
        click(painting.mDataBinding.tvCreate);
        // Creating shows a loading dialog at once; it is dismissed when the drawing answer
        // arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestServer.waitFor(() -> !loading.isShowing());

        PaintingDetailActivity detail = open(create, PaintingDetailActivity.class);
        // The detail screen loads its bitmap asynchronously, and the checks below need it.
        TestServer.waitFor(() -> detail.mBitmap != null);
        idle();
        assertEquals("a lighthouse in the storm", detail.mDataBinding.tvPrompt.getText().toString());
        assertEquals("横图", detail.mDataBinding.tvRatio.getText().toString());
        assertEquals(style, detail.aiDrawBean.getAi_image_style().getId());
        click(detail.mDataBinding.flDownloadMy);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The image's height over the screen width must match the bitmap's height over its width
        // within 0.02. For example, a 16:9 bitmap gives 0.5625, so on a 1080 px wide screen the
        // view should be about 607 px tall.
        assertEquals(detail.mBitmap.getHeight() * 1.0 / detail.mBitmap.getWidth(),
                detail.mDataBinding.image.getLayoutParams().height * 1.0 / detail.getResources().getDisplayMetrics().widthPixels, 0.02);

        // My works reloads asynchronously after the drawing; the new picture is expected first in
        // the list.
        TestServer.waitFor(() -> myWork.drawAdapter.getItemCount() > 0 && !myWork.mLstAiDraw.isEmpty());
        AiDrawBean listed = myWork.mLstAiDraw.get(0);
        assertEquals("a lighthouse in the storm", listed.getPrompt());
        clickItem(myWork.mDataBinding.recyclerView, 0);
        PaintingDetailActivity mine = open(main, PaintingDetailActivity.class);
        // Deleting finishes the detail screen once the server confirms the deletion.
        click(mine.mDataBinding.flDelete);
        TestServer.waitFor(mine::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The drawing must be gone from the local list and from the server's first page of 20.
        assertTrue(myWork.mLstAiDraw.stream().noneMatch(d -> d.getId() == listed.getId()));
        assertTrue(ApiClient.getInstance().getApiService().getMyDrawImages(1, 20).execute().body().getData()
                .stream().noneMatch(d -> d.getId() == listed.getId()));
    }

    @Test
    public void galleryShowsRecommendationsAndMakesOneLikeIt() throws Exception {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tab(main, main.mDataBinding.flPainting, () -> main.paintingFragment != null);
        idle();
        DrawFragment draw = page(main.paintingFragment.getChildFragmentManager().getFragments(), DrawFragment.class);
        // The gallery shows three tabs once its lists are loaded.
        TestServer.waitFor(() -> draw.pagerAdapter.getCount() == 3);
        // The comic list is cached in MMKV under this key, and it holds a prompt from TalkServer's
        // comic data.
        assertTrue(MMKV.defaultMMKV().decodeString("CACHE_COMIC_LIST_JSON", "").contains("a boy and his dog"));
        idle();
        DrawChildFragment all = (DrawChildFragment) draw.pagerAdapter.getItem(0);
        // The first tab lists the three recommended pictures.
        assertEquals(3, all.mLstAiDraw.size());
        clickItem(all.mDataBinding.recyclerView, 0);
        PaintingDetailActivity detail = open(main, PaintingDetailActivity.class);
        // A gallery item opens the detail screen with its demo panel, which offers to make one
        // like it.
        assertEquals(View.VISIBLE, detail.mDataBinding.llDemoPainting.getVisibility());
        click(detail.mDataBinding.flImitate);
        DrawAndComicActivity same = open(detail, DrawAndComicActivity.class);
        idle();
        assertEquals(all.mLstAiDraw.get(0).getPrompt(), same.paintingFragment.mDataBinding.editvDescription.getText().toString());
        // Imitating carries over the picture's prompt and sets the square ratio.
        assertEquals("正方形", same.paintingFragment.mImageRatio);

        // With the gallery's third tab, the comics tab, selected, the draw button opens the create
        // screen on its comic page, page 1.
        draw.mDataBinding.viewPager.setCurrentItem(2);
        idle();
        click(draw.mDataBinding.tvToDraw);
        assertEquals(1, open(main, DrawAndComicActivity.class).mDataBinding.viewPager.getCurrentItem());
        DrawChildFragment comics = (DrawChildFragment) draw.pagerAdapter.getItem(2);
        clickItem(comics.mDataBinding.recyclerView, 1);
        ComicDetailActivity comic = open(main, ComicDetailActivity.class);
        // Creating from a comic's detail also opens the comic page.
        comic.mDataBinding.tvCreate.performClick();
        assertEquals(1, open(comic, DrawAndComicActivity.class).mDataBinding.viewPager.getCurrentItem());
    }

    @Test
    public void pickedPhotoBecomesComicBehindVip() throws Exception {
        // Writes a 400 by 300 solid-colour PNG into the cache directory, to be returned as the
        // gallery pick.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(200, 120, 60));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        signIn(false);
        UserBean plain = UserManager.userInfo;
        // Clearing the VIP expiry on the saved user keeps it from being treated as VIP, whatever
        // the server account holds.
        plain.setVip_expire_time(0);
        UserManager.saveUser(plain, false);
        // The "index" extra 1 opens the activity on its comic page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawAndComicActivity.class).putExtra("index", 1);
        DrawAndComicActivity activity = Robolectric.buildActivity(DrawAndComicActivity.class, intent).setup().get();
        idle();
        ComicFragment comicPage = (ComicFragment) activity.pagerAdapter.getItem(1);
        comicPage.mDataBinding.tvAddPic.performClick();
        // The photo popup's camera option starts an activity for result.
        comicPage.contentView.findViewById(R.id.tv_camera).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera intent carries an output URI; it is then cancelled, which must leave the page
        // usable for the gallery pick.
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        idle();
        comicPage.mDataBinding.tvAddPic.performClick();
        comicPage.contentView.findViewById(R.id.tv_gallery).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A successful pick returns the photo's file URI as the result data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // A picked photo leads to CropActivity.
        CropActivity crop = open(activity, CropActivity.class);
        idle();
        click(crop.mDataBinding.tvCreate);
        // Without VIP, creating goes to VipActivity.
        assertEquals(VipActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());

        signIn(true);
        offline(() -> {
            click(crop.mDataBinding.tvCreate);
            // The wait stays inside offline(), so the request is refused while the executor is
            // still swapped out.
            TestServer.waitFor(() -> "漫画生成失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the failure the loading dialog is dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Back online, the same button succeeds; the crop screen finishes and opens the result
        // screen.
        click(crop.mDataBinding.tvCreate);
        TestServer.waitFor(crop::isFinishing);
        ComicResultActivity result = open(crop, ComicResultActivity.class);
        TestServer.waitFor(() -> result.mBitmap != null);
        idle();
        // The comic is shown as the image view's background bitmap.
        assertTrue(result.mDataBinding.image.getBackground() instanceof BitmapDrawable);
        click(result.mDataBinding.flDownload);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        click(result.mDataBinding.flDelete);
        TestServer.waitFor(result::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Consumes the next started intent and returns its class name relative to the package, such as
     * ".ui.activity.LoginActivity", or null when there is none.
     */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void drawingRefusesEmptyPromptThenNeedsLoginAndVip() throws Exception {
        UserManager.saveUser(null, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        DrawAndComicActivity activity = Robolectric.buildActivity(DrawAndComicActivity.class).setup().get();
        idle();
        while (started(activity) != null) ;
        CreatePaintingFragment painting = activity.paintingFragment;
        // With an empty prompt, creating only shows a toast and starts nothing.
        click(painting.mDataBinding.tvCreate);
        assertEquals("描述词不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        // The random-input button fills the prompt, so the next click passes the empty check.
        painting.mDataBinding.btvRandomInput.performClick();
        click(painting.mDataBinding.tvCreate);
        // Signed out, creating opens LoginActivity.
        assertEquals(".ui.activity.LoginActivity", started(activity));
        signIn(false);
        UserBean plain = UserManager.userInfo;
        plain.setVip_expire_time(0);
        UserManager.saveUser(plain, false);
        click(painting.mDataBinding.tvCreate);
        // Signed in without VIP, creating opens VipActivity; the last assertion checks that none
        // of these refusals showed the loading dialog.
        assertEquals(".ui.activity.VipActivity", started(activity));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void createPaintingScreenRefusesEmptyPromptAndDraws() throws Exception {
        signIn(true);
        CreatePaintingActivity screen = Robolectric.buildActivity(CreatePaintingActivity.class).setup().get();
        click(screen.mDataBinding.tvCreate);
        assertEquals("描述词不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(started(screen));
        screen.mDataBinding.editvDescription.setText("two owls on a branch");
        screen.mDataBinding.tvScale11.performClick();
        click(screen.mDataBinding.tvCreate);
        // peek leaves the intent queued, so the next line can still take it.
        TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The drawn picture travels to the detail screen as a serializable AiDrawBean under the
        // "date" extra.
        AiDrawBean drawn = (AiDrawBean) shadowOf(screen).getNextStartedActivity().getSerializableExtra("date");
        assertEquals("two owls on a branch", drawn.getPrompt());
        assertEquals("正方形", drawn.getImage_ratio());
    }

    @Test
    public void failedPictureOffersRetryThatDrawsAgain() throws Exception {
        signIn(true);
        // A bean with a prompt and ratio but no picture makes the detail screen show its failure
        // panel and disable saving.
        AiDrawBean failed = new AiDrawBean();
        failed.setPrompt("a red kite");
        failed.setImage_ratio("竖图");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintingDetailActivity.class).putExtra("date", failed);
        PaintingDetailActivity detail = Robolectric.buildActivity(PaintingDetailActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, detail.mDataBinding.llFailure.getVisibility());
        assertFalse(detail.mDataBinding.flDownloadMy.isEnabled());
        click(detail.mDataBinding.tvRetry);
        DrawAndComicActivity again = open(detail, DrawAndComicActivity.class);
        idle();
        assertEquals("a red kite", again.paintingFragment.mDataBinding.editvDescription.getText().toString());
        // Retry reopens the create screen with the prompt filled in, and it draws on its own; its
        // detail intent carries the same prompt.
        TestServer.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("a red kite", ((AiDrawBean) shadowOf(again).getNextStartedActivity().getSerializableExtra("date")).getPrompt());
    }

    /** A next page of my works that fails to load keeps the loaded ones and its retry loads it; a new drawing reloads the list from its start. */
    @Test
    public void myWorksKeepLoadedPagesWhenTheNextFails() throws Exception {
        signIn(true);
        TalkApi api = ApiClient.getInstance().getApiService();
        // 21 synchronous drawings on top of any left by earlier tests make the works list longer
        // than one page of 20.
        for (int i = 0; i < 21; i++) api.drawImage("a tree " + i, -1, "", "正方形", UserManager.userInfo.getId(), "yes").execute();
        // The total is read from one page of 100, which holds every drawing while the account has
        // at most 100.
        int total = api.getMyDrawImages(1, 100).execute().body().getData().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tab(main, main.mDataBinding.flPainting, () -> main.paintingFragment != null);
        // Switches the painting tab to its second page, my works.
        main.paintingFragment.mDataBinding.viewPager.setCurrentItem(1);
        MyWorkFragment myWork = page(main.paintingFragment.getChildFragmentManager().getFragments(), MyWorkFragment.class);
        RecyclerView list = myWork.mDataBinding.recyclerView;
        // The first page loads 20 items.
        TestServer.waitFor(() -> myWork.mLstAiDraw.size() == 20);
        offline(() -> {
            // Scrolling to position 20 asks for the next page while calls are refused; one second
            // of fake time lets that failure be delivered.
            list.scrollToPosition(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        });
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(20, myWork.mLstAiDraw.size());
        // Position 20 is the row after the loaded items; clicking it retries the next page, now
        // online, until the list reaches the server's total.
        list.findViewHolderForAdapterPosition(20).itemView.performClick();
        TestServer.waitFor(() -> myWork.mLstAiDraw.size() == total);
        // Posting this event makes the list reload from its first page; settle waits for that
        // reload.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_MY_PAINTING", null));
        TestServer.settle();
        // Equal counts of items and distinct ids mean no page was appended twice.
        assertEquals(myWork.mLstAiDraw.size(), myWork.mLstAiDraw.stream().map(AiDrawBean::getId).distinct().count());
    }

    /** The gallery's tabs, made again by the system (as after a rotation), still show their pictures. */
    @Test
    public void galleryTabsKeepTheirPicturesWhenRecreated() throws Exception {
        signIn(true);
        // The controller is kept so the activity can be recreated.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.tab(app.get(), app.get().mDataBinding.flPainting, () -> app.get().paintingFragment != null);
        DrawFragment draw = page(app.get().paintingFragment.getChildFragmentManager().getFragments(), DrawFragment.class);
        TestServer.waitFor(() -> draw.pagerAdapter.getCount() == 3);
        // Gives the tabs 400 ms of fake time to load their pictures before the recreation.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(400));
        // recreate() destroys and rebuilds the activity; the painting fragment is restored by the
        // system and found again by its tag.
        Fragment painting = app.recreate().get().getSupportFragmentManager().findFragmentByTag("paintingFragment");
        DrawFragment again = page(painting.getChildFragmentManager().getFragments(), DrawFragment.class);
        TestServer.waitFor(() -> again.pagerAdapter.getCount() == 3);
        List<Fragment> tabs = again.getChildFragmentManager().getFragments();
        assertFalse(tabs.isEmpty());
        // Each restored tab must show its three pictures.
        for (Fragment tab : tabs) assertEquals(3, ((DrawChildFragment) tab).drawAdapter.getItemCount());
    }
}

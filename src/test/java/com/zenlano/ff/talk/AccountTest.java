/*
 * Robolectric tests that drive real screens against TestServer: sign-in through the WeChat SDK's
 * intents, profile and VIP on the Mine tab, logging out from settings, feedback, sharing to QQ,
 * About, and a refused login. signIn is the shared path. It registers a WeChat package, ticks the
 * agreement and taps login, reads the SendAuth request sent toward WeChat, and answers it by
 * starting WXEntryActivity with a response bundle. started and clickText locate screens that were
 * launched and tap views by their text.
 */
package com.zenlano.ff.talk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.AboutUsActivity;
import com.zenlano.ff.talk.ui.activity.FeedBackActivity;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.SettingActivity;
import com.zenlano.ff.talk.ui.fragment.MineFragment;
import com.zenlano.ff.talk.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through WeChat, Mine tab profile and VIP, feedback, About, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @After
    public void settle() throws Exception {
        // TestServer.settle runs after every test, before the next one begins.
        TestServer.settle();
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** The phone's part: WeChat is installed (package com.tencent.mm with WeChat's signing certificate, as the SDK checks it). */
    static void installWeChat() throws Exception {
        // Reads the SDK's private expected signature by reflection so the registered package
        // carries a matching one.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        // Registering the package with Robolectric's PackageManager is what the SDK's installed
        // check finds.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to a request: the response bundle plus the extras the SDK's handleIntent checks. */
    static Intent fromWeChat(Bundle resp) {
        // content and weChat each go into their own extra and also into the CHECK_SUM extra's
        // inputs, so both uses must stay identical.
        String content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        String weChat = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(resp)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, weChat)
                .putExtra(ConstantsAPI.CHECK_SUM, a.a(content, Build.SDK_INT, weChat));
    }

    /** Next started activity of the given class (skipping others, e.g. the first-run VIP page). */
    static Intent started(Class<?> screen) {
        // Consumes started intents in order and discards those before the match, so a later call
        // cannot see them.
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        // Reached when the queue runs out without a matching screen.
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /**
     * Searches the whole window from the decor view and clicks the first TextView whose text
     * matches exactly; the test fails if none does.
     */
    static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) fail("no " + text);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first in child order; contentEquals compares characters, so styled text with the
        // same characters matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs in on LoginActivity: tick, tap login, WeChat answers with a code to WXEntryActivity. */
    static UserBean signIn() throws Exception {
        // Clears any stored user before the flow starts.
        UserManager.saveUser(null, false);
        installWeChat();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The agreement must be ticked first; without it, login only shows a toast.
        login.get().mDataBinding.ivTick.performClick();
        login.get().mDataBinding.tvLogin.performClick();

        // The first started intent must target WeChat's entry class, and SendAuth.Req rebuilds the
        // request from its extras.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConstantsAPI.WXApp.WXAPP_MSG_ENTRY_CLASSNAME, toWeChat.getComponent().getClassName());
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        // nanoTime gives every sign-in a distinct code.
        resp.code = "code-" + System.nanoTime();
        // The response echoes the request's state.
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Starting WXEntryActivity with the response drives the login. The method returns once
        // LoginActivity finishes and then reads the stored user.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(bundle)).setup();
        TestServer.waitFor(() -> login.get().isFinishing());
        return UserManager.userInfo;
    }

    @Test
    public void signInThroughWeChatStoresTheServersUser() throws Exception {
        UserManager.saveUser(null, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mDataBinding.tvLogin.performClick();
        // Without the ticked agreement, login shows a toast and starts no activity.
        assertEquals("请先阅读和同意隐私政策用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        UserBean user = signIn();
        assertTrue(UserManager.isLogin());
        // The server's ids start at 10001, and its default nickname is a fixed prefix followed by
        // the id.
        assertTrue(user.getId() >= 10001);
        assertEquals("微信用户" + user.getId(), user.getWechat_nickname());
    }

    @Test
    public void mineShowsStoredUserAndVipLoadedAtStart() throws Exception {
        UserBean user = signIn();
        // Expiry is in seconds: now plus 30 days of 86400 s each.
        TestServer.server.setVipExpireTime(user.getId(), System.currentTimeMillis() / 1000 + 30 * 86400);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until the server's user, with its expiry, replaces the stored one.
            TestServer.waitFor(() -> UserManager.userInfo.getVip_expire_time() > 0);
            // tab 0 learns of the VIP when the server's user arrives
            assertEquals(View.GONE, main.spokenFragment.mDataBinding.ivVip.getVisibility());
            assertEquals(View.GONE, main.spokenFragment.mDataBinding.tvFreeNum.getVisibility());
            // TestServer.tab switches to the Mine tab and waits until the condition holds.
            TestServer.tab(main, main.mDataBinding.flMine, () -> main.mineFragment != null && main.mineFragment.isVisible());
            MineFragment mine = main.mineFragment;
            assertEquals("ID：" + user.getId(), mine.mDataBinding.tvUuid.getText().toString());
            assertEquals(user.getWechat_nickname(), mine.mDataBinding.tvUserName.getText().toString());
            assertEquals(View.GONE, mine.mDataBinding.tvToLogin.getVisibility());
            assertEquals("已解锁会员特权", mine.mDataBinding.tvTips.getText().toString());
            assertTrue(mine.mDataBinding.tvVipTime.getText().toString().endsWith(" 到期"));
            assertTrue(UserManager.isVip());
            // once expired on the server, a local paid mark lasts only until the server's user arrives
            TestServer.server.setVipExpireTime(user.getId(), System.currentTimeMillis() / 1000 - 86400);
            UserManager.setVipState(true);
            assertTrue(UserManager.isVip());
            // A refreshed user must arrive and turn isVip false, after which tvTips shows the
            // expired text.
            TestServer.waitFor(() -> !UserManager.isVip());
            assertEquals("会员特权已过期", mine.mDataBinding.tvTips.getText().toString());
        } finally {
            // Resets the expiry and signs out even when an assertion fails, so later tests start
            // without VIP.
            TestServer.server.setVipExpireTime(user.getId(), 0);
            UserManager.saveUser(null, false);
        }
    }

    @Test
    public void logOutFromSettingsTellsTheScreens() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tab(main, main.mDataBinding.flMine, () -> main.mineFragment != null);
        main.mineFragment.mDataBinding.rlSetting.performClick();
        // Settings is built from the intent that Mine started, so it receives the same extras.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        clickText(setting, "退出登录");
        assertFalse(UserManager.isLogin());
        assertTrue(setting.isFinishing());
        // Logging out reaches the Mine fragment that already exists: the login prompt reappears
        // and the id and VIP text reset.
        assertEquals(View.VISIBLE, main.mineFragment.mDataBinding.tvToLogin.getVisibility());
        assertEquals("", main.mineFragment.mDataBinding.tvUuid.getText().toString());
        assertEquals("暂未开通VIP", main.mineFragment.mDataBinding.tvTips.getText().toString());
    }

    @Test
    public void feedbackFromSettingsReachesTheServer() throws Exception {
        signIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickText(setting, "意见反馈");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started(FeedBackActivity.class)).setup().get();
        // Submitting with empty content only shows a toast.
        feedback.mDataBinding.tvSubmit.performClick();
        assertEquals("请输入您要反馈的问题描述", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the text unique, so the server's feedback list is checked for this
        // submission only.
        String text = "录音按钮有时没反应 " + System.nanoTime();
        feedback.mDataBinding.etContent.setText(text);
        feedback.mDataBinding.etContact.setText("13800000000");
        feedback.mDataBinding.tvSubmit.performClick();
        TestServer.waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.server.feedback().toString().contains(text));
    }

    @Test
    public void shareToQqSendsThePoster() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tab(main, main.mDataBinding.flMine, () -> main.mineFragment != null);
        MineFragment mine = main.mineFragment;
        mine.mDataBinding.rlShare.performClick();
        // With no QQ package installed, tapping the QQ item only shows a toast.
        mine.contentView.findViewById(R.id.llShareQQ).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The intents started earlier were drained just above, so the next one read is the share
        // intent.
        mine.mDataBinding.rlShare.performClick();
        mine.contentView.findViewById(R.id.llShareQQ).performClick();
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mobileqq", send.getPackage());
        // The poster arrives as a content Uri, and it must yield at least one byte.
        Uri poster = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = main.getContentResolver().openInputStream(poster)) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tab(main, main.mDataBinding.flMine, () -> main.mineFragment != null);
        main.mineFragment.mDataBinding.rlAboutUs.performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started(AboutUsActivity.class)).setup().get();
        assertEquals("v1.0", about.mDataBinding.tvVersionName.getText().toString());
    }

    @Test
    public void refusedLoginClosesTheLoadingSpinner() throws Exception {
        UserManager.saveUser(null, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Posts the WeChat response event directly with an empty code, bypassing the SDK.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_WX_RESPONSE", "")); // the server refuses a login without a code
        // The loading dialog is already showing before the server answers.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After settling, the error toast shows and every dialog is closed, while the user stays
        // signed out and the login screen stays open.
        TestServer.settle();
        assertEquals("数据异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        assertFalse(UserManager.isLogin() || login.isFinishing());
    }
}

package com.zenlano.ff.talk.vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.TestServer;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.bean.VersionControlBean;
import com.zenlano.ff.talk.common.ExitDialog;
import com.zenlano.ff.talk.common.PriceManager;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.MainActivity;
import com.zenlano.ff.talk.ui.activity.PayResultActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.fragment.CommentFragment;
import com.zenlano.ff.talk.ui.fragment.PrivilegeFragment;
import com.zenlano.ff.talk.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP page, Alipay / WeChat orders, WeChat's pay result and the server-checked payment result. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {
    /**
     * Starts the server once for the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * The notices ticker smooth-scrolls towards Integer.MAX_VALUE / 2, which Robolectric's unpaused frames run for ever once a
     * paid order is listed: frames are paused and {@link #await} lets one through per 1 ms clock step (a pending frame holds
     * back the main thread's other messages, network callbacks included).
     */
    @Before
    public void reset() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        // A null user means each test starts signed out.
        UserManager.saveUser(null, false);
        UserManager.setVersionControl(null);
        // Both order ids are static fields on MainActivity. Clearing them lets a test see only an
        // order its own steps created.
        MainActivity.out_trade_no = null;
        MainActivity.prepay_id = null;
    }

    /**
     * Each evaluation of the condition first advances the clock by 1 ms, which lets one paused
     * frame, and the main-thread messages behind it, run.
     */
    private static void await(BooleanSupplier condition) {
        TestServer.waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            return condition.getAsBoolean();
        });
    }

    /** Deletes the test's account: its paid orders then leave the shared stand-in's notices (see reset()). */
    @After
    public void deleteAccount() throws Exception {
        TestServer.settle();
        // Only a signed-in test has an account to delete. The X-User-Id header tells the server
        // which account to remove.
        if (UserManager.isLogin()) {
            new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:8765/api/v1/wechat/delete")
                    .header("X-User-Id", String.valueOf(UserManager.userInfo.getId())).post(new FormBody.Builder().build()).build()).execute().close();
        }
    }

    /** A fresh WeChat account on the stand-in (its login keys users by device; no device header → the code is the device). */
    private static void login() throws Exception {
        // System.nanoTime makes the code unique on each call, so every login creates a new
        // account.
        Request req = new Request.Builder().url("http://127.0.0.1:8765/api/v1/wechat/login")
                .post(new FormBody.Builder().add("code", "w11-" + System.nanoTime()).build()).build();
        String json = new OkHttpClient().newCall(req).execute().body().string();
        // The reply's "data" object is parsed into a UserBean and saved as the current user.
        UserManager.saveUser(new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), UserBean.class), false);
    }

    private static VipActivity openVip() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // selectVIPType stays empty until the plans have loaded, so a non-empty value means the
        // page is usable.
        await(() -> !vip.selectVIPType.isEmpty());
        return vip;
    }

    /** The server's answer on the payment result page: true = paid page shown, false = page closed with 支付失败. */
    private static boolean payResult(Intent intent) {
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        // The check ends either way: a finishing page means the payment was refused, and a visible
        // llPaySue means it was paid.
        await(() -> result.isFinishing() || result.mDataBinding.llPaySue.getVisibility() == View.VISIBLE);
        return !result.isFinishing();
    }

    @Test
    public void plansNoticesPagesAndCountdown() {
        // Clears any price held from an earlier test before the page loads.
        PriceManager.priceBean = null;
        VipActivity vip = openVip();
        assertEquals("月度会员", vip.mDataBinding.tvVipName0.getText().toString());
        assertEquals("¥28.0/月", vip.mDataBinding.tvPresentPrice0.getText().toString());
        assertEquals("¥98.00/年", vip.mDataBinding.tvSaveMoney1.getText().toString());
        assertEquals("终身会员", vip.mDataBinding.tvVipName2.getText().toString());
        assertEquals("¥198.00/终身", vip.mDataBinding.tvSelectedSaveMoney2.getText().toString());
        // The lifetime plan is selected by default. Tapping layoutQuarter switches the selection
        // to the 1month id.
        assertEquals("com.zenlano.ai.painting_forever", vip.selectVIPType);
        vip.mDataBinding.layoutQuarter.performClick();
        assertEquals("com.zenlano.ai.painting_1month", vip.selectVIPType);
        assertEquals(6, ((PrivilegeFragment) vip.adapter.getItem(0)).mDataBinding.recyclerView.getAdapter().getItemCount());
        assertEquals(6, ((CommentFragment) vip.adapter.getItem(1)).mDataBinding.recyclerView.getAdapter().getItemCount());
        // The countdown must read as hours 01 or 02 followed by valid minutes and seconds.
        assertTrue(vip.mDataBinding.tvTime.getText().toString().matches("0[12]:[0-5]\\d:[0-5]\\d"));
    }

    @Test
    public void loginAndAgreementChecksBeforeAnyOrder() throws Exception {
        VipActivity vip = openVip();
        // Signed out, the buy button only starts LoginActivity.
        vip.mDataBinding.tvOpenVip.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        login();
        vip.mDataBinding.tvOpenVip.performClick();
        assertEquals("请先阅读并同意会员服务协议", ShadowToast.getTextOfLatestToast());
        // ivSelectCycle ticks the agreement. The next tap then reaches the WeChat check, which
        // fails because no WeChat package is installed.
        vip.mDataBinding.ivSelectCycle.performClick();
        vip.mDataBinding.tvOpenVip.performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // One clock step lets any queued callback run before the test confirms that no order id
        // was set.
        await(() -> true);
        assertNull(MainActivity.out_trade_no);
        assertNull(MainActivity.prepay_id);
    }

    @Test
    public void alipayOrderStaysUnpaidUntilTheServerIsPaid() throws Exception {
        login();
        VipActivity vip = openVip();
        vip.mDataBinding.ivSelectCycle.performClick();
        // Switches the payment method to Alipay and picks the half-year plan before ordering.
        vip.mDataBinding.rlAlipay.performClick();
        vip.mDataBinding.layoutHalfAYear.performClick();
        vip.mDataBinding.tvOpenVip.performClick();
        // Alipay is another program: on this host PayTask answers without 9000, so the page reports a failure
        await(vip::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vip).getNextStartedActivity());
        // The order exists on the server, given its out_trade_no, but the user is still not VIP.
        assertTrue(MainActivity.out_trade_no != null && !UserManager.isVip());
        // The server has not marked the order paid, so the result page closes.
        assertFalse(payResult(new Intent()));
        assertFalse(UserManager.isVip());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the mine tab. The clock is advanced inside the wait so that paused frames do not
        // block mineFragment from being created.
        TestServer.tab(main, main.mDataBinding.flMine, () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1)); // paused frames let callbacks through as the clock moves (see reset())
            return main.mineFragment != null;
        });
        // Marks the Alipay order paid on the server, so the same result check now succeeds and the
        // user becomes VIP.
        assertTrue(TestServer.server.markPaid(MainActivity.out_trade_no));
        assertTrue(payResult(new Intent()));
        assertTrue(UserManager.isVip());
        await(() -> main.mineFragment.mDataBinding.tvVipTime.getText().toString().endsWith(" 到期"));
        VipActivity again = Robolectric.buildActivity(VipActivity.class).setup().get();
        await(() -> again.lstNotices != null);
        // The new paid order now heads the notices that a newly opened VIP page shows.
        assertTrue(again.lstNotices.get(0).endsWith("开通了年度会员"));
    }

    @Test
    public void weChatResultIsCheckedWithThePrepayId() throws Exception {
        // Installs a package named com.tencent.mm that carries the SDK's own WX_APP_SIGNATURE
        // value, read by reflection. The SDK then treats WeChat as installed, so a WeChat order
        // can be placed.
        java.lang.reflect.Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sign.get(null))};
        shadowOf(MyApplication.getInstance().getPackageManager()).installPackage(weChat);
        login();
        VipActivity vip = openVip();
        vip.mDataBinding.ivSelectCycle.performClick();
        vip.mDataBinding.tvOpenVip.performClick();
        // prepay_id is set once the server has answered the WeChat order.
        await(() -> MainActivity.prepay_id != null);

        // A cancelled payment starts nothing, so the returned intent is null and a failure toast
        // is shown.
        assertNull(weChatAnswers(PayResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // back closes the order's spinner, so the page can be used again
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        loading.onBackPressed();
        assertFalse(loading.isShowing());
        // A successful WeChat answer starts a result check. The same intent is checked before and
        // after the server marks the prepay id paid.
        Intent check = weChatAnswers(PayResp.ErrCode.ERR_OK);
        assertFalse(payResult(check));
        assertFalse(UserManager.isVip());
        assertTrue(TestServer.server.markPaid(MainActivity.prepay_id));
        assertTrue(payResult(check));
        assertTrue(UserManager.isVip());
    }

    /** WeChat (another program) delivers its pay result to WXPayEntryActivity; returns what that page started. */
    private static Intent weChatAnswers(int errCode) {
        // Builds the pay response that WeChat would deliver, tied to the current prepay_id and
        // packed into the intent's extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = MainActivity.prepay_id;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        // The _mmessage extras and the checksum from the SDK's a.a.a over the same content,
        // version 1 and package let WXPayEntryActivity accept the intent. Command type 5 marks it
        // as a pay response.
        Intent intent = new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, pkg)).putExtra("_wxapi_command_type", 5);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // The entry page handles the response during setup and finishes straight away.
        assertTrue(entry.isFinishing());
        // Returns whatever the entry page started, or null when it started nothing.
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void exitDialogOnlyForNonVipVersions() {
        // With no version control set, back closes the page without a dialog.
        VipActivity vip = openVip();
        vip.onBackPressed();
        assertTrue(vip.isFinishing());

        // Once a VersionControlBean is set, back shows an ExitDialog. Its neutral button keeps the
        // page open with Alipay selected, and its negative button closes it.
        UserManager.setVersionControl(new VersionControlBean());
        VipActivity kept = openVip();
        kept.onBackPressed();
        ((ExitDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        await(() -> true);
        assertTrue(kept.mDataBinding.ivSelectAlipay.isSelected() && !kept.isFinishing());
        kept.onBackPressed();
        ((ExitDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(kept::isFinishing);
    }

    @Test
    public void pagesComeBackWhenTheSystemRecreatesTheScreen() {
        ActivityController<VipActivity> shown = Robolectric.buildActivity(VipActivity.class).setup();
        // State is saved only after the pager has added both pages, so the saved bundle holds
        // them.
        await(() -> shown.get().getSupportFragmentManager().getFragments().size() == 2); // the pager has laid out its pages
        Bundle saved = new Bundle();
        shown.saveInstanceState(saved);
        // Passing the saved bundle to setup recreates the page as after process death.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup(saved).get(); // the process was restored
        await(() -> !vip.selectVIPType.isEmpty());
        for (androidx.fragment.app.Fragment page : vip.getSupportFragmentManager().getFragments()) {
            assertTrue(page instanceof PrivilegeFragment || page instanceof CommentFragment);
            assertEquals(6, page.requireView().<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
        }
        // The restored pages are reused rather than added again, so there are still exactly two,
        // each with its six rows.
        assertEquals(2, vip.getSupportFragmentManager().getFragments().size());
    }
}

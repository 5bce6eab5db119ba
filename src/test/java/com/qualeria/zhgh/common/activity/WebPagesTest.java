/*
 * Drives the web page activities and their JavaScript bridge bean. Each test calls a bridge method
 * or feeds an activity result, then reads the last URL loaded into the platform WebView inside the
 * X5WebView. Answers to the page arrive there as javascript: URLs. Each test gets a fresh backend
 * and cleared static state from TestSupport, and the backend is stopped afterwards.
 */
package com.qualeria.zhgh.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.qualeria.requestfactory.bean.User;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.TestSupport;
import com.qualeria.zhgh.common.bean.AndroidToJsBeanForActivity;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.personal.activity.ApprovalActivity;
import com.qualeria.zhgh.view.service.activity.MailActivity;
import com.qualeria.zhgh.view.service.activity.TradeUnionMailBoxActivity;
import com.qualeria.zhgh.widget.X5WebView;
import com.qualeria.zhgh.wxapi.WXPayEntryActivity;
import com.qualeria.requestfactory.SignTool;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velnonex.mobsdk.MobShareUtils;
import com.velnonex.mobsdk.activity.MobLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackendServer;

/**
 * Native graphics mode is needed so that the picked PNG really decodes and re-encodes as JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds a CurrencyActionBarActivity through create, start and resume, with a url and a title.
     * Most tests use it as the page the bridge answers into.
     */
    private CurrencyActionBarActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyActionBarActivity.class);
        intent.putExtra("url", "http://127.0.0.1/h5/a.html");
        intent.putExtra("title", "活动");
        return Robolectric.buildActivity(CurrencyActionBarActivity.class, intent).setup().get();
    }

    /**
     * The X5WebView holds a platform WebView as its first child. That child's shadow records the
     * URL or javascript call it loaded last.
     */
    private static String lastUrl(BaseCurrencyActivity<?> page) {
        return shadowOf((android.webkit.WebView) page.webView.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsUrlWithQrCodeAndHearsItsStatus() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyActivity.class);
        intent.putExtra("url", "http://127.0.0.1/h5/a.html");
        intent.putExtra("RQ_CODE", "abc");
        // Only create runs here. That is enough for the page to load its url with the RQ_CODE
        // extra appended as the qrCodeStr query parameter.
        CurrencyActivity page = Robolectric.buildActivity(CurrencyActivity.class, intent).create().get();
        assertEquals("http://127.0.0.1/h5/a.html?qrCodeStr=abc", lastUrl(page));
        android.webkit.WebView inner = (android.webkit.WebView) page.webView.getChildAt(0);
        // Reporting the finished load makes the activity pass its status to the page through a
        // javascript call.
        shadowOf(inner).getWebViewClient().onPageFinished(inner, page.url);
        assertEquals("javascript:callbackActivityStatus(106)", lastUrl(page));
    }

    @Test
    public void titleAndPickedPictureReachThePage() throws Exception {
        CurrencyActionBarActivity page = page();
        AndroidToJsBeanForActivity bean = (AndroidToJsBeanForActivity) page.bean;
        bean.changeTitle("新标题");
        // Idling the main looper lets any work queued by changeTitle run before the title view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新标题", ((TextView) page.findViewById(R.id.activity_currency_action_bar_title_tv)).getText().toString());

        // openPic starts a gallery pick for a result. The 7 passed in comes back later as the
        // first argument of callbackImage.
        bean.openPic(7);
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        File picture = new File(page.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 100 with RESULT_OK is handled as a picked picture. The file is decoded,
        // compressed to JPEG and Base64 encoded, so the callback text starts with /9j/.
        page.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(lastUrl(page), lastUrl(page).startsWith("javascript:callbackImage(7, '/9j/"));
    }

    @Test
    public void lotteryNeedsAMember() {
        CurrencyActionBarActivity page = page();
        AndroidToJsBeanForActivity bean = (AndroidToJsBeanForActivity) page.bean;
        // With no logged-in user, the lottery sends the user to the login screen first.
        bean.startLotteryActivity();
        assertEquals(MobLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        User user = new User();
        user.setVipFlag("0");
        // A user whose vip flag is "0" is sent to the join page instead, with the text24 toast.
        Constant.USER = user;
        bean.startLotteryActivity();
        Intent join = shadowOf(page).getNextStartedActivity();
        assertEquals(CurrencyActivity.class.getName(), join.getComponent().getClassName());
        assertTrue(join.getStringExtra("url").endsWith("unionize?join=true"));
        assertEquals(page.getString(R.string.text24), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAndAuthAnswersReachThePageAsFailures() {
        CurrencyActionBarActivity page = page();
        AndroidToJsBeanForActivity bean = (AndroidToJsBeanForActivity) page.bean;
        // ccbNetPay answers at once with a failure callback that carries 0 and the not-paid
        // message.
        bean.ccbNetPay("orderId=1");
        assertEquals("javascript:callbackCcbNetPayResult(0,\"未支付\")", lastUrl(page));
        bean.AliAuth("auth");
        // The auth answer comes from another thread, so the test polls until the callback is
        // loaded. The callback is then expected to contain 4000.
        TestSupport.waitFor(() -> lastUrl(page).startsWith("javascript:callbackAliAuthResult("));
        assertTrue(lastUrl(page).contains("4000"));
    }

    @Test
    public void shareAndLocationAnswersReachThePage() {
        CurrencyActionBarActivity page = page();
        // share opens a dialog of platforms. Picking the first item is expected to report
        // completion to the page through callbackShareComplete.
        page.bean.share(4, "标题", "正文", "", "http://127.0.0.1/h5/a.html");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("javascript:callbackShareComplete()", lastUrl(page));

        // the custom "保存" entry follows the five platforms and runs its listener; a platform still
        // reaches the share callback
        boolean[] savedAndShared = {false, false};
        // Item 5 runs the save listener and item 0 runs a platform, which fires the completion
        // runnable. A new dialog is opened for each click, and both flags must end up true.
        for (int item : new int[]{5, 0}) {
            MobShareUtils.getInstance().shareCustomerLogo(page, 4, "标题", "正文", "", "http://127.0.0.1/h5/a.html",
                    v -> savedAndShared[0] = true, () -> savedAndShared[1] = true);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        assertTrue(savedAndShared[0] && savedAndShared[1]);

        // location() can answer only after these permissions are granted and the GPS provider is
        // enabled with a simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager manager = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        page.bean.location();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback gives latitude first, then longitude.
        assertEquals("javascript:callbackLocationInfo(22.5,113.25)", lastUrl(page));
    }

    @Test
    public void weChatPayResponseReachesOpenPages() {
        CurrencyActionBarActivity page = page();
        // A cancelled pay response is written into Bundle extras and delivered to
        // WXPayEntryActivity as the Intent that starts it.
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "用户取消";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://pay";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle);
        intent.putExtra("_wxapi_command_type", 5);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 638058496);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // The entry activity forwards the code and message to the page that is already open, then
        // finishes.
        assertEquals("javascript:callbackWXPayResult(-2,\"用户取消\")", lastUrl(page));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void servicePagesShowTitlesAndTheSignedMailPage() {
        User user = new User();
        user.setUid("1000");
        // The mail page puts the current user's uid in its signed query, so a user must be set
        // before the activity is built.
        Constant.USER = user;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class);
        intent.putExtra("title", "职工信箱");
        intent.putExtra("url", "http://127.0.0.1/h5/mail.html");
        MailActivity mail = Robolectric.buildActivity(MailActivity.class, intent).setup().get();
        // LinkedHashMap keeps appkey before id, matching the order of the expected query, so the
        // sign computed here is compared against the one in the loaded URL.
        java.util.LinkedHashMap<String, String> signed = new java.util.LinkedHashMap<>();
        signed.put("appkey", "YOUR_APP_KEY");
        signed.put("id", "1000");
        X5WebView web = mail.findViewById(R.id.webView);
        android.webkit.WebView inner = (android.webkit.WebView) web.getChildAt(0);
        assertEquals("http://127.0.0.1/h5/mail.html?appkey=YOUR_APP_KEY&id=1000&sign=" + SignTool.getSign(signed),
                shadowOf(inner).getLastLoadedUrl());
        // A progress of 40 is already enough to hide the loading view.
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 40);
        assertEquals(android.view.View.GONE, mail.findViewById(R.id.loading).getVisibility());
        assertEquals("职工信箱", ((TextView) mail.findViewById(R.id.second_level_title)).getText().toString());

        // The same Intent is reused with another class, so the mail box page gets the same title
        // and url.
        intent.setClass(RuntimeEnvironment.getApplication(), TradeUnionMailBoxActivity.class);
        TradeUnionMailBoxActivity box = Robolectric.buildActivity(TradeUnionMailBoxActivity.class, intent).setup().get();
        assertEquals("职工信箱", ((TextView) box.findViewById(R.id.second_level_title)).getText().toString());
        // The back view finishes the activity.
        box.findViewById(R.id.goBack).performClick();
        assertTrue(box.isFinishing());

        // The approval page needs no extras and loads an https address of its own.
        ApprovalActivity approval = Robolectric.buildActivity(ApprovalActivity.class).setup().get();
        android.webkit.WebView approvalPage = (android.webkit.WebView) ((X5WebView) approval.findViewById(R.id.approval_webview)).getChildAt(0);
        assertTrue(shadowOf(approvalPage).getLastLoadedUrl().startsWith("https://"));
    }
}

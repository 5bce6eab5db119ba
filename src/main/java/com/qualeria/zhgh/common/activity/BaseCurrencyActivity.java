/*
 * Shared base for the web-page activities: it reads the page URL, titles and status-bar choice
 * from the launching Intent and acts as the native side of the page bridge. Native results
 * (photos, payment and auth outcomes, location, activity status, title-bar clicks) are posted as
 * Message objects through EventManager. They come back in onEvent on the main thread and become
 * javascript: calls loaded into webView, each naming a page function. onCreate must run first,
 * because it fills the fields subclasses read in loadView and registers for events.
 */
package com.qualeria.zhgh.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.AndroidToJsBeanForActivity;
import com.qualeria.zhgh.common.event.EventId;
import com.qualeria.zhgh.event.LoginEvent;
import com.velnonex.modulesdk.base.SuperActivity;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.log.GLog;
import com.velnonex.toolsdk.util.PhotoUtils;
import com.velnonex.toolsdk.util.ToastUtilOne;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCurrencyActivity<T extends SuperActivity.ViewHolder> extends SuperWebViewActivity<T> {
    /**
     * Holds STATUS_BAR_ICON_BLACK or STATUS_BAR_ICON_WHITE as read from KEY_IS_INVERSE; it is
     * white when the extra is absent.
     */
    protected int isInverse;

    public static final int STATUS_BAR_ICON_BLACK = 0;
    public static final int STATUS_BAR_ICON_WHITE = 1;

    public static final int POP_CLOSE_EVENT = 0;
    public static final int POP_INTERCEPT_CLOSE_EVENT = 1;

    public static final String KEY_URL = "url";
    public static final String KEY_RQ_CODE = "RQ_CODE";
    public static final String KEY_IS_INVERSE = "isInverse";
    public static final String KEY_TITLE = "title";
    public static final String KEY_RIGHT_TITLE = "rightTitle";
    public static final String KEY_DEAL_POP_EVENT = "dealPopEvent";
    public static final String KEY_POP_IMG_TYPE = "popImgType";

    public static final int POP_IMG_TYPE_BACK = 0;
    public static final int POP_IMG_TYPE_CLOSE = 1;

    public String url, title, rightTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an Intent the fields stay null and the activity is not registered for events, so
        // no callback below ever reaches the page.
        if (intent == null) return;
        url = intent.getStringExtra(KEY_URL);
        String rqCode = intent.getStringExtra(KEY_RQ_CODE);
        // A QR code extra is appended as a query string; for example, url a/b with code abc
        // becomes a/b?qrCodeStr=abc.
        if (!TextUtils.isEmpty(rqCode)) url += "?qrCodeStr=" + rqCode;
        isInverse = intent.getIntExtra(KEY_IS_INVERSE, STATUS_BAR_ICON_WHITE);
        title = intent.getStringExtra(KEY_TITLE);
        rightTitle = intent.getStringExtra(KEY_RIGHT_TITLE);
        GLog.d("Target url:" + url);
        registerEventBus(this);
    }

    @Override
    public boolean statusBarIsInverse() {
        // Icons are black only when the extra was 0; the default of 1 gives false.
        return isInverse == STATUS_BAR_ICON_BLACK;
    }

    @Override
    public void activityStatusCallback(int status) {
        GLog.d("activityStatusCallback: " + status);
        // The status is posted rather than handled directly, so it arrives in onEvent as EVENT_312
        // and is forwarded to the page by callbackActivityStatus.
        Message message = new Message();
        message.what = EventId.EVENT_312;
        message.arg1 = status;
        EventManager.post(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200: 拍照返回
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Both branches cast bean to AndroidToJsBeanForActivity, the type every subclass here
            // passes to initView. Its flag travels with the image so the page can tell which
            // request the picture answers.
            String path = "";
            // From API 24 the saved file path is used as is; older versions take the encoded path
            // of the saved Uri instead.
            if (Build.VERSION.SDK_INT >= 24) {//API>=24
                path = ((AndroidToJsBeanForActivity) bean).getSaveImagePath();
            } else {//API<24
                path = ((AndroidToJsBeanForActivity) bean).getSaveImageUri().getEncodedPath();
            }
            GLog.d("Photo Return to Picture Path:" + path);
            Uri uri = Uri.fromFile(new File(path));
            Bitmap result = PhotoUtils.getBitmapFromUri(uri, this);
            String base64Data = PhotoUtils.bitmapToBase64(result);
            // The Base64 image goes out as EVENT_308, which onEvent hands to callbackImage with
            // the flag as arg1.
            Message message = new Message();
            message.what = EventId.EVENT_308;
            message.arg1 = ((AndroidToJsBeanForActivity) bean).getFlag();
            message.obj = base64Data;
            EventManager.post(message);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {// 100: 相册选择返回
            Uri uri = data.getData();
            // An album result without a Uri returns early, so super.onActivityResult is skipped
            // for it.
            if (uri == null) return;
            // try-with-resources closes the stream after decoding. A failure to open or read is
            // only logged, and nothing is sent to the page.
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                Bitmap result = BitmapFactory.decodeStream(inputStream);
                String base64Data = PhotoUtils.bitmapToBase64(result);
                Message message = new Message();
                message.what = EventId.EVENT_308;
                message.arg1 = ((AndroidToJsBeanForActivity) bean).getFlag();
                message.obj = base64Data;
                EventManager.post(message);
            } catch (IOException e) {
                GLog.e(e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        GLog.d(getClass().getSimpleName(), "onEvent:" + message.what);
        // Each case maps one event id to one page callback; ids not listed are ignored.
        switch (message.what) {
            case EventId.EVENT_308:// 返回图片
                callbackImage(message.arg1, (String) message.obj);
                break;
            case EventId.EVENT_309:// 分享完成
                callbackShareComplete();
                break;
            case EventId.EVENT_310:// 建设银行支付结果
                callbackCcbPayResult((String) message.obj);
                break;
            case EventId.EVENT_320:// 微信支付结果
                // A null payload becomes an empty string, so jsString always quotes a real value.
                callbackWXPayResult(message.arg1, message.obj == null ? "" : message.obj.toString());
                break;
            case EventId.EVENT_321:// 支付宝授权结果
                callbackAliAuthResult(message.obj == null ? "" : message.obj.toString());
                break;
            case EventId.EVENT_311:// 建设银行网络支付结果
                callbackCcbNetPayResult(message.arg1, (String) message.obj);
                break;
            case EventId.EVENT_312:// Activity状态
                callbackActivityStatus(message.arg1);
                break;
            case EventId.EVENT_313:// 定位信息
                AMapLocation aMapLocation = (AMapLocation) message.obj;
                // A null location is dropped without telling the page.
                if (null == aMapLocation) {
                    return;
                }
                // An AMap error code of 0 means a fix was obtained; any other code is passed to
                // the page unchanged.
                if (aMapLocation.getErrorCode() == 0) {
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    callbackLocationInfo(latitude, longitude);
                } else {
                    callbackLocationFailed(aMapLocation.getErrorCode());
                }
                break;
            case EventId.EVENT_314:// 定位失败
                ToastUtilOne.makeText(this, R.string.text35);
                // Here the event id itself is sent as the error code, so the page sees the value
                // of EVENT_314.
                callbackLocationFailed(EventId.EVENT_314);
                break;
            case EventId.EVENT_315:// 右侧按钮点击
                startRightActionActivity();
                break;
            case EventId.EVENT_316:// 左侧按钮点击
                startLeftActionActivity();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        GLog.d(getClass().getSimpleName(), "onEvent: LoginEvent.");
        String url = "javascript:loginStatusChange()";
        webView.loadUrl(url);
    }

    private void callbackImage(int flag, String base64Image) {
        GLog.d("flag:" + flag + ",base64Image:" + base64Image);
        String url = "javascript:callbackImage(" + flag + ", '" + base64Image + "')";
        webView.loadUrl(url);
    }

    private void callbackShareComplete() {
        GLog.d("callbackShareComplete.");
        String url = "javascript:callbackShareComplete()";
        webView.loadUrl(url);
    }

    private void callbackCcbPayResult(String json) {
        GLog.d("callbackCCBSharedPurseResult:" + json);
        // The JSON is inserted without quotes, so the page receives it as an object literal rather
        // than a string.
        String url = "javascript:callbackCCBSharedPurseResult(" + json + ")";
        webView.loadUrl(url);
    }

    /**
     * 微信支付返回的结果
     */
    private void callbackWXPayResult(int errorCode, String errorStr) {
        String url = "javascript:callbackWXPayResult(" + errorCode + "," + jsString(errorStr) + ")";
        webView.loadUrl(url);
    }

    /**
     * 支付宝授权返回的结果
     */
    private void callbackAliAuthResult(String resultStatus) {
        String url = "javascript:callbackAliAuthResult(" + jsString(resultStatus) + ")";
        webView.loadUrl(url);
    }

    /**
     * 建设银行网络支付返回的结果
     */
    private void callbackCcbNetPayResult(int errorCode, String errorStr) {
        GLog.d("callbackCcbNetPayResult,isSuccess:" + errorCode + ",result:" + errorStr);
        String url = "javascript:callbackCcbNetPayResult(" + errorCode + "," + jsString(errorStr) + ")";
        webView.loadUrl(url);
    }

    /**
     * 生成JavaScript字符串字面量
     */
    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * 将Activity状态回调给网页
     */
    private void callbackActivityStatus(int status) {
        GLog.d("callbackActivityStatus, current status:" + status);
        String url = "javascript:callbackActivityStatus(" + status + ")";
        webView.loadUrl(url);
    }

    private void callbackLocationInfo(double latitude, double longitude) {
        GLog.d("callbackLocationInfo, latitude:" + latitude + ",longitude:" + longitude);
        String url = "javascript:callbackLocationInfo(" + latitude + "," + longitude + ")";
        webView.loadUrl(url);
    }

    private void callbackLocationFailed(int errorCode) {
        GLog.d("callbackLocationFailed, errorCode:" + errorCode);
        String url = "javascript:callbackLocationFailed(" + errorCode + ")";
        webView.loadUrl(url);
    }

    private void startRightActionActivity() {
        GLog.d("callbackRightAction");
        // Called for EVENT_315, which is posted when a right title button is clicked; the page
        // decides what happens.
        String url = "javascript:callbackRightAction()";
        webView.loadUrl(url);
    }

    private void startLeftActionActivity() {
        GLog.d("callbackLeftAction");
        // Called for EVENT_316, which is posted by the left back or close buttons, so leaving the
        // screen is up to the page script.
        String url = "javascript:callbackLeftAction()";
        webView.loadUrl(url);
    }
}

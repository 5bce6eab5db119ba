/*
 * Exposes methods of one host Activity to a WebView page through @JavascriptInterface, adding
 * camera and album launches, payment and authorization calls, navigation back to MainActivity and
 * title-bar updates to AndroidToJsBean. Results from the payment and authorization SDKs do not go
 * back to the JavaScript caller directly: they are posted as Messages through EventManager, tagged
 * with EventId codes, so any listener can relay them. takePhoto and openPic store flag, and
 * takePhoto also stores the target file, so the result handler can read these back through the
 * getters once the picker returns. JavaScript calls arrive on a WebView bridge thread rather than
 * the UI thread, so text changes are posted to the view.
 */
package com.qualeria.zhgh.common.bean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.qualeria.ccbnetpay.CcbNetPay;
import com.qualeria.ccbpaysdk.CcbPay;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.activity.BaseCurrencyActivity;
import com.qualeria.zhgh.common.activity.CurrencyActivity;
import com.qualeria.zhgh.common.activity.CurrencyCustomRightTitleActivity;
import com.qualeria.zhgh.common.activity.CurrencyRightTitleActivity;
import com.qualeria.zhgh.common.event.EventId;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.main.MainActivity;
import com.google.gson.Gson;
import com.purse.ccbsharedpursesdk.message.CcbPayResultListener;
import com.velnonex.mobsdk.activity.MobLoginActivity;
import com.velnonex.paysdk.alipay.AliAuthV2;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.intent.IntentUtilOne;
import com.velnonex.toolsdk.log.GLog;
import com.velnonex.toolsdk.util.PhotoUtils;
import com.velnonex.toolsdk.util.ToastUtilOne;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>注意事项：webview中使用的java类
 */
public class AndroidToJsBeanForActivity extends AndroidToJsBean {
    /**
     * The activity every call acts on: it starts intents, is finished, and is searched for title
     * views. The same instance is passed to the superclass.
     */
    private Activity activity;

    /**
     * Output target handed to the camera by takePhoto. It is a FileProvider content Uri on API 24
     * and up, a file Uri below that, and null until takePhoto first runs.
     */
    private Uri saveImageUri;
    /**
     * Absolute path of the file the camera is asked to write. Only takePhoto sets it, so it stays
     * null until then.
     */
    private String saveImagePath;
    /**
     * Last value given to takePhoto or openPic, stored unchanged. Each call overwrites it, so only
     * the latest request's value can be read back.
     */
    private int flag;

    public AndroidToJsBeanForActivity(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Finishes the host activity, which closes the page that made the call.
     */
    @android.webkit.JavascriptInterface
    public void close() {
        GLog.d("call close.");

        activity.finish();
    }

    /**
     * Returns the path from the latest takePhoto call. openPic does not reset it, so after an
     * album pick it may still hold an older camera path.
     */
    public String getSaveImagePath() {
        return saveImagePath;
    }

    public Uri getSaveImageUri() {
        return saveImageUri;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Builds a unique file name from the current millisecond time under the external storage root,
     * as <root>/<millis>.jpg, then asks the camera to write the picture there.
     */
    @JavascriptInterface
    public void takePhoto(int flag) {
        this.flag = flag;
        saveImagePath = Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File fileUri = new File(saveImagePath);
        saveImageUri = Uri.fromFile(fileUri);
        // From API 24, a file Uri put in another app's intent throws FileUriExposedException, so a
        // content Uri is used instead. Its authority "<package>.provider" must match the provider
        // declared for this package.
        if (Build.VERSION.SDK_INT >= 24) {//Android7.0及以上使用FileProvider
            saveImageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", fileUri);
        }
        // The camera launch passes 200 and the album launch in openPic passes 100, so the two
        // results can be told apart.
        PhotoUtils.takePicture(activity, saveImageUri, 200);
    }

    @JavascriptInterface
    public void openPic(int flag) {
        // Only flag is recorded here; the image path and Uri keep whatever an earlier takePhoto
        // left.
        this.flag = flag;
        PhotoUtils.openPic(activity, 100);//打开相册
    }

    @JavascriptInterface
    public void startLotteryActivity() {
        GLog.d("startLotteryActivity.");

        // With no logged-in user the login screen opens instead, and this page stays in place.
        if (Constant.USER == null) {
            IntentUtilOne.startActivity(activity, MobLoginActivity.class);
            return;
        }

        // Calling equals on the literal sends a null vip flag down the non-member path instead of
        // throwing. Any value other than exactly "1" shows the toast and opens the join page.
        if (!"1".equals(Constant.USER.getVipFlag())) {
            ToastUtilOne.makeText(activity, R.string.text24);

            Bundle joinBundle = new Bundle();
            joinBundle.putString("url","http://portal.example:8000/v2/profile/index.html#/unionize?join=true");
            joinBundle.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_BLACK);
            IntentUtilOne.startActivity(activity, CurrencyActivity.class, joinBundle);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", "http://portal.example:8000/v2/draw/index.html#/luckyDraw/drawStart");
        bundle.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_BLACK);
        IntentUtilOne.startActivity(activity, CurrencyActivity.class, bundle);

        // Only the member path reaches this line, so only the draw page replaces the current page.
        // The login and join branches return earlier and leave it on the back stack.
        activity.finish();
    }

    @JavascriptInterface
    public void CCBSharePurse(String params) {
        //调用建行钱包支付
        CcbPay.ccbPay(activity, params, new CcbPayResultListener() {

            @Override
            public void sendMessage(String s) {
                Message message = new Message();
                message.what = EventId.EVENT_310;
                message.obj = s;
                EventManager.post(message);
            }
        });
    }

    @JavascriptInterface
    public void ccbNetPay(String params) {
        GLog.d("call ccbNetPay params:" + params);

        // Both outcomes are posted as EVENT_311, and arg1 tells them apart: 1 with the result map
        // as JSON in obj, 0 with the failure string in obj.
        CcbNetPay.ccbPay(activity, params, new com.ccb.ccbnetpay.message.CcbPayResultListener() {

            @Override
            public void onSuccess(Map<String, String> map) {
                Gson gson = new Gson();
                // A map such as {code=0} becomes the string {"code":"0"}.
                String msg = gson.toJson(map);//map to json string

                Message message = new Message();
                message.what = EventId.EVENT_311;
                message.arg1 = 1;
                message.obj = msg;
                EventManager.post(message);
            }

            @Override
            public void onFailed(String s) {
                Message message = new Message();
                message.what = EventId.EVENT_311;
                message.arg1 = 0;
                message.obj = s;
                EventManager.post(message);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void goSpecifiedPage(int pageType) {
        GLog.d("call goSpecifiedPage pageType:" + pageType);

        Message message = new Message();
        // pageType itself becomes the message code, so it shares one number space with the EventId
        // codes posted elsewhere.
        message.what = pageType;
        EventManager.post(message);

        // When the host already is MainActivity, only the event is posted. Otherwise MainActivity
        // is brought forward, and CLEAR_TOP finishes every activity above an existing instance of
        // it.
        if (!(activity instanceof MainActivity)) {
            IntentUtilOne.startActivity(activity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivity.class);
        }
    }

    @JavascriptInterface
    @Deprecated
    public void goSpecifiedPageToTop(int pageType) {
        GLog.d("call goSpecifiedPageToTop pageType:" + pageType);
        Bundle bundle = new Bundle();
        bundle.putInt("goSpecifiedPageToTop", pageType);
        // The page type travels as the "goSpecifiedPageToTop" extra instead of as an event.
        // CLEAR_TASK with NEW_TASK empties the task, so MainActivity starts as its only activity.
        IntentUtilOne.startActivity(activity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, MainActivity.class, bundle);
    }

    @JavascriptInterface
    public void changeTitle(String title) {
        GLog.d("call changeTitle title:" + title);
        //查找 标题栏TextView
        final TextView titleTv = activity.findViewById(R.id.activity_currency_action_bar_title_tv);
        // A layout without this title view turns the call into a no-op. setText is posted so that
        // it runs on the UI thread instead of the bridge thread.
        if (titleTv != null) {
            titleTv.post(new Runnable() {
                @Override
                public void run() {
                    titleTv.setText(title);
                }
            });
        }
    }

    @JavascriptInterface
    public void changeRightTitle(String title) {
        GLog.d("call changeRightTitle title:" + title);

        // 需要判断 activity 是 CurrencyRightTitleActivity
        // 或者 CurrencyCustomRightTitleActivity
        if (activity instanceof CurrencyRightTitleActivity || activity instanceof CurrencyCustomRightTitleActivity) {
            //查找 右侧标题TextView
            final TextView titleTv = activity.findViewById(R.id.activity_currency_right_title);
            if (titleTv != null) {
                titleTv.post(new Runnable() {
                    @Override
                    public void run() {
                        titleTv.setText(title);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void closeToRoot() {
        Bundle bundle = new Bundle();

        // Returns to MainActivity with CLEAR_TOP, which drops the activities above it. The bundle
        // is empty, so unlike goSpecifiedPageToTop it carries no page type.
        IntentUtilOne.startActivity(activity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivity.class, bundle);
    }

    // 支付宝授权
    @JavascriptInterface
    public void AliAuth(String serverGeneratedAuthInfo) {
        GLog.d("call AliAuth params:" + serverGeneratedAuthInfo);

        // Only the resultStatus, result and memo entries of the returned map are copied into the
        // JSON posted as EVENT_321; any other entries are dropped.
        AliAuthV2.authV2(activity, serverGeneratedAuthInfo,new AliAuthV2.AuthTaskListener(){

            @Override
            public void onResultCallback(Map<String, String> result) {
                try {
                    String resultStatus = result.get("resultStatus");
                    String results = result.get("result");
                    String memo = result.get("memo");

                    // A missing key gives null, and JSONObject.put with a null value removes that
                    // name, so absent entries are left out of the JSON instead of appearing as
                    // null.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("resultStatus", resultStatus);
                    jsonObject.put("result", results);
                    jsonObject.put("memo", memo);

                    Message message = new Message();
                    message.what = EventId.EVENT_321;//支付宝授权回调前端
                    message.obj = jsonObject.toString();
                    EventManager.post(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

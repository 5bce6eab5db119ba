package com.qualeria.requestfactory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

/**
 * The app's server calls. The server address is the system property "zhgh.api".
 */
public class ConstantSet {

    public static String getBaseUrl() {
        return System.getProperty("zhgh.api", "http://portal.example:8000");
    }

    private static PostRequest<String> post(String path) {
        return OkGo.<String>post(getBaseUrl() + path);
    }

    public static void getScreen(StringCallback callback) {
        post("/app/screen").execute(callback);
    }

    public static void addClick(String id, String uid, String type, StringCallback callback) {
        post("/app/screen/click").params("id", id).params("uid", uid).params("type", type).execute(callback);
    }

    public static void checkUpdate(String version, StringCallback callback) {
        post("/app/version/check").params("version", version).execute(callback);
    }

    public static void getUpdateInfo(StringCallback callback) {
        post("/app/version/info").execute(callback);
    }

    public static void getIndexRewardState(StringCallback callback) {
        post("/app/reward/state").execute(callback);
    }

    public static void getUserInfo(String phone, StringCallback callback) {
        post("/user/info").params("phone", phone).execute(callback);
    }

    public static void submitUserAppInfo(Context context, String uid, StringCallback callback) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays empty
        }
        post("/user/appInfo").params("uid", uid).params("appVersion", versionName)
                .params("model", Build.MODEL).execute(callback);
    }

    public static void getBankH5Url(String memberId, StringCallback callback) {
        post("/bank/h5Url").params("memberId", memberId).execute(callback);
    }

    public static void sendLoginSms(String mobile, StringCallback callback) {
        post("/sms/login").params("mobile", mobile).execute(callback);
    }

    /**
     * type "0" logs in with an SMS code, "1" with a one-tap verified number and no code.
     */
    public static void login(String phone, String type, String code, StringCallback callback) {
        post("/user/login").params("phone", phone).params("type", type).params("code", code).execute(callback);
    }

    public static void getMobile(String token, String opToken, String operator, StringCallback callback) {
        post("/user/mobile").params("token", token).params("opToken", opToken)
                .params("operator", operator).execute(callback);
    }

    public static void sendChangeMobileSms(String mobile, String uid, StringCallback callback) {
        post("/sms/changeMobile").params("mobile", mobile).params("uid", uid).execute(callback);
    }

    public static void changeMobile(String mobile, String uid, String code, StringCallback callback) {
        post("/user/changeMobile").params("mobile", mobile).params("uid", uid).params("code", code).execute(callback);
    }

    public static void integralSum(String uid, StringCallback callback) {
        post("/user/integral").params("uid", uid).execute(callback);
    }

    public static void getIcons(StringCallback callback) {
        post("/app/icons").execute(callback);
    }

    public static void getUserDetail(String uid, StringCallback callback) {
        post("/user/detail").params("uid", uid).execute(callback);
    }

    /**
     * details: "1" avatar, "2" nickname, "3" intro.
     */
    public static void changeInfo(String uid, String details, String content, StringCallback callback) {
        post("/user/changeInfo").params("uid", uid).params("details", details).params("content", content).execute(callback);
    }

    public static void uploadImage(String uid, String path, StringCallback callback) {
        post("/user/uploadImage").params("uid", uid).params("file", new File(path)).execute(callback);
    }

    /**
     * type: "1" news, "2" likes, "3" comments.
     */
    public static void getMessages(String uid, String type, StringCallback callback) {
        post("/user/messages").params("uid", uid).params("type", type).execute(callback);
    }
}

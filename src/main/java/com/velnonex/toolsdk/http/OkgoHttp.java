/*
 * Builds OkGo StringCallback adapters that forward each request lifecycle event to a DataCallBack
 * and, on HTTP success, parse the body as JSON and route it by returnCode to business success or
 * business error. The two factory methods have identical bodies and differ only in whether they
 * take a Context or an Activity. The returned callback holds no state of its own beyond the
 * captured callBack.
 */
package com.velnonex.toolsdk.http;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velnonex.toolsdk.http.callback.DataCallBack;
import com.velnonex.toolsdk.log.GLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================================
 * Okgo http callback
 * <p>
 * ================================================
 */

public class OkgoHttp {

    /**
     * @return 将响应按 returnCode 分发给 callBack 的 StringCallback
     */
    public static StringCallback getDataCallBack(Context context, DataCallBack callBack) {

        // The callBack argument is captured by the anonymous class, so a null callBack fails at
        // the first forwarded event, not when this method returns.
        return new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                callBack.onStart(request);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                callBack.onCacheSuccess(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The raw response is forwarded before parsing, so the DataCallBack sees every
                // HTTP success even when the body is not valid JSON.
                callBack.onSuccess(response);
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getString throws JSONException when returnCode is absent, and a body that is
                    // not JSON throws in the constructor; both land in the catch, which logs and
                    // calls neither business callback.
                    String returnCode = jsonObject.getString("returnCode");
                    // Only the exact string "0" counts as success; for example "1" or "" goes to
                    // onBusinessError with the whole parsed object.
                    if (!"0".equals(returnCode)) {// Request failed!
                        GLog.e("Request failed code:" + returnCode);
                        callBack.onBusinessError(jsonObject);
                        return;
                    }
                    callBack.onBusinessSuccess(jsonObject);
                } catch (JSONException e) {
                    GLog.e(e);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GLog.e(response.getException());
                callBack.onError(response);
            }

            // OkGo calls onFinish after both success and error, so per-request cleanup belongs in
            // the DataCallBack's onFinish.
            @Override
            public void onFinish() {
                super.onFinish();
                callBack.onFinish();
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                callBack.uploadProgress(progress);
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                callBack.downloadProgress(progress);
            }
        };
    }

    /**
     * @return 将响应按 returnCode 分发给 callBack 的 StringCallback
     */
    public static StringCallback getDataCallBack(Activity activity, DataCallBack callBack) {

        // Same dispatch as the Context version above; a change to one body must be made to the
        // other as well.
        return new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                callBack.onStart(request);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                callBack.onCacheSuccess(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                callBack.onSuccess(response);
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String returnCode = jsonObject.getString("returnCode");
                    if (!"0".equals(returnCode)) {// Request failed!
                        GLog.e("Request failed code:" + returnCode);
                        callBack.onBusinessError(jsonObject);
                        return;
                    }
                    callBack.onBusinessSuccess(jsonObject);
                } catch (JSONException e) {
                    GLog.e(e);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GLog.e(response.getException());
                callBack.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callBack.onFinish();
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                callBack.uploadProgress(progress);
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                callBack.downloadProgress(progress);
            }
        };
    }

}

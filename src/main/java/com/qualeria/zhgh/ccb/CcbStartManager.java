/*
 * Opens the bank's H5 page. With no logged-in user it shows a toast and starts the login screen.
 * Otherwise it asks the server for the page URL using the user's uid. On business success it
 * parses the reply with Gson and starts CcbMainActivity with that URL under the key postUrl.
 */
package com.qualeria.zhgh.ccb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualeria.ccb.CcbMainActivity;
import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.ccb.bean.CcbBean;
import com.qualeria.zhgh.constant.Constant;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.velnonex.mobsdk.activity.MobLoginActivity;
import com.velnonex.toolsdk.http.OkgoHttp;
import com.velnonex.toolsdk.http.callback.DataCallBack;
import com.velnonex.toolsdk.intent.IntentUtilOne;
import com.velnonex.toolsdk.util.ToastUtilOne;

import org.json.JSONObject;

/**
 * 建设银行启动管理
 */
public class CcbStartManager {

    public void startCcb(Context context) {
        // A null Constant.USER means nobody is logged in, so no request is made.
        if (Constant.USER == null) {
            ToastUtilOne.makeText(context, R.string.text25);

            Intent intent = new Intent(context, MobLoginActivity.class);
            context.startActivity(intent);
        } else {
            getBankH5Url(context, Constant.USER.getUid());
        }
    }

    private void getBankH5Url(Context context, String memberId) {
        ConstantSet.getBankH5Url(memberId, OkgoHttp.getDataCallBack(context, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject body) {
                // Runs only when OkgoHttp reports business success; the raw onSuccess hook below
                // is left empty.
                CcbBean bean = new Gson().fromJson(body.toString(), CcbBean.class);
                String finalUrl = bean.getData().getUrl();
                Bundle bundle = new Bundle();
                bundle.putString("postUrl", finalUrl);
                IntentUtilOne.startActivity(context, CcbMainActivity.class, bundle);
            }

            @Override
            public void onSuccess(Response<String> response) {

            }
        }));
    }
}

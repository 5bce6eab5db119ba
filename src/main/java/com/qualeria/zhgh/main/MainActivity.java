/*
 * Hosts the main screen: it draws edge to edge under a transparent status bar, loads one
 * NewMainFragment as the root, and starts several requests on creation (a version check, an
 * index-state check and, when no user is cached, a login check). Incoming intents are handled both
 * in onCreate and in onNewIntent. A data URI's url query parameter is passed to AndroidToJsBean.
 * An integer extra under KEY_GO_SPECIFIED_PAGE picks a tab: it goes through fragment arguments on
 * first launch and as an EventManager message afterwards. After a successful login check, a
 * refreshed User is broadcast as EVENT_307 for the fragment to store.
 */
package com.qualeria.zhgh.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.requestfactory.bean.LoginBean;
import com.qualeria.requestfactory.bean.User;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.activity.BaseCurrencyActivity;
import com.qualeria.zhgh.common.activity.CurrencyTransparentActivity;
import com.qualeria.zhgh.common.bean.AndroidToJsBean;
import com.qualeria.zhgh.common.event.EventId;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.event.LoginEvent;
import com.qualeria.zhgh.login.CheckIsLogin;
import com.qualeria.zhgh.login.LoginListener;
import com.qualeria.zhgh.main.fragment.NewMainFragment;
import com.qualeria.zhgh.update.UpdateActivity;
import com.qualeria.zhgh.update.UpdateResponse;
import com.qualeria.zhgh.utils.PermissionsUtil;
import com.qualeria.zhgh.utils.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.http.OkgoHttp;
import com.velnonex.toolsdk.http.callback.DataCallBack;
import com.velnonex.toolsdk.intent.IntentUtilOne;
import com.velnonex.toolsdk.log.GLog;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SupportActivity
        implements LoginListener {

    /**
     * event msg tag
     */
    public static final String KEY_GO_SPECIFIED_PAGE = "goSpecifiedPageToTop";

    private static final int REQUEST_WRITE_STORAGE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout-fullscreen together with layout-stable lets content draw behind the status bar,
        // which the next line makes transparent.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_main);

        // The update check starts here only when checkPermissions reports false; otherwise
        // onRequestPermissionsResult starts it once a request with code 0 returns.
        boolean isPassed = new PermissionsUtil(this).checkPermissions();
        if (!isPassed) {
            checkIsNeedUpdate();
        }

        CheckIsLogin checkIsLogin = new CheckIsLogin(this);
        checkIsLogin.setListener(this);
        // Runs only with no cached user; a successful check calls back into isLoginSuccess through
        // the listener set above.
        if (Constant.USER == null) {
            checkIsLogin.isCheck();
        }

        checkIsHasActivity();

        Intent intent = getIntent();

        int eventMsgFlag = intent.getIntExtra(KEY_GO_SPECIFIED_PAGE, -1);
        // add main fragment
        NewMainFragment fragment;
        // The flag is wrapped in a Message and put into fragment arguments because the fragment's
        // event subscriber is not registered yet; NewMainFragment replays it in onActivityCreated.
        if (eventMsgFlag != -1) {
            Message msg = new Message();
            msg.what = eventMsgFlag;
            fragment = NewMainFragment.getInstance(msg);
        } else {
            fragment = NewMainFragment.getInstance();
        }

        // On recreation the restored root fragment is found and kept, so a second root is not
        // stacked, and the fragment built above is simply discarded.
        if (findFragment(NewMainFragment.class) == null) {
            loadRootFragment(R.id.container, fragment);
        }

        handleSchemeIntent(intent);
    }

    /**
     * Reads the first signing certificate as a hex char string; any failure, such as an empty
     * signatures array, is logged and the initial empty value is returned.
     */
    protected static String getSignInfo(Context mContext) {
        String signcode = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature sign = packageInfo.signatures[0];
            signcode = sign.toCharsString();
        } catch (Exception e) {
            Log.e("tag", e.getMessage(), e);
        }
        return signcode;
    }

    private void checkIsNeedUpdate() {
        // Sends the hard-coded version string; only a reply with returnCode 0 and data 1 goes on
        // to fetch update details, so returnCode 0 with data 0 does nothing, and a missing key
        // ends in the JSONException log.
        ConstantSet.checkUpdate("V1.5.1", OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject object) {
                try {
                    int data = object.getInt("data");
                    int state = object.getInt("returnCode");
                    if (state == 0) {
                        if (data == 1) {
                            getUpdateInfo();
                        }
                    }
                } catch (JSONException e) {
                    GLog.e(e);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {

            }
        }));
    }

    /**
     * get update info when server has a new version
     */
    private void getUpdateInfo() {
        // A plain StringCallback, so the body is parsed here with Gson; only returnCode 0 opens
        // UpdateActivity, with the data passed under "updateBean".
        ConstantSet.getUpdateInfo(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Gson gson = new Gson();
                UpdateResponse updateResponse = gson.fromJson(
                        response.body(), UpdateResponse.class);
                if (updateResponse.getReturnCode() == 0) {
                    Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                    intent.putExtra("updateBean", updateResponse.getData());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance gets a new intent; the fragment already exists, so the
        // tab flag is posted as an event rather than set as arguments.
        handleSchemeIntent(intent);
        handleGoSpecifiedTabIntent(intent);
    }

    /**
     * handle event msg
     */
    private void handleGoSpecifiedTabIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        int eventMsgFlag = intent.getIntExtra(KEY_GO_SPECIFIED_PAGE, -1);
        // Same -1 sentinel as in onCreate; the posted message reaches NewMainFragment.onEvent on
        // the main thread.
        if (eventMsgFlag != -1) {
            Message msg = new Message();
            msg.what = eventMsgFlag;
            EventManager.post(msg);
        }
    }

    /**
     * 处理scheme请求
     */
    private void handleSchemeIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        // get url from scheme
        String url = data.getQueryParameter("url");

        new AndroidToJsBean(this).startActivity(url, 1);
    }

    private void checkIsHasActivity() {
        // When data.state is 1, opens CurrencyTransparentActivity with data.url and black
        // status-bar icons; other states do nothing, and a missing field is logged as a
        // JSONException.
        ConstantSet.getIndexRewardState(OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject object) {
                try {
                    JSONObject data = object.getJSONObject("data");
                    int state = data.getInt("state");
                    if (1 == state) {
                        String url = data.getString("url");

                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_BLACK);
                        IntentUtilOne.startActivity(MainActivity.this, CurrencyTransparentActivity.class, bundle);
                    }
                } catch (JSONException e) {
                    GLog.e(e);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {

            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 0 is handled. A denied permission shows a toast only while
        // shouldShowRequestPermissionRationale is true, that is, when the user refused without
        // choosing not to be asked again. The update check then runs whether or not anything was
        // granted.
        if (requestCode == 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    boolean isNext = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (isNext) {
                        ToastUtil.showShort("权限未申请");
                    }
                }
            }
            checkIsNeedUpdate();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // set Fragmentation animation
        return new DefaultHorizontalAnimator();
    }

    /**
     * Needs Constant.USER to be set, since its phone and uid are read. It sends two independent
     * requests. The first rebuilds a User from the server's LoginBean data and broadcasts it as
     * EVENT_307, which NewMainFragment stores. The second submits app info for the uid and only
     * logs the reply.
     */
    @Override
    public void isLoginSuccess() {
        GLog.d("update user info.");

        String phone = Constant.USER.getPhone();

        ConstantSet.getUserInfo(phone, OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject object) {
                Gson gson = new Gson();
                LoginBean loginBean = gson.fromJson(object.toString(), LoginBean.class);
                LoginBean.DataBean data = loginBean.getData();

                User userSelf = new User();
                userSelf.setPhone(data.getPhone());
                userSelf.setPersonal(data.getPersonal());
                userSelf.setUid(data.getUid());
                userSelf.setPicname(data.getPicname());
                userSelf.setName(data.getName());
                userSelf.setIdnumber(data.getIdnumber());
                userSelf.setUserType(data.getUserType());
                userSelf.setVipFlag(data.getVipFlag());

                // 广播
                Message msg = new Message();
                msg.what = EventId.EVENT_307;
                msg.obj = userSelf;

                EventManager.post(msg);
            }

            @Override
            public void onSuccess(Response<String> response) {

            }

            // Posts LoginEvent whether the request succeeded or failed; on success, the fragment's
            // EVENT_307 handling posts a second LoginEvent.
            @Override
            public void onFinish() {
                super.onFinish();
                EventManager.post(new LoginEvent());
            }
        }));

        ConstantSet.submitUserAppInfo(this, Constant.USER.getUid(), OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onBusinessSuccess(JSONObject object) {
                GLog.d("object:" + object.toString());
            }

            @Override
            public void onBusinessError(JSONObject object) {
                super.onBusinessError(object);
                GLog.d("object:" + object.toString());
            }
        }));
    }

    @Override
    public void isLoginFail(String msg) {

    }
}

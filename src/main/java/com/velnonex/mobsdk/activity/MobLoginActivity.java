/*
 * Drives one-tap phone-number login: loadData warms up the verify SDK with preVerify, and the
 * verify button starts the SDK flow. When that flow completes, its token, opToken and operator go
 * to the server to look up a phone number, and that number is then sent to the login request. A
 * successful login is copied into a User, posted on the event bus with what 307, and the screen
 * closes. A progress dialog is shown when verify starts and is dismissed either by the SDK's
 * non-completing callbacks or when the phone lookup request finishes. Back press posts what 317
 * before closing, and the SMS button hands off to SmsCodeLoginStep1Activity.
 */
package com.velnonex.mobsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.requestfactory.bean.GetMobileBean;
import com.qualeria.requestfactory.bean.LoginBean;
import com.qualeria.requestfactory.bean.User;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.velnonex.mobsdk.MobSecVerify;
import com.velnonex.mobsdk.R;
import com.velnonex.mobsdk.event.EventId;
import com.velnonex.mobsdk.view.DrawableCenterButton;
import com.velnonex.modulesdk.base.SuperActivity;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.http.OkgoHttp;
import com.velnonex.toolsdk.http.callback.DataCallBack;
import com.velnonex.toolsdk.intent.IntentUtilOne;
import com.velnonex.toolsdk.log.GLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @描述 MOB登录界面
 */
public class MobLoginActivity extends SuperActivity<MobLoginActivity.ViewHolder>
        implements View.OnClickListener {

    /**
     * Assigned in loadData; verify() dereferences it, so a tap on the verify button relies on
     * loadData having already run.
     */
    private MobSecVerify secVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mob);
        // Registration lets onEvent receive posted messages, so a what of EVENT_400 from elsewhere
        // closes this screen.
        registerEventBus(this);
    }

    @Override
    public boolean statusBarIsInverse() {
        return false;
    }

    @Override
    public ViewHolder initViewHolder() {
        return new ViewHolder(this, this);
    }

    @Override
    public void loadView(Intent intent, ViewHolder holder) {

    }

    @Override
    public void loadData(ViewHolder holder) {
        secVerify = MobSecVerify.getInstance();
        // The preVerify outcome is only logged; a failure here does not disable the verify button,
        // and verify() still calls secVerify.verify.
        secVerify.preVerify(new OperationCallback() {
            @Override
            public void onComplete(Object data) {
                GLog.d("PreVerify onComplete: " + (data != null ? data.toString() : "no msg"));
            }

            @Override
            public void onFailure(VerifyException e) {
                GLog.e("PreVerify onFailure VerifyException:", e);
            }
        });
    }

    @Override
    public void activityStatusCallback(int currentActivityStatus) {

    }

    @Override
    public void onClick(View v) {
        // Only the close image and the two buttons get this listener in
        // ViewHolder.setOnClickListener, so these three ids are the only ones that reach this
        // method.
        if (v.getId() == R.id.activity_login_close_image) {// 关闭登录界面
            finish();
        } else if (v.getId() == R.id.activity_login_ser_verify_bt) {// 一键验证
            verify();
        } else if(v.getId() == R.id.activity_login_verification_code_bt){//验证码登录
            IntentUtilOne.startActivity(this, SmsCodeLoginStep1Activity.class);
        }
    }

    /**
     * Runs on the main thread because it calls finish(). Every what other than EVENT_400 is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        GLog.d(this.getClass().getSimpleName(), "onEvent:" + msg.what);
        if (msg.what == EventId.EVENT_400) {// 已登录
            finish();
        }
    }

    private void verify() {
        // Opened before the SDK call. Every callback except onComplete dismisses it directly;
        // onComplete leaves it open so it also covers the server lookup, whose onFinish closes it.
        CommonProgressDialog.showProgressDialog(this);
        secVerify.verify(new VerifyCallback() {
            public void onOtherLogin() {
                //用户选择其他登录方式，sdk自动关闭授权页面，应用执行其他登录逻辑
                GLog.d("Verify onOtherLogin.");
                CommonProgressDialog.dismissProgressDialog();
            }

            public void onUserCanceled() {
                //用户选择关闭授权页面(点击返回键或左上角关闭图标), sdk自动关闭授权页面，不需要应用干预页面关闭
                GLog.d("Verify onUserCanceled.");
                CommonProgressDialog.dismissProgressDialog();
            }

            public void onComplete(VerifyResult t) {
                //验证结果由应用服务器发起请求获取
                String token = t.getToken();
                String opToken = t.getOpToken();
                String operator = t.getOperator();
                GLog.d("Verify onComplete token received.");
                GLog.d("Verify onComplete opToken received.");
                GLog.d("Verify onComplete operator:" + operator);
                getMobileByServer(token, opToken, operator);
            }

            public void onFailure(VerifyException e) {
                //异常错误会以回调错误原因的形式提供给开发者
                GLog.e("Verify onFailure VerifyException:", e);
                CommonProgressDialog.dismissProgressDialog();
            }
        });
    }

    private void getMobileByServer(String token, String opToken, String operator) {
        // The response JSON is re-serialized and parsed by Gson into GetMobileBean, and the phone
        // number from its data is what login receives.
        ConstantSet.getMobile(token, opToken, operator, OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject json) {
                Gson gson = new Gson();
                GetMobileBean bean = gson.fromJson(json.toString(), GetMobileBean.class);
                String phone = bean.getData().getPhone();
                login(phone);
            }

            @Override
            public void onSuccess(Response<String> response) {}

            @Override
            public void onFinish() {
                // The dialog is dismissed here, when the lookup request ends, not when the later
                // login request ends.
                super.onFinish();
                CommonProgressDialog.dismissProgressDialog();
            }
        }));
    }
    private void login(String phone){
        // There is no onBusinessError override, so a failed login leaves this screen open with no
        // message of its own.
        ConstantSet.login(phone, "1",null, OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject json) {
                Gson gson = new Gson();
                LoginBean loginBean = gson.fromJson(json.toString(), LoginBean.class);
                LoginBean.DataBean dataBean = loginBean.getData();
                // Eight fields are copied from the response DataBean into a new User, which
                // travels as the obj of the posted message so subscribers receive the logged-in
                // user.
                User user = new User();
                user.setPhone(dataBean.getPhone());
                user.setPersonal(dataBean.getPersonal());
                user.setUid(dataBean.getUid());
                user.setPicname(dataBean.getPicname());
                user.setName(dataBean.getName());
                user.setIdnumber(dataBean.getIdnumber());
                user.setUserType(dataBean.getUserType());
                user.setVipFlag(dataBean.getVipFlag());
                Message message = new Message();
                message.what = 307;
                message.obj = user;
                EventManager.post(message);
                // Closing follows the post, so subscribers are notified before this screen goes
                // away.
                finish();
            }

            @Override
            public void onSuccess(Response<String> response) {}
        }));
    }

    /**
     * Holds the views: initView(Activity) looks them up, setOnClickListener wires three of them,
     * leaving the icon and title not clickable, and onDestroy releases them.
     */
    public class ViewHolder extends SuperActivity.ViewHolder {

        public ImageView activityLoginCloseImage;
        public ImageView activityLoginIconImage;
        public TextView activityLoginTitleTv;
        public DrawableCenterButton activityLoginSerVerifyBt;
        public Button activityLoginVerificationCodeBt;

        public ViewHolder(Activity activity, View.OnClickListener onClickListener) {
            super(activity, onClickListener);
        }

        @Override
        public void initView(Activity activity) {
            activityLoginCloseImage = activity.findViewById(R.id.activity_login_close_image);
            activityLoginIconImage = activity.findViewById(R.id.activity_login_icon_image);
            activityLoginTitleTv = activity.findViewById(R.id.activity_login_title_tv);
            activityLoginSerVerifyBt = activity.findViewById(R.id.activity_login_ser_verify_bt);
            activityLoginVerificationCodeBt = activity.findViewById(R.id.activity_login_verification_code_bt);
        }

        @Override
        public void initView(View rootView) {

        }

        @Override
        public void setOnClickListener(View.OnClickListener onClickListener) {
            activityLoginCloseImage.setOnClickListener(onClickListener);
            activityLoginSerVerifyBt.setOnClickListener(onClickListener);
            activityLoginVerificationCodeBt.setOnClickListener(onClickListener);
        }

        @Override
        public void onDestroy() {
            // The view references are dropped so the holder keeps no views of this activity after
            // destruction.
            activityLoginCloseImage = null;
            activityLoginIconImage = null;
            activityLoginTitleTv = null;
            activityLoginSerVerifyBt = null;
            activityLoginVerificationCodeBt = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A what 317 message with no obj is posted before super.onBackPressed closes the activity,
        // so listeners hear of the back press first.
        Message message = new Message();
        message.what = 317;
        EventManager.post(message);
        super.onBackPressed();
    }
}

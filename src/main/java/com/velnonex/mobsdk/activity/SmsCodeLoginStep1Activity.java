/*
 * First step of SMS-code login: the user types a phone number, and the send button is enabled only
 * while the text is 11 characters long and matches the mobile pattern. A click sends that number
 * to the login-SMS request. On business success the same number goes in a Bundle under KEY_MOBILE
 * to SmsCodeLoginStep2Activity; on business error the server's errMsg is shown in a toast. A
 * progress dialog covers the request and is dismissed in onFinish, and an EVENT_400 message closes
 * this step.
 */
package com.velnonex.mobsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualeria.requestfactory.ConstantSet;
import com.lzy.okgo.model.Response;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.velnonex.mobsdk.R;
import com.velnonex.mobsdk.event.EventId;
import com.velnonex.modulesdk.base.SuperActivity;
import com.velnonex.toolsdk.http.OkgoHttp;
import com.velnonex.toolsdk.http.callback.DataCallBack;
import com.velnonex.toolsdk.intent.IntentUtilOne;
import com.velnonex.toolsdk.log.GLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 Sms登录界面
 */
public class SmsCodeLoginStep1Activity extends SuperActivity<SmsCodeLoginStep1Activity.ViewHolder>
        implements View.OnClickListener {
    /**
     * Bundle key for the phone number handed to step 2.
     */
    public static final String KEY_MOBILE="mobile";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_code_login_step1);
        // Registration lets a what of EVENT_400 posted elsewhere close this step.
        registerEventBus(this);
    }

    @Override
    public boolean statusBarIsInverse() {
        return true;
    }

    @Override
    public ViewHolder initViewHolder() {
        return new ViewHolder(this, this);
    }

    @Override
    public void loadView(Intent intent, ViewHolder holder) {
        // The mob_text3 string is inserted into the mob_text10 format; if mob_text10 has no format
        // specifier, String.format ignores the argument and the title is mob_text10 as is.
        String title = String.format(getString(R.string.mob_text10), getString(R.string.mob_text3));
        holder.activitySmsCodeLoginStep1TitleTv.setText(title);
    }

    @Override
    public void loadData(ViewHolder holder) {

    }

    @Override
    public void activityStatusCallback(int currentActivityStatus) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_sms_code_login_step1_close_image) {// 关闭当前界面
            finish();
        } else if (v.getId() == R.id.activity_sms_code_login_step1_get_verification_code_bt) {// 获取验证码
            // The number is read as typed at tap time; the watcher's enabling of this button is
            // the only check made before sending.
            String mobile = getHolder().activitySmsCodeLoginStep1MobileEdit.getText().toString();
            sendLoginSms(mobile);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        GLog.d(this.getClass().getSimpleName(), "onEvent:" + msg.what);
        // Runs on the main thread because it calls finish(). Every what other than EVENT_400 is
        // ignored.
        if (msg.what == EventId.EVENT_400) {// 已登录
            finish();
        }
    }

    private void sendLoginSms(String mobile) {
        CommonProgressDialog.showProgressDialog(this);
        // The dialog opened just above is closed in onFinish below.
        ConstantSet.sendLoginSms(mobile, OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject json) {
                Bundle bundle = new Bundle();
                // The number sent for the code is the one handed to step 2 under KEY_MOBILE.
                bundle.putString(KEY_MOBILE,mobile);
                IntentUtilOne.startActivity(SmsCodeLoginStep1Activity.this,SmsCodeLoginStep2Activity.class,bundle);
            }

            @Override
            public void onBusinessError(JSONObject json) {
                try {
                    // If returnCode or errMsg is missing, getInt or getString throws, the
                    // exception is caught and printed, and no toast appears.
                    int returnCode = json.getInt("returnCode");
                    String errMsg = json.getString("errMsg");
                    Toast.makeText(SmsCodeLoginStep1Activity.this, errMsg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onSuccess(Response<String> response) {}

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissal sits in onFinish so the dialog closes on both the success path and the
                // error path.
                CommonProgressDialog.dismissProgressDialog();
            }
        }));
    }
    /**
     * Looks up the four views, attaches the phone-number watcher that gates the send button, and
     * clears the references in onDestroy.
     */
    public class ViewHolder extends SuperActivity.ViewHolder {

        public ImageView activitySmsCodeLoginStep1CloseImage;
        public TextView activitySmsCodeLoginStep1TitleTv;
        public EditText activitySmsCodeLoginStep1MobileEdit;
        public Button activitySmsCodeLoginStep1GetVerificationCodeBt;

        public ViewHolder(Activity activity, View.OnClickListener onClickListener) {
            super(activity, onClickListener);
        }

        @Override
        public void initView(Activity activity) {
            activitySmsCodeLoginStep1CloseImage = activity.findViewById(R.id.activity_sms_code_login_step1_close_image);
            activitySmsCodeLoginStep1TitleTv = activity.findViewById(R.id.activity_sms_code_login_step1_title_tv);
            activitySmsCodeLoginStep1MobileEdit = activity.findViewById(R.id.activity_sms_code_login_step1_mobile_edit);
            activitySmsCodeLoginStep1GetVerificationCodeBt = activity.findViewById(R.id.activity_sms_code_login_step1_get_verification_code_bt);

            // Only afterTextChanged does work, and it recomputes the button state on every edit.
            // For example, "1381234567" (10 characters) disables it; "13812345678" has 11
            // characters, starts with 1 then 3 then nine digits, so it matches and enables it;
            // "12812345678" has 2 as its second digit and disables it.
            activitySmsCodeLoginStep1MobileEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(s.length()==11){
                        if(matcherMobile(s.toString())){
                            activitySmsCodeLoginStep1GetVerificationCodeBt.setEnabled(true);
                        }else{
                            activitySmsCodeLoginStep1GetVerificationCodeBt.setEnabled(false);
                        }
                    }else{
                        activitySmsCodeLoginStep1GetVerificationCodeBt.setEnabled(false);
                    }
                }
            });
        }

        /**
         * Empty or null input returns false before any matching. The pattern is compiled on each
         * call, and find() searches for a match anywhere in the text rather than requiring the
         * whole text to match, so the watcher's 11-character check is what bounds the input.
         */
        private boolean matcherMobile(String sParam) {
            if (TextUtils.isEmpty(sParam)) {
                return false;
            }
            Pattern pattern = Pattern.compile("(1|861)(3|4|5|6|7|8|9)\\d{9}$*");
            Matcher matcher = pattern.matcher(sParam);
            return matcher.find();
        }
        @Override
        public void initView(View rootView) {

        }

        @Override
        public void setOnClickListener(View.OnClickListener onClickListener) {
            activitySmsCodeLoginStep1CloseImage.setOnClickListener(onClickListener);
            activitySmsCodeLoginStep1GetVerificationCodeBt.setOnClickListener(onClickListener);
        }

        @Override
        public void onDestroy() {
            // The view references are dropped so the holder keeps no views of this activity after
            // destruction.
            activitySmsCodeLoginStep1CloseImage = null;
            activitySmsCodeLoginStep1TitleTv = null;
            activitySmsCodeLoginStep1MobileEdit = null;
            activitySmsCodeLoginStep1GetVerificationCodeBt = null;
        }
    }

}

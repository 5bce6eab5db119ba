/*
 * Second step of an SMS-code login: it shows the phone number passed in under KEY_MOBILE, runs a
 * 60-second countdown that hides the resend control, and sends the entered code to the server. In
 * onCreate, SuperActivity.setContentView builds the ViewHolder and then calls loadView, so the
 * countdown starts as soon as the layout is set. The resend control restarts the countdown and
 * requests a new SMS. The submit button checks for at least six characters before calling login. A
 * successful login is copied into a User, announced through two EventManager posts, and the screen
 * finishes; business errors show the server's errMsg as a toast.
 */
package com.velnonex.mobsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.requestfactory.bean.LoginBean;
import com.qualeria.requestfactory.bean.User;
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.velnonex.mobsdk.R;
import com.velnonex.mobsdk.event.EventId;
import com.velnonex.modulesdk.base.SuperActivity;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.http.OkgoHttp;
import com.velnonex.toolsdk.http.callback.DataCallBack;
import com.velnonex.toolsdk.log.GLog;
import com.velnonex.toolsdk.util.ToastUtilOne;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and hands itself to the ViewHolder, so onClick receives
 * the close, submit and resend taps.
 */
public class SmsCodeLoginStep2Activity extends SuperActivity<SmsCodeLoginStep2Activity.ViewHolder> implements View.OnClickListener {

    /**
     * Countdown now running; it is replaced on every reGetVerificationCode call and cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;

    /**
     * Phone number read from the launching intent in loadView and reused for both resend and
     * login; it is null until loadView runs.
     */
    private String mobile;
    /**
     * Intent extra key under which the caller must put the phone number.
     */
    public static final String KEY_MOBILE = "mobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, because SuperActivity.setContentView is what creates the
        // holder and triggers loadView and loadData.
        setContentView(R.layout.activity_sms_code_login_step2);
    }

    @Override
    public boolean statusBarIsInverse() {
        // True makes SuperActivity add the light status bar flag, so the status bar icons are
        // drawn dark over this screen.
        return true;
    }

    @Override
    public ViewHolder initViewHolder() {
        // This activity is passed both as the view root and as the click listener; the holder
        // finds its views and attaches listeners inside its constructor.
        return new ViewHolder(this,this);
    }

    @Override
    public void loadView(Intent intent, ViewHolder holder) {
        // With no intent there is no number to show or verify, so the screen logs the problem and
        // closes.
        if (intent == null) {
            GLog.e("mobile is null.");
            finish();
            return;
        }
        mobile = intent.getStringExtra(KEY_MOBILE);
        // mob_text16 is used as a format string, and the phone number fills its format argument.
        holder.activitySmsCodeLoginStep2MobileTv.setText(String.format(getString(R.string.mob_text16), mobile));
        // 进入页面即开始倒计时
        reGetVerificationCode(mobile);
    }

    /**
     * Nothing is fetched up front; the only network calls come from button taps in onClick.
     */
    @Override
    public void loadData(ViewHolder holder) {

    }

    /**
     * Status changes need no handling here; the first call comes from onCreate, before the holder
     * exists.
     */
    @Override
    public void activityStatusCallback(int currentActivityStatus) {

    }

    @Override
    protected void onDestroy() {
        // super.onDestroy has already cleared the holder, so cancelling here stops onTick and
        // onFinish from reaching a null holder; onFinish has no try/catch of its own.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // All three clickable views share this handler and are told apart by view id.
        if (v.getId() == R.id.activity_sms_code_login_step2_close_image) {
            finish();
        } else if (v.getId() == R.id.activity_sms_code_login_step2_verification_code_bt) {
            String content = getHolder().activitySmsCodeLoginStep2CodeVEdit.getContent();
            // The code must have at least six characters: "12345" has length 5 and only shows the
            // mob_text19 toast, while "123456" goes on to login.
            if (TextUtils.isEmpty(content) || content.length() < 6) {
                ToastUtilOne.makeText(this,getString(R.string.mob_text19));
            } else {
                login(mobile,content);
            }
        } else if (v.getId() == R.id.activity_sms_code_login_step2_reget_verification_code_bt) {
            // 重新获取
            reGetVerificationCode(mobile);
            // The countdown restarts and the resend control is hidden before the request goes out,
            // so it cannot be tapped again until the timer finishes.
            sendLoginSms(mobile);
        }
    }

    /**
     * Hides the resend control, shows the countdown row and starts a new 60-second timer; entering
     * the screen runs this without sending any SMS.
     */
    private void reGetVerificationCode(String mobile) {
        // 重新获取
        getHolder().activitySmsCodeLoginStep2RegetVerificationCodeBt.setVisibility(View.GONE);
        getHolder().activitySmsCodeLoginStep2CountDownLl.setVisibility(View.VISIBLE);
        // 60000 ms in total with a tick every 1000 ms, and each tick shows the remaining seconds.
        timer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Integer division truncates, so 42500 ms left shows 42. A holder already
                    // cleared during teardown would throw here, and the exception is logged
                    // instead.
                    getHolder().activitySmsCodeLoginStep2CountDownTv.setText("" + millisUntilFinished / 1000);    // 将倒计时显示
                } catch (Exception e) {
                    GLog.e(e);
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the resend control returns and the countdown row hides, which
                // undoes the start of reGetVerificationCode.
                getHolder().activitySmsCodeLoginStep2RegetVerificationCodeBt.setVisibility(View.VISIBLE);
                getHolder().activitySmsCodeLoginStep2CountDownLl.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Requests a new login SMS for mobile and shows a progress dialog while the request runs;
     * success needs no screen change.
     */
    private void sendLoginSms(String mobile) {
        CommonProgressDialog.showProgressDialog(this);
        ConstantSet.sendLoginSms(mobile, OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onBusinessError(JSONObject jsonObject) {
                try {
                    // The value is thrown away, but getInt throws JSONException when returnCode is
                    // missing or not numeric, and that skips the toast.
                    jsonObject.getInt("returnCode");
                    String errMsg = jsonObject.getString("errMsg");
                    Toast.makeText(SmsCodeLoginStep2Activity.this, errMsg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that sendLoginSms opened, once the request has ended.
                CommonProgressDialog.dismissProgressDialog();
            }
        }));
    }

    /**
     * Sends the number and the entered code to the server; on business success the reply is parsed
     * with Gson into LoginBean, then copied field by field into a User.
     */
    private void login(String mobile, String code) {
        CommonProgressDialog.showProgressDialog(this);
        ConstantSet.login(mobile, "0", code, OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject jsonObject) {
                Gson gson = new Gson();
                // The JSONObject is turned back into a string so Gson can map it onto LoginBean;
                // getData() must be non-null for the copy that follows.
                LoginBean bean = gson.fromJson(jsonObject.toString(), LoginBean.class);
                LoginBean.DataBean data = bean.getData();
                User user = new User();
                user.setPhone(data.getPhone());
                user.setPersonal(data.getPersonal());
                user.setUid(data.getUid());
                user.setPicname(data.getPicname());
                user.setName(data.getName());
                user.setIdnumber(data.getIdnumber());
                user.setUserType(data.getUserType());
                user.setVipFlag(data.getVipFlag());
                // One Message object carries both posts: first code 307 with the User as obj, then
                // EventId.EVENT_400 with obj cleared.
                Message message = new Message();
                message.what = 307;
                message.obj = user;
                EventManager.post(message);
                message.what = EventId.EVENT_400;
                message.obj = null;
                EventManager.post(message);
                // The screen closes only on business success; after an error it stays open so the
                // user can try again.
                SmsCodeLoginStep2Activity.this.finish();
            }

            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onBusinessError(JSONObject jsonObject) {
                try {
                    // Same as in sendLoginSms: the server's errMsg is shown as a toast, and a
                    // missing field only prints a stack trace.
                    jsonObject.getInt("returnCode");
                    String errMsg = jsonObject.getString("errMsg");
                    Toast.makeText(SmsCodeLoginStep2Activity.this, errMsg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that login opened at its start.
                CommonProgressDialog.dismissProgressDialog();
            }
        }));
    }

    /**
     * Inner, non-static holder for the activity layout; its superclass constructor calls initView
     * and then setOnClickListener before this constructor body runs.
     */
    public class ViewHolder extends SuperActivity.ViewHolder {

        /**
         * These fields must not get initializers: initializers run after the superclass
         * constructor and would overwrite the views initView already found.
         */
        public ImageView activitySmsCodeLoginStep2CloseImage;
        public TextView activitySmsCodeLoginStep2MobileTv;
        public VerifyEditText activitySmsCodeLoginStep2CodeVEdit;
        public Button activitySmsCodeLoginStep2VerificationCodeBt;
        public TextView activitySmsCodeLoginStep2RegetVerificationCodeBt;
        public TextView activitySmsCodeLoginStep2CountDownTv;
        public LinearLayout activitySmsCodeLoginStep2CountDownLl;

        public ViewHolder(Activity activity, View.OnClickListener listener) {
            super(activity, listener);
        }

        @Override
        public void initView(Activity rootView) {
            activitySmsCodeLoginStep2CloseImage = rootView.findViewById(R.id.activity_sms_code_login_step2_close_image);
            activitySmsCodeLoginStep2MobileTv = rootView.findViewById(R.id.activity_sms_code_login_step2_mobile_tv);
            activitySmsCodeLoginStep2CodeVEdit = rootView.findViewById(R.id.activity_sms_code_login_step2_code_VEdit);
            activitySmsCodeLoginStep2VerificationCodeBt = rootView.findViewById(R.id.activity_sms_code_login_step2_verification_code_bt);
            activitySmsCodeLoginStep2RegetVerificationCodeBt = rootView.findViewById(R.id.activity_sms_code_login_step2_reget_verification_code_bt);
            activitySmsCodeLoginStep2CountDownTv = rootView.findViewById(R.id.activity_sms_code_login_step2_count_down_tv);
            activitySmsCodeLoginStep2CountDownLl = rootView.findViewById(R.id.activity_sms_code_login_step2_count_down_ll);
            // The submit button is enabled once the code widget reports full input, and the length
            // check in onClick still guards each tap.
            activitySmsCodeLoginStep2CodeVEdit.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
                @Override
                public void inputComplete(VerifyEditText verifyEditText, String content) {
                    activitySmsCodeLoginStep2VerificationCodeBt.setEnabled(true);
                }
            });
        }

        /**
         * This holder is always built through the Activity constructor, so the View-based initView
         * is left empty.
         */
        @Override
        public void initView(View view) {

        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            // Only the close, submit and resend views are clickable, and all of them go to the
            // activity's onClick.
            activitySmsCodeLoginStep2CloseImage.setOnClickListener(listener);
            activitySmsCodeLoginStep2VerificationCodeBt.setOnClickListener(listener);
            activitySmsCodeLoginStep2RegetVerificationCodeBt.setOnClickListener(listener);
        }

        @Override
        public void onDestroy() {
            // Called from SuperActivity.onDestroy before the holder itself is dropped; every view
            // field is null after this.
            activitySmsCodeLoginStep2CloseImage = null;
            activitySmsCodeLoginStep2MobileTv = null;
            activitySmsCodeLoginStep2CodeVEdit = null;
            activitySmsCodeLoginStep2VerificationCodeBt = null;
            activitySmsCodeLoginStep2RegetVerificationCodeBt = null;
            activitySmsCodeLoginStep2CountDownTv = null;
            activitySmsCodeLoginStep2CountDownLl = null;
        }
    }

}

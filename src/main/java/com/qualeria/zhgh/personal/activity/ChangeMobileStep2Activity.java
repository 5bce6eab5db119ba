/*
 * Second step of the phone-number change. It takes the new number passed in by step 1, shows it,
 * and starts a 60-second resend countdown while the user enters the SMS code. A confirmation
 * dialog leads to changeMobile. On success, changeMobile writes the new phone into Constant.USER
 * and local storage, posts EVENT_400 so step 1 closes, and finishes this screen. The resend button
 * restarts the countdown and requests a fresh SMS for the same number.
 */
package com.qualeria.zhgh.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.requestfactory.bean.User;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.utils.ToastUtil;
import com.qualeria.zhgh.utils.UserWriteUtils;
import com.qualeria.zhgh.widget.CommonProgressDialog;
import com.qualeria.zhgh.widget.CustomConfirmDialog;
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.lzy.okgo.model.Response;
import com.velnonex.mobsdk.event.EventId;
import com.velnonex.modulesdk.base.SuperActivity;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.http.OkgoHttp;
import com.velnonex.toolsdk.http.callback.DataCallBack;
import com.velnonex.toolsdk.log.GLog;
import com.velnonex.toolsdk.util.ToastUtilOne;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMobileStep2Activity extends SuperActivity<ChangeMobileStep2Activity.ViewHolder> implements View.OnClickListener {
    /**
     * Countdown last started by reGetVerificationCode. onDestroy cancels it so ticks stop updating
     * the holder after the screen closes.
     */
    private CountDownTimer timer;
    private String mobile;
    /**
     * Must equal step 1's KEY_MOBILE, since that is the key the number is passed under.
     */
    private static final String KEY_MOBILE = "mobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_step2);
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
    public void loadView(Intent intent, ViewHolder viewHolder) {
        // Without an intent there is no number to change to, so the screen closes before touching
        // the holder.
        if (intent == null) {
            GLog.e("mobile is null.");
            this.finish();
            return;
        }
        // Kept in a field because onClick uses it both for the change request and for resending.
        mobile = intent.getStringExtra(KEY_MOBILE);
        viewHolder.mobileTv.setText(String.format(getString(R.string.mob_text26), mobile));
        // Step 1 already sent the first SMS before opening this screen, so only the countdown
        // starts here and no request goes out.
        reGetVerificationCode(mobile);
    }

    @Override
    public void loadData(ViewHolder viewHolder) {

    }

    @Override
    public void activityStatusCallback(int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick and onFinish do not run after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
        } else if (v.getId() == R.id.change_btn) {
            // Empty input or fewer than 6 characters gets a toast and no dialog. This check runs
            // even though changeBtn is only enabled after input completes.
            String content = getHolder().verificationCode.getContent();
            if (TextUtils.isEmpty(content) || content.length() < 6) {
                ToastUtilOne.makeText(this, getString(R.string.mob_text19));
                return;
            }
            // The change only goes ahead after the user confirms in this dialog; cancelling just
            // closes it.
            CustomConfirmDialog mDialog = new CustomConfirmDialog(this);
            mDialog.setCallback(new CustomConfirmDialog.DialogClickCallback() {
                @Override
                public void onCancel() {
                    mDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    mDialog.dismiss();
                    changeMobile(mobile, content);
                }
            });
            mDialog.setCancelable(true);
            mDialog.show();
        } else if (v.getId() == R.id.resend_btn) {
            // Restarts the 60-second countdown, which hides the resend button again, then asks for
            // a new SMS for the same number.
            reGetVerificationCode(mobile);
            sendChangeMobileSms(mobile);
        }
    }

    private void changeMobile(String mobile, String content) {
        // No progress dialog is shown for this request, unlike sendChangeMobileSms.
        ConstantSet.changeMobile(mobile, Constant.USER.getUid(), content, OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject jsonObject) {
                ToastUtil.showShort("更换手机号成功");
                // Updates the shared Constant.USER in place and writes it to storage, so other
                // screens reading USER see the new number.
                User user = Constant.USER;
                user.setPhone(mobile);
                UserWriteUtils.writerUser(ChangeMobileStep2Activity.this, user);
                Message message = new Message();
                // tells ChangeMobileStep1Activity to close
                message.what = EventId.EVENT_400;
                message.obj = null;
                // Must be posted before finish so step 1, still registered on the bus, receives it
                // and closes too.
                EventManager.post(message);
                ChangeMobileStep2Activity.this.finish();
            }

            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onBusinessError(JSONObject jsonObject) {
                // Same handling as step 1: code 5020 gets the fixed ID-card message, other codes
                // show errMsg, and a missing field only prints the exception.
                try {
                    int returnCode = jsonObject.getInt("returnCode");
                    String errMsg = jsonObject.getString("errMsg");
                    if (returnCode == 5020) {
                        ToastUtil.showShort("新手机号绑定了身份证，无法完成替换");
                    } else {
                        ToastUtil.showShort(errMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The response body is not inspected. Success and business errors are silent here, and only
     * the progress dialog is closed when the request ends.
     */
    private void sendChangeMobileSms(String mobile) {
        CommonProgressDialog.showProgressDialog(this);
        ConstantSet.sendChangeMobileSms(mobile, Constant.USER.getUid(), OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                CommonProgressDialog.dismissProgressDialog();
            }
        }));
    }

    private void reGetVerificationCode(String mobile) {
        getHolder().resend.setVisibility(View.GONE);
        getHolder().resendHint.setVisibility(View.VISIBLE);
        // Ticks once per second for 60 seconds. onTick shows whole seconds left, so 59999 ms
        // remaining is shown as "59s".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Exceptions from updating the hint, e.g. when holder views were already released,
                // are logged instead of thrown.
                try {
                    getHolder().resendHint.setText(millisUntilFinished / 1000 + "s后重新发送验证码");
                } catch (Exception e) {
                    GLog.e(e);
                }
            }

            @Override
            public void onFinish() {
                // Brings back the resend button. The hint becomes INVISIBLE rather than GONE, so
                // it keeps its space.
                getHolder().resend.setVisibility(View.VISIBLE);
                getHolder().resendHint.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    public class ViewHolder extends SuperActivity.ViewHolder {

        public ImageView back;
        public TextView mobileTv;
        public VerifyEditText verificationCode;
        public Button changeBtn;
        public TextView resend;
        public TextView resendHint;

        public ViewHolder(Activity context, View.OnClickListener onClickListener) {
            super(context, onClickListener);
        }

        @Override
        public void initView(Activity rootView) {
            back = rootView.findViewById(R.id.back);
            mobileTv = rootView.findViewById(R.id.mobile_tv);
            verificationCode = rootView.findViewById(R.id.verification_code);
            changeBtn = rootView.findViewById(R.id.change_btn);
            resend = rootView.findViewById(R.id.resend_btn);
            resendHint = rootView.findViewById(R.id.resend_hint);
            // changeBtn is enabled once the code input reports completion and is never disabled
            // again here. That is why onClick still checks the length.
            verificationCode.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
                @Override
                public void inputComplete(VerifyEditText verifyEditText, String s) {
                    changeBtn.setEnabled(true);
                }
            });

        }

        private boolean matcherMobile(String sParam) {
            if (TextUtils.isEmpty(sParam)) {
                return false;
            }
            Pattern p = Pattern.compile("(1|861)(3|4|5|6|7|8|9)\\d{9}$*");
            Matcher m = p.matcher(sParam);
            return m.find();
        }

        @Override
        public void initView(View rootView) {

        }

        /**
         * Back, change and resend all report clicks to the activity, which tells them apart by
         * view id.
         */
        @Override
        public void setOnClickListener(View.OnClickListener onClickListener) {
            back.setOnClickListener(onClickListener);
            changeBtn.setOnClickListener(onClickListener);
            resend.setOnClickListener(onClickListener);
        }

        @Override
        public void onDestroy() {
            // Drops the view references when the holder is destroyed.
            back = null;
            mobileTv = null;
            verificationCode = null;
            changeBtn = null;
        }
    }
}

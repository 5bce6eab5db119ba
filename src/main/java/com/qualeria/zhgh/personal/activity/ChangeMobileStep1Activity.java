/*
 * First step of changing the signed-in user's phone number. It shows the current number and lets
 * the user type a new one. The send-code button is enabled only when the input is 11 characters
 * and matches matcherMobile. Pressing it requests an SMS code for that number, and on success
 * opens ChangeMobileStep2Activity with the number in a bundle. The activity registers on the event
 * bus and finishes itself when EVENT_400 arrives, which step 2 posts after a successful change, so
 * both screens close together. Constant.USER is read throughout, and without it the activity
 * finishes at once.
 */
package com.qualeria.zhgh.personal.activity;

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

import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.utils.ToastUtil;
import com.qualeria.zhgh.widget.CommonProgressDialog;
import com.lzy.okgo.model.Response;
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

public class ChangeMobileStep1Activity extends SuperActivity<ChangeMobileStep1Activity.ViewHolder> implements View.OnClickListener {

    /**
     * Bundle key for the new number. ChangeMobileStep2Activity reads the same "mobile" key with
     * its own private constant, so the two strings must stay equal.
     */
    public static final String KEY_MOBILE = "mobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        // Needed for onEvent to receive the EVENT_400 message that step 2 posts.
        registerEventBus(this);
        // finish() only requests closing, so later callbacks can still run; loadView checks USER
        // again on its own.
        if (Constant.USER == null) {
            this.finish();
        }
    }

    @Override
    public boolean statusBarIsInverse() {
        return true;
    }

    @Override
    public ChangeMobileStep1Activity.ViewHolder initViewHolder() {
        return new ViewHolder(this, this);
    }

    @Override
    public void loadView(Intent intent, ChangeMobileStep1Activity.ViewHolder viewHolder) {
        if (Constant.USER != null) {
            // Shows the current number with a +86 prefix, e.g. phone 13800000000 is shown as "+86
            // 13800000000".
            viewHolder.mobileTv.setText(String.format("+86 %s", Constant.USER.getPhone()));
        }

    }

    @Override
    public void loadData(ViewHolder viewHolder) {

    }

    @Override
    public void activityStatusCallback(int i) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
        } else if (v.getId() == R.id.verification_code_bt) {
            // The button is only enabled after the text watcher accepted the text, so mobile is
            // normally an 11-character string that matcherMobile accepts.
            String mobile = getHolder().mobileEdit.getText().toString();
            sendChangeMobileSms(mobile);
        }
    }

    private void sendChangeMobileSms(String mobile) {
        // The progress dialog is dismissed in onFinish and also in onBusinessError.
        CommonProgressDialog.showProgressDialog(this);
        // Requires Constant.USER to be set, because its uid is sent along with the new number.
        ConstantSet.sendChangeMobileSms(mobile, Constant.USER.getUid(), OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject jsonObject) {
                // Only a business success moves on. The new number travels to step 2 under
                // KEY_MOBILE, and this screen stays open beneath it until EVENT_400 closes it.
                Bundle bundle = new Bundle();
                bundle.putString(KEY_MOBILE, mobile);
                IntentUtilOne.startActivity(ChangeMobileStep1Activity.this, ChangeMobileStep2Activity.class, bundle);
            }

            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onBusinessError(JSONObject jsonObject) {
                super.onBusinessError(jsonObject);
                CommonProgressDialog.dismissProgressDialog();
                try {
                    int returnCode = jsonObject.getInt("returnCode");
                    String errMsg = jsonObject.getString("errMsg");
                    // Return code 5020 gets a fixed message saying the new number is bound to an
                    // ID card and cannot replace the current one; any other code shows the
                    // server's errMsg. If either field is missing, the JSONException is only
                    // printed and no toast appears.
                    if (returnCode == 5020) {
                        ToastUtil.showShort("新手机号绑定了身份证，无法完成替换");
                    } else {
                        ToastUtil.showShort(errMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Closes the progress dialog opened in sendChangeMobileSms when the request ends.
                super.onFinish();
                CommonProgressDialog.dismissProgressDialog();
            }
        }));
    }

    /**
     * Runs on the main thread, so finish() happens on the UI thread whatever thread posted the
     * message. Message ids other than EVENT_400 are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        GLog.d(getClass().getSimpleName(), "onEvent:" + msg.what);
        switch (msg.what) {
            // posted by ChangeMobileStep2Activity after the number was changed
            case EventId.EVENT_400:
                this.finish();
                break;
        }
    }

    /**
     * Binds the layout views and routes clicks to the activity. The initView(Activity) overload
     * does the work; the View overload stays empty.
     */
    public class ViewHolder extends SuperActivity.ViewHolder {

        public ImageView back;
        public TextView mobileTv;
        public EditText mobileEdit;
        public Button verificationCodeBt;

        public ViewHolder(Activity context, View.OnClickListener onClickListener) {
            super(context, onClickListener);
        }

        @Override
        public void initView(Activity rootView) {
            back = rootView.findViewById(R.id.back);
            mobileTv = rootView.findViewById(R.id.mobile_tv);
            mobileEdit = rootView.findViewById(R.id.mobile_edit);
            verificationCodeBt = rootView.findViewById(R.id.verification_code_bt);
            // Re-evaluates the send-code button after every edit, so deleting or adding a digit
            // disables it again.
            mobileEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The button is enabled only for exactly 11 characters that matcherMobile
                    // accepts. For example, "13812345678" enables it. "12812345678" (second digit
                    // 2) disables it, and so does any 10- or 12-character text.
                    if (s.length() == 11) {
                        if (matcherMobile(s.toString())) {
                            verificationCodeBt.setEnabled(true);
                        } else {
                            verificationCodeBt.setEnabled(false);
                        }
                    } else {
                        verificationCodeBt.setEnabled(false);
                    }
                }
            });

        }

        /**
         * Returns false for null or empty text, otherwise whether the pattern is found anywhere in
         * the string.
         */
        private boolean matcherMobile(String sParam) {
            if (TextUtils.isEmpty(sParam)) {
                return false;
            }
            // The shortest match is 11 characters, so with the watcher's length check only a match
            // starting at the first character fits. The 861 branch needs 13 characters, so only
            // the form starting with 1 and a digit 3 to 9 can pass.
            Pattern p = Pattern.compile("(1|861)(3|4|5|6|7|8|9)\\d{9}$*");
            Matcher m = p.matcher(sParam);
            return m.find();
        }

        @Override
        public void initView(View rootView) {

        }

        /**
         * Only the back arrow and the send-code button report clicks to the activity.
         */
        @Override
        public void setOnClickListener(View.OnClickListener onClickListener) {
            back.setOnClickListener(onClickListener);
            verificationCodeBt.setOnClickListener(onClickListener);
        }

        @Override
        public void onDestroy() {
            // Drops the view references when the holder is destroyed.
            back = null;
            mobileTv = null;
            mobileEdit = null;
            verificationCodeBt = null;
        }
    }
}

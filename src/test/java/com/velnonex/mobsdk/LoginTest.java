/*
 * Robolectric tests for the login paths: SMS code in two steps, one-tap login from the phone's
 * line number, and logout. Each test starts the app against a BackendServer and builds
 * MainActivity first. Results are read from Constant.USER and from the number of rows in the local
 * person table.
 */
package com.velnonex.mobsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.TestSupport;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.db.DbManager;
import com.qualeria.zhgh.main.MainActivity;
import com.qualeria.zhgh.view.personal.activity.SystemSetUpActivity;
import com.velnonex.mobsdk.activity.MobLoginActivity;
import com.velnonex.mobsdk.activity.SmsCodeLoginStep1Activity;
import com.velnonex.mobsdk.activity.SmsCodeLoginStep2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startApp();
        // the main screen keeps the user that the login screens post
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Counts all person rows; one is expected after login, none after logout.
     */
    private int savedRows() {
        try (Cursor cursor = DbManager.getHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select phone from person", null)) {
            return cursor.getCount();
        }
    }

    /**
     * Kept in a field so a test can check that step 1 finished once step 2 logged in.
     */
    private SmsCodeLoginStep1Activity step1;

    /**
     * Opens step 1 and first types a number that must leave the code button disabled, then the
     * given mobile, which must enable it. The click must start step 2 with the mobile as an extra,
     * and step 2 is built from that intent and returned.
     */
    private SmsCodeLoginStep2Activity sendCode(String mobile) {
        step1 = Robolectric.buildActivity(SmsCodeLoginStep1Activity.class).setup().get();
        EditText edit = step1.findViewById(R.id.activity_sms_code_login_step1_mobile_edit);
        Button getCode = step1.findViewById(R.id.activity_sms_code_login_step1_get_verification_code_bt);
        edit.setText("12912345678");
        assertFalse(getCode.isEnabled());
        edit.setText(mobile);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        Intent next = TestSupport.waitForStart(SmsCodeLoginStep2Activity.class);
        assertEquals(mobile, next.getStringExtra(SmsCodeLoginStep1Activity.KEY_MOBILE));
        return Robolectric.buildActivity(SmsCodeLoginStep2Activity.class, next).setup().get();
    }

    /**
     * Types the code into the VerifyEditText's first child and presses the step 2 button.
     */
    private void enterCode(SmsCodeLoginStep2Activity step2, String code) {
        VerifyEditText verify = step2.findViewById(R.id.activity_sms_code_login_step2_code_VEdit);
        ((EditText) verify.getChildAt(0)).setText(code);
        step2.findViewById(R.id.activity_sms_code_login_step2_verification_code_bt).performClick();
    }

    @Test
    public void smsCodeLogsInAndWrongCodeShowsServerMessage() {
        SmsCodeLoginStep2Activity step2 = sendCode("13912345678");
        String code = backend.lastSmsCode("13912345678");
        // Picks a code sure to differ from the one sent: 111111 if the sent code is 000000, else
        // 000000.
        enterCode(step2, code.equals("000000") ? "111111" : "000000");
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves no user and keeps step 2 open for another try.
        assertNull(Constant.USER);
        assertFalse(step2.isFinishing());

        enterCode(step2, code);
        TestSupport.waitFor(step2::isFinishing);
        assertTrue(step1.isFinishing());
        assertEquals("13912345678", Constant.USER.getPhone());
        assertEquals(backend.usersByPhone.get("13912345678").uid, Constant.USER.getUid());
        // Login saves exactly one person row.
        assertEquals(1, savedRows());
    }

    @Test
    public void oneTapLogsInTheLineNumberAndFailsWithoutOne() {
        Application app = RuntimeEnvironment.getApplication();
        MobLoginActivity login = Robolectric.buildActivity(MobLoginActivity.class).setup().get();
        // Without the phone-state permission or a line number, the click only closes the dialog
        // and no user is logged in.
        login.findViewById(R.id.activity_login_ser_verify_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertNull(Constant.USER);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The line number carries the +86 prefix, and the logged-in phone is expected without it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613812345678");
        login.findViewById(R.id.activity_login_ser_verify_bt).performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals("13812345678", Constant.USER.getPhone());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutForgetsTheSavedUser() {
        SmsCodeLoginStep2Activity step2 = sendCode("13912345678");
        enterCode(step2, backend.lastSmsCode("13912345678"));
        TestSupport.waitFor(step2::isFinishing);

        SystemSetUpActivity settings = Robolectric.buildActivity(SystemSetUpActivity.class).setup().get();
        // Logout clears Constant.USER and the person table, then finishes the settings screen.
        settings.findViewById(R.id.activity_system_set_up_logout_bt).performClick();
        assertNull(Constant.USER);
        assertEquals(0, savedRows());
        assertTrue(settings.isFinishing());
    }
}

/*
 * Robolectric tests of the personal area: the points and icon list on the main screen's personal
 * tab, the membership rows of the profile screen, nickname and avatar changes, and the two-step
 * mobile change. Each test starts the app against a BackendServer that holds one member with 120
 * points, and stores that member as the logged-in user through logIn. It then drives the screens
 * by clicks and checks three things: the views, the backend's member record, and the app's person
 * table. TestSupport.waitFor and waitForStart hold each check until the asynchronous backend
 * replies have reached the screen.
 */
package com.qualeria.zhgh.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.qualeria.requestfactory.bean.User;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.TestSupport;
import com.qualeria.zhgh.common.activity.CurrencyActionBarActivity;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.db.DbManager;
import com.qualeria.zhgh.main.MainActivity;
import com.qualeria.zhgh.personal.activity.ChangeMobileStep1Activity;
import com.qualeria.zhgh.personal.activity.ChangeMobileStep2Activity;
import com.qualeria.zhgh.personal.activity.NewCheckIntegralActivity;
import com.qualeria.zhgh.utils.UserWriteUtils;
import com.qualeria.zhgh.view.personal.activity.SystemSetUpActivity;
import com.qualeria.zhgh.view.personal.activity.UserSetUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest {

    /**
     * Backend started per test; its member objects are read live, so changing a field steers the
     * next reply about that member.
     */
    private BackendServer backend;
    /**
     * The member added in setUp; tests read its fields for expectations and change vipFlag,
     * checkFlag and unionName on it between screens.
     */
    private BackendServer.Member member;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startApp();
        member = backend.addMember("13912345678");
        // 120 is the figure personalTabShowsUserPointsAndIcons later waits to see on the tab.
        member.points = 120;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds a User from the backend member's current fields and writes it through
     * UserWriteUtils.writerUser, so screens opened afterwards see a logged-in user without the
     * login flow. vipFlag is copied as a string at call time, and profile() calls this again each
     * time, so the written flag follows the member's latest value.
     */
    private void logIn() {
        User user = new User();
        user.setUid(member.uid);
        user.setName(member.name);
        user.setPhone(member.phone);
        user.setPicname("");
        user.setPersonal("");
        user.setIdnumber("");
        user.setUserType("1");
        user.setVipFlag(String.valueOf(member.vipFlag));
        UserWriteUtils.writerUser(RuntimeEnvironment.getApplication(), user);
    }

    /**
     * Reads one column of the person row with id 1, where the tests expect the logged-in user to
     * be kept. The column name is joined into the SQL text, so only fixed names from these tests
     * go in. The moveToFirst result is not checked, so a missing row makes getString fail instead
     * of returning null.
     */
    private String saved(String column) {
        try (Cursor cursor = DbManager.getHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select " + column + " from person where id = ?", new String[]{"1"})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /**
     * Clicks the fourth child of the tab bar's second child, which the tests treat as the personal
     * tab. It then idles the main looper so the fragment switch runs before the points TextView is
     * looked up.
     */
    private View personalTab(MainActivity main) {
        ViewGroup tabView = main.findViewById(R.id.tabView);
        ((LinearLayout) tabView.getChildAt(1)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.fragment_personal_new_integral_num_tv);
    }

    @Test
    public void personalTabShowsUserPointsAndIcons() {
        logIn();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView number = (TextView) personalTab(main);
        // Points arrive from a backend request, so the test waits until the text matches
        // member.points.
        TestSupport.waitFor(() -> "120".equals(number.getText().toString()));
        assertEquals(member.name, ((TextView) main.findViewById(R.id.fragment_personal_new_nickname_tv)).getText().toString());
        // The login entry stays hidden while a user is logged in.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_personal_new_login_tv).getVisibility());
        main.findViewById(R.id.fragment_personal_new_integral_check_tv).performClick();
        TestSupport.waitForStart(NewCheckIntegralActivity.class);

        RecyclerView icons = main.findViewById(R.id.ll_commonly_used);
        // The icon list is filled asynchronously; four icons are expected, the fourth being the
        // book-room entry checked below.
        TestSupport.waitFor(() -> icons.getChildCount() == 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_commonly_use).getVisibility());
        assertEquals("工会书屋", ((TextView) icons.getChildAt(3).findViewById(R.id.txt)).getText().toString());
        icons.getChildAt(3).performClick();
        Intent page = TestSupport.waitForStart(CurrencyActionBarActivity.class);
        assertEquals("工会书屋", page.getStringExtra("title"));
        icons.getChildAt(1).performClick();
        Intent bank = TestSupport.waitForStart(com.qualeria.ccb.CcbMainActivity.class);
        // The bank page URL is the backend base URL plus the ccb page path with the member uid as
        // memberId.
        assertEquals(backend.baseUrl() + "/h5/ccb.html?memberId=" + member.uid, bank.getStringExtra("postUrl"));

        // the first icon opens the settings, whose logout brings the login entry back
        icons.getChildAt(0).performClick();
        // The settings activity is built from the intent that the first icon started, so its
        // logout acts on the same app state.
        Robolectric.buildActivity(SystemSetUpActivity.class, TestSupport.waitForStart(SystemSetUpActivity.class)).setup().get()
                .findViewById(R.id.activity_system_set_up_logout_bt).performClick();
        // Pausing and resuming makes the tab read the now-empty user state again, giving the login
        // entry, an empty nickname and "0" points.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_personal_new_login_tv).getVisibility());
        assertEquals("", ((TextView) main.findViewById(R.id.fragment_personal_new_nickname_tv)).getText().toString());
        assertEquals("0", number.getText().toString());
    }

    /**
     * Logs in again and builds a new UserSetUpActivity on every call, waiting until the nickname
     * equals member.name. Member fields changed just before the call therefore show in the
     * returned screen.
     */
    private UserSetUpActivity profile() {
        logIn();
        UserSetUpActivity profile = Robolectric.buildActivity(UserSetUpActivity.class).setup().get();
        TestSupport.waitFor(() -> member.name.equals(text(profile, R.id.activity_user_set_up_nickname_value_tv)));
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileRowsFollowMembership() {
        // With the default flags the member has not joined: the state row offers joining and the
        // real-name value is hidden.
        UserSetUpActivity notMember = profile();
        assertEquals("加入工会", text(notMember, R.id.union_vip_state));
        assertEquals(View.GONE, notMember.findViewById(R.id.activity_user_set_up_real_name_value_tv).getVisibility());

        // vipFlag 2 with checkFlag 1 is shown as under review, checkFlag 2 as refused, and vipFlag
        // 1 as joined with the union name shown.
        member.vipFlag = 2;
        member.checkFlag = 1;
        UserSetUpActivity reviewing = profile();
        assertEquals("入会审批中", text(reviewing, R.id.union_vip_state));
        assertEquals(View.GONE, reviewing.findViewById(R.id.identity_vip_state).getVisibility());

        member.checkFlag = 2;
        UserSetUpActivity refused = profile();
        assertEquals("入会审批未通过", text(refused, R.id.company_vip_state));

        member.vipFlag = 1;
        member.unionName = "区总工会";
        UserSetUpActivity joined = profile();
        // The union name is filled after the nickname, so it needs its own wait.
        TestSupport.waitFor(() -> "区总工会".equals(text(joined, R.id.activity_user_set_up_union_name_value_tv)));
        assertEquals(View.GONE, joined.findViewById(R.id.union_vip_state).getVisibility());
        assertEquals(View.VISIBLE, joined.findViewById(R.id.activity_user_set_up_union_name_value_tv).getVisibility());
    }

    @Test
    public void nicknameIsChangedAndAnEmptyOneRefused() {
        UserSetUpActivity profile = profile();
        profile.findViewById(R.id.activity_user_set_up_nickname_value_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit_text);
        // Confirming an empty name only shows a toast; the name is not changed.
        edit.setText("");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(profile.getString(R.string.username_cannot_be_null), ShadowToast.getTextOfLatestToast());

        // Text containing "!" is rejected whole by the field's input filter, leaving it empty
        // rather than trimmed.
        edit.setText("小王!");
        assertEquals("", edit.getText().toString());
        edit.setText("小王");
        dialog.findViewById(R.id.confirm).performClick();
        // The change must reach both the backend member and the profile row before the local
        // copies are checked.
        TestSupport.waitFor(() -> "小王".equals(member.name) && "小王".equals(text(profile, R.id.activity_user_set_up_nickname_value_tv)));
        assertEquals("小王", Constant.USER.getName());
        assertEquals("小王", saved("name"));
    }

    @Test
    public void pickedAvatarIsUploadedAndARefusedChangeKeepsTheOldOne() throws Exception {
        UserSetUpActivity profile = profile();
        pickAvatar(profile);
        // After the first pick the backend stores an avatar URL under its /avatar/ path, and that
        // URL is then saved locally.
        TestSupport.waitFor(() -> member.picname.startsWith(backend.baseUrl() + "/avatar/"));
        TestSupport.waitFor(() -> member.picname.equals(saved("picname")));

        String before = member.picname;
        // Replaces the /user/changeInfo reply with an error code, so the second avatar change is
        // refused.
        backend.putFile("/user/changeInfo", "{\"returnCode\": 1009, \"errMsg\": \"修改失败\"}".getBytes("UTF-8"));
        pickAvatar(profile);
        // Two requests to /user/changeInfo mean the refused change was really sent.
        TestSupport.waitFor(() -> backend.requests.stream().filter(r -> "/user/changeInfo".equals(r.get("path"))).count() == 2);
        // The sleep and looper idle let the error reply be handled before the test checks that the
        // saved picname is unchanged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, saved("picname"));
    }

    /**
     * Runs the avatar pick end to end. It clicks the avatar row and builds PictureSelectorActivity
     * from the intent the profile started for a result. It writes a 16x16 PNG into the picker's
     * cache folder and answers the picker's gallery request with that file's URI. Finally it hands
     * the picker's result back to the profile. The file must exist before the gallery result
     * arrives.
     */
    private void pickAvatar(UserSetUpActivity profile) throws Exception {
        profile.findViewById(R.id.activity_user_set_up_avatar_rl).performClick();
        Intent toPicker = shadowOf(profile).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, toPicker).setup().get();
        File picture = new File(picker.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A single picked image ends the picker, so its result is already set.
        assertTrue(picker.isFinishing());
        shadowOf(profile).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void mobileIsChangedAndANumberOfAnotherCardHolderRefused() {
        // Adds a second member who has an ID card number; its phone must be refused as the new
        // mobile.
        backend.addMember("13700000000").idnumber = "110101199001011234";
        logIn();
        ChangeMobileStep1Activity step1 = Robolectric.buildActivity(ChangeMobileStep1Activity.class).setup().get();
        EditText mobile = step1.findViewById(R.id.mobile_edit);
        mobile.setText("13700000000");
        step1.findViewById(R.id.verification_code_bt).performClick();
        TestSupport.waitFor(() -> "新手机号绑定了身份证，无法完成替换".equals(ShadowToast.getTextOfLatestToast()));

        // A phone the backend doesn't know passes, and step 2 starts.
        mobile.setText("13600000000");
        step1.findViewById(R.id.verification_code_bt).performClick();
        ChangeMobileStep2Activity step2 = Robolectric.buildActivity(ChangeMobileStep2Activity.class,
                TestSupport.waitForStart(ChangeMobileStep2Activity.class)).setup().get();
        VerifyEditText code = step2.findViewById(R.id.verification_code);
        ((EditText) code.getChildAt(0)).setText(backend.lastSmsCode("13600000000"));
        step2.findViewById(R.id.change_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_confirm_ok).performClick();
        TestSupport.waitFor(step2::isFinishing);
        // Finishing step 2 also finishes step 1.
        assertTrue(step1.isFinishing());
        assertEquals("13600000000", saved("phone"));
        // The backend now files the same member object under the new phone.
        assertEquals(member, backend.usersByPhone.get("13600000000"));
    }
}

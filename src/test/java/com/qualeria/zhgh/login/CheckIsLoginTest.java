/*
 * Tests automatic login. isCheck reads the saved user from the local table, reports through
 * LoginListener and, on success, fills Constant.USER. The callbacks run before isCheck returns,
 * since the assertions follow it directly.
 */
package com.qualeria.zhgh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.qualeria.requestfactory.bean.User;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.utils.UserWriteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckIsLoginTest {

    /**
     * Records each listener call as "success;" or "fail:" plus the message and ";", so one string
     * comparison shows which callbacks fired and how often.
     */
    private final StringBuilder heard = new StringBuilder();

    private CheckIsLogin check(Context context) {
        CheckIsLogin checkIsLogin = new CheckIsLogin(context);
        checkIsLogin.setListener(new LoginListener() {
            @Override
            public void isLoginSuccess() {
                heard.append("success;");
            }

            @Override
            public void isLoginFail(String e) {
                heard.append("fail:").append(e).append(';');
            }
        });
        return checkIsLogin;
    }

    @Test
    public void emptyTableFailsAndSavedLoginIsRestored() {
        Context context = RuntimeEnvironment.getApplication();
        Constant.USER = null;
        // With nothing saved, isCheck reports failure with the automatic-login message and leaves
        // Constant.USER null.
        check(context).isCheck();
        assertEquals("fail:自动登录失败;", heard.toString());
        assertNull(Constant.USER);

        // saved the way the login screens save the user they post
        User user = new User();
        user.setPhone("13912345678");
        user.setPersonal("hello");
        user.setUid("u1");
        user.setPicname("http://127.0.0.1/a.png");
        user.setName("Li");
        user.setIdnumber("");
        user.setUserType("1");
        user.setVipFlag("0");
        // writerUser returns a positive number when the row is stored.
        assertTrue(UserWriteUtils.writerUser(context, user) > 0);
        // Clearing the user again ensures that the values asserted below come from the table, not
        // from memory.
        Constant.USER = null;

        // The buffer is reset so that only the second check's callbacks are compared.
        heard.setLength(0);
        check(context).isCheck();
        assertEquals("success;", heard.toString());
        // uid, phone and vip flag are expected back exactly as written.
        assertEquals("u1", Constant.USER.getUid());
        assertEquals("13912345678", Constant.USER.getPhone());
        assertEquals("0", Constant.USER.getVipFlag());
    }
}

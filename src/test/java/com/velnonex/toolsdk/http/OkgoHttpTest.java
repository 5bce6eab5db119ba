/*
 * Robolectric test of OkgoHttp.getDataCallBack against a BackendServer started before and stopped
 * after each test. An SMS-code request must end in the business-success callback. A login with a
 * code other than the one the server recorded must end in the business-error callback with its
 * errMsg. A recorder appends each callback's name to a shared log, and waitFor polls that log
 * while running main-looper tasks, because the answers arrive asynchronously.
 */
package com.velnonex.toolsdk.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.model.Response;
import com.qualeria.requestfactory.ConstantSet;
import com.velnonex.toolsdk.http.callback.DataCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OkgoHttpTest {

    private BackendServer backend;
    /**
     * Event log shared by every recorder; each test compares it as a whole string, so both which
     * callbacks ran and their order matter.
     */
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.startForApp();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private DataCallBack recorder() {
        return new DataCallBack() {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                heard.append("start;");
            }

            @Override
            public void onBusinessSuccess(JSONObject data) {
                heard.append("business;");
            }

            @Override
            public void onBusinessError(JSONObject data) {
                heard.append("error:").append(data.optString("errMsg")).append(';');
            }

            @Override
            public void onSuccess(Response<String> response) {
                heard.append("success;");
            }

            @Override
            public void onFinish() {
                heard.append("finish;");
            }
        };
    }

    private void waitFor(String ending) throws InterruptedException {
        // Polls at most 200 times with 20 ms sleeps, about 4 s, then returns quietly; a timeout
        // shows up as the next assertEquals failing with whatever was heard.
        for (int i = 0; i < 200 && !heard.toString().endsWith(ending); i++) {
            Thread.sleep(20);
            // Runs tasks queued on the main looper, which would otherwise wait there and never
            // reach the recorder.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void returnCodeZeroReachesBusinessSuccessAndWrongCodeBusinessError() throws Exception {
        ConstantSet.sendLoginSms("13912345678", OkgoHttp.getDataCallBack(RuntimeEnvironment.getApplication(), recorder()));
        waitFor("finish;");
        assertEquals("start;success;business;finish;", heard.toString());

        // Picks a code sure to differ from the one the server recorded for this number: 111111 if
        // it holds 000000, else 000000.
        String wrong = "000000".equals(backend.lastSmsCode("13912345678")) ? "111111" : "000000";
        // Clears the log so that only the login's events are compared.
        heard.setLength(0);
        ConstantSet.login("13912345678", "0", wrong, OkgoHttp.getDataCallBack(RuntimeEnvironment.getApplication(), recorder()));
        waitFor("finish;");
        assertEquals("start;success;error:验证码错误;finish;", heard.toString());
    }
}

/*
 * Robolectric tests run against payment SDK stubs whose PayTask and AuthTask answer resultStatus
 * 4000 to every request. The first test checks three things: Alipay.aliPay gives null for an empty
 * order, a non-empty order gets the stub's map back, and AliAuthV2.authV2 hands its map to the
 * callback on a thread other than the test's. The second test checks that clicking an AutolinkSpan
 * starts an activity of the class it was built with.
 */
package com.velnonex.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velnonex.paysdk.alipay.AliAuthV2;
import com.velnonex.paysdk.alipay.Alipay;
import com.velnonex.toolsdk.AutolinkSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

    @Test
    public void payAnswersUnpaidAndNullWithoutPayInfo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(Alipay.aliPay("", activity));
        assertEquals("4000", Alipay.aliPay("app_id=1&biz_content=x", activity).get("resultStatus"));

        // The callback arrives on another thread, so the latch and the atomic references carry its
        // result and thread back to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Map<String, String>> answer = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        AliAuthV2.authV2(activity, "auth", map -> {
            answer.set(map);
            thread.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("4000", answer.get().get("resultStatus"));
        // Robolectric runs the test on its main thread, so this shows the auth call and its
        // callback ran off the main thread.
        assertTrue(thread.get() != Thread.currentThread());
    }

    @Test
    public void autolinkSpanOpensItsClass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AutolinkSpan(activity, android.R.color.black, Activity.class).onClick(new View(activity));
        // Robolectric records started intents instead of launching them; this takes the one the
        // click started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
    }
}

/*
 * Helpers that the screen tests call around their steps. startApp clears app-wide static state
 * left by earlier tests and then starts the backend. waitFor pumps the main looper while polling a
 * condition, and waitForStart uses it to take one started activity. texts flattens a view tree
 * into one searchable string.
 */
package com.qualeria.zhgh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.db.DbManager;
import com.velnonex.toolsdk.event.EventBusIndex;
import com.velnonex.toolsdk.event.EventManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Shared by the screen tests: a fresh backend and app state, and waiting on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in and forgets what earlier tests left in static state. */
    public static BackendServer startApp() throws Exception {
        // Clearing the logged-in user makes each test start signed out.
        Constant.USER = null;
        // Nulling the database helper means a helper made during an earlier test is not reused.
        setStatic(DbManager.class, "helper", null);
        // A new bus built with the generated index replaces the old one, so subscribers registered
        // by earlier tests' activities no longer receive posts.
        setStatic(EventManager.class, "eventBus", EventBus.builder().addIndex(new EventBusIndex()).build());
        // The picture library's RxBus keeps its subscriber list in a private field, so the list is
        // reached and emptied through reflection.
        Field subscribers = com.luck.picture.lib.rxbus2.RxBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(com.luck.picture.lib.rxbus2.RxBus.getDefault())).clear();
        return BackendServer.startForApp();
    }

    /**
     * Works only on static fields, since the object passed to set is null.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds with a 10 ms sleep give other threads about five seconds, plus the time spent
        // idling, before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs any main-thread work posted so far, such as callbacks from server
            // replies, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met");
    }

    /** Waits until the newest started activity is one of cls, and takes it. */
    public static android.content.Intent waitForStart(Class<?> cls) {
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        waitFor(() -> {
            // peek leaves the Intent in the queue, so the condition can be polled again and again
            // without losing it.
            android.content.Intent next = app.peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName());
        });
        // Only now is the Intent removed. Since the condition looked at the queue's next entry,
        // this returns that same Intent.
        return app.getNextStartedActivity();
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Hidden or gone views are skipped together with all their children. Each non-empty TextView,
     * which includes subclasses such as buttons, adds its text followed by " | ", so the result
     * ends with that separator.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

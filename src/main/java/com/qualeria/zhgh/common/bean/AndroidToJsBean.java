/*
 * Lets JavaScript in a web page open another url, switch the main tab, share and ask for a
 * location fix. No method returns a value: results reach the rest of the app only as EventManager
 * messages, so listeners have to know the message ids. The Context given to the constructor is the
 * only state, and every Intent, the share panel and LocationUtils use it. The page may call in
 * from a thread other than the main one, which is why share hops to the main looper.
 */
package com.qualeria.zhgh.common.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.qualeria.zhgh.common.activity.CurrencyActionBarActivity;
import com.qualeria.zhgh.common.activity.CurrencyRightTitleActivity;
import com.qualeria.zhgh.common.activity.CurrencyTransparentActivity;
import com.qualeria.zhgh.common.event.EventId;
import com.qualeria.zhgh.location.LocationUtils;
import com.velnonex.mobsdk.MobShareUtils;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.log.GLog;

/**
 * The calls a web page makes on the app.
 */
public class AndroidToJsBean implements IAndroidToJsBean {

    /**
     * Used for every Intent and helper; when it is not an Activity, starting an activity works
     * only because of the NEW_TASK flag added below.
     */
    private final Context context;

    public AndroidToJsBean(Context context) {
        this.context = context;
    }

    /**
     * Opens url: type 0 with nothing over the page, 1 with a title bar, 2 with a title and a
     * right title; other types open nothing.
     */
    @JavascriptInterface
    public void startActivity(String url, int type) {
        Class<?> page;
        if (type == 0) {
            page = CurrencyTransparentActivity.class;
        } else if (type == 1) {
            page = CurrencyActionBarActivity.class;
        } else if (type == 2) {
            page = CurrencyRightTitleActivity.class;
        } else {
            // An unknown type returns before any Intent is built, so nothing opens and the page
            // gets no error back.
            return;
        }
        Intent intent = new Intent(context, page);
        // Android requires this flag to start an activity from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The address goes under the key "url"; a null url is still put in as null rather than
        // left out.
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Posts the page type (300-304) as a Message; the main screen switches to that tab.
     */
    @JavascriptInterface
    public void goSpecifiedPage(int pageType) {
        // Only what is set, so listeners tell these requests apart by the number alone; 300 and
        // 309 both arrive the same way.
        Message message = new Message();
        message.what = pageType;
        EventManager.post(message);
    }

    /**
     * Shares through MobShareUtils; a completed share posts Message 309.
     */
    @JavascriptInterface
    public void share(final int shareType, final String title, final String text, final String imagePath, final String url) {
        // the page calls from its own thread; the share panel needs the main one
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MobShareUtils.getInstance().share(context, shareType, title, text, imagePath, url, new MobShareUtils.OnShareCallback() {
                    @Override
                    public void onComplete() {
                        GLog.d("share complete.");
                        Message message = new Message();
                        // Only onComplete is overridden here, so no message is posted for any
                        // other share outcome.
                        message.what = EventId.EVENT_309;
                        EventManager.post(message);
                    }
                });
            }
        });
    }

    /**
     * One location fix: LocationUtils posts Message 313 with it, or 314 when refused.
     */
    @JavascriptInterface
    public void location() {
        // Each call makes its own LocationUtils, so two quick calls start location on two separate
        // instances.
        new LocationUtils(context).startLocation();
    }
}

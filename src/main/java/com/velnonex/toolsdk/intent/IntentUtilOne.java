/*
 * Every overload funnels into the four-argument form, where flags 0 and a null bundle stand for
 * none.
 */
package com.velnonex.toolsdk.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities with optional extras and flags.
 */
public class IntentUtilOne {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, 0, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, 0, cls, bundle);
    }

    public static void startActivity(Context context, int flags, Class<?> cls) {
        startActivity(context, flags, cls, null);
    }

    public static void startActivity(Context context, int flags, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // 0 means no flags, since addFlags ORs them into the Intent.
        if (flags != 0) {
            intent.addFlags(flags);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // From a non-Activity context, the caller has to pass FLAG_ACTIVITY_NEW_TASK in flags.
        context.startActivity(intent);
    }
}

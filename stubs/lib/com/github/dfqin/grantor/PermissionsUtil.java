/*
 * Stand-in for grantor's PermissionsUtil (com.github.dfqin, not served): answers at once when every
 * permission is held, otherwise asks through PermissionActivity.
 */
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionsUtil {

    public static class TipInfo {
    }

    static final Map<String, PermissionListener> listeners = new HashMap<>();

    /**
     * showTip and tip are ignored here; grantor can show a tip dialog after a denial.
     */
    public static void requestPermission(Context context, PermissionListener listener, String[] permissions,
                                         boolean showTip, TipInfo tip) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.permissionGranted(permissions);
            return;
        }
        String key = String.valueOf(System.nanoTime());
        listeners.put(key, listener);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permission", permissions);
        intent.putExtra("key", key);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Adapts the grantor library's permission request to this package's own PermissionListener, so
 * callers need not use the library's listener type; results are forwarded unchanged as granted or
 * denied arrays.
 */
package com.velnonex.toolsdk.permission;

import android.content.Context;
import android.support.annotation.NonNull;

import com.github.dfqin.grantor.PermissionsUtil;

/**
 * 权限申请的请求类
 */

public class PermissionGrantor {

    /**
     * 请求权限
     */
    public static void requestPermission(Context context, PermissionListener permissionListener, String[] permissions) {


        PermissionsUtil.requestPermission(context, new com.github.dfqin.grantor.PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                // A null permissionListener still lets the request start and fails only when a
                // result arrives.
                permissionListener.permissionGranted(permissions);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                permissionListener.permissionDenied(permissions);
            }
        }, permissions, true, null);


    }

    public interface PermissionListener {

        void permissionGranted(@NonNull String[] permissions);

        void permissionDenied(@NonNull String[] permissions);

    }
}

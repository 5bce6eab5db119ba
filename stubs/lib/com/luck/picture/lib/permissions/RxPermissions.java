/*
 * Stand-in for PictureSelector's RxPermissions (com.luck.picture, not served): true when every
 * permission is granted, asking through the grantor stand-in when needed.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // Asks through grantor's PermissionActivity here; the library asks through a
                // fragment added to the activity.
                PermissionsUtil.requestPermission(activity, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] granted) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void permissionDenied(String[] denied) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                }, permissions, false, null);
            }
        });
    }
}

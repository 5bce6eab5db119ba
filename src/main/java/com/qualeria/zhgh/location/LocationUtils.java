/*
 * Gets one high-accuracy location fix from the AMap client and reports it on the app event bus.
 * startLocation asks for phone-state, fine-location and storage permissions. A grant attaches
 * mLocationListener and starts the client; a denial posts EVENT_314. The listener posts EVENT_313
 * with a successful fix and logs errors, then stops the client after any non-null result.
 * onDestroy stops, destroys and drops the client.
 */
package com.qualeria.zhgh.location;

import android.Manifest.permission;
import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualeria.zhgh.common.event.EventId;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.log.GLog;
import com.velnonex.toolsdk.permission.PermissionGrantor;

public class LocationUtils extends BaseLocation {

    public LocationUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Its own copy of the context, because BaseLocation's field is private. It is set only after
     * super() returns, so it cannot be used inside onConfigLocationOption or onCreate.
     */
    private Context context;
    /**
     * 高德定位服务
     */
    public AMapLocationClient mLocationClient;

    @Override
    public AMapLocationClientOption onConfigLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode, so each startLocation call yields a single result; the listener also
        // calls stopLocation once that result arrives.
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        return option;
    }

    @Override
    public void onCreate(Context context, AMapLocationClientOption option) {
        // mLocationClient has no field initializer, so this assignment, made while the
        // BaseLocation constructor runs, survives. Giving the field an initializer would reset it
        // to null after super() returns.
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationOption(option);
    }

    @Override
    public void startLocation() {
        PermissionGrantor.requestPermission(context, new PermissionGrantor.PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                // The listener is attached on each grant, just before the client starts; without a
                // grant the client is never started.
                mLocationClient.setLocationListener(mLocationListener);
                mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                // A denial is posted as what EVENT_314, with no obj.
                Message msg = new Message();
                msg.what = EventId.EVENT_314;
                EventManager.post(msg);
            }
        }, new String[]{permission.READ_PHONE_STATE, permission.ACCESS_FINE_LOCATION, permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    @Override
    public void onDestroy() {
        // The base onDestroy calls stopLocation, which uses mLocationClient, so it must run before
        // the client is destroyed and nulled below.
        super.onDestroy();

        mLocationClient.onDestroy();
        mLocationClient = null;
        mLocationListener = null;
    }

    /**
     * 定位回调
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            GLog.d("onLocationChanged.");
            // A null result is ignored and leaves the client running.
            if (null != aMapLocation) {
                // Error code 0 marks a valid fix; any other code is only logged, and no event is
                // posted.
                if (aMapLocation.getErrorCode() == 0) {
                    double latitude = aMapLocation.getLatitude();             // 当前纬度
                    double longitude = aMapLocation.getLongitude();           //当前经度
                    GLog.d("latitude:" + latitude + "," + "longitude:" + longitude);

                    // what EVENT_313 carries the full AMapLocation as obj.
                    Message msg = new Message();
                    msg.what = EventId.EVENT_313;
                    msg.obj = aMapLocation;
                    EventManager.post(msg);
                } else {
                    GLog.e("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }

                // Stops after every non-null result, success or error, in line with the one-shot
                // option.
                stopLocation();
            }
        }
    };
}

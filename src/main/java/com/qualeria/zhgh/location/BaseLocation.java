/*
 * Abstract base for a location source. Its constructor asks the subclass for client options and
 * passes them to onCreate, so both run before any subclass field initializer. onDestroy stops
 * location and clears the context.
 */
package com.qualeria.zhgh.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClientOption;

public abstract class BaseLocation {

    public abstract AMapLocationClientOption onConfigLocationOption();

    private Context context;

    public abstract void onCreate(Context context, AMapLocationClientOption option);

    public abstract void startLocation();

    public abstract void stopLocation();

    public BaseLocation(Context context) {
        this.context = context;

        AMapLocationClientOption option = onConfigLocationOption();
        onCreate(context, option);
    }

    public void onDestroy() {
        stopLocation();
        this.context = null;
    }
}

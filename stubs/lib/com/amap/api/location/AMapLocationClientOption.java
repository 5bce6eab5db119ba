/*
 * Stand-in for AMap's AMapLocationClientOption (com.amap, not served).
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    /**
     * Ignored here; in AMap, true stops after one fix.
     */
    public void setOnceLocation(boolean once) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }
}

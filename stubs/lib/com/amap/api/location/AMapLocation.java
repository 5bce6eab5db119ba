/*
 * Stand-in for AMap's AMapLocation (com.amap, not served): a framework Location with AMap's
 * error code (0 for a fix).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}

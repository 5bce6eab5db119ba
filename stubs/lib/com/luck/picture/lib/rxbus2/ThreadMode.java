/*
 * Stand-in for PictureSelector's RxBus ThreadMode (com.luck.picture, not served).
 */
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    CURRENT_THREAD, MAIN
}

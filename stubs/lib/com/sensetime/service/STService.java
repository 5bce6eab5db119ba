/*
 * Stand-in for SenseTime's licence service (not served). Activation is a licence check: this
 * stand-in refuses every activation.
 */
package com.sensetime.service;

import android.content.Context;
import android.util.Log;

public class STService {

    private static STService instance;

    public static synchronized STService getInstance(Context context) {
        if (instance == null) {
            instance = new STService();
        }
        return instance;
    }

    public void activateInBackground(String appId, String appSecret) {
        // Both credentials are ignored; a new thread only writes a log line.
        new Thread(() -> Log.w("STService", "activation refused: no licence")).start();
    }
}

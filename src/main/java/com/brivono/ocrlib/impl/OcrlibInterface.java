package com.brivono.ocrlib.impl;

import android.content.Intent;

/**
 * The OCR library's calls: debug switch, activation, scan intents and result parsing.
 */
public interface OcrlibInterface {

    void setDebug(boolean runtimeDebug);

    void ocrService(String APP_ID, String APP_SECRET);

    void startScanIDCardActivity(Intent intent, int side, int Quality);

    void startScanBankCardActivity(Intent intent);

    void ScanIDCardActivityResult(int resultCode, Intent data);

    void ScanBankCardActivityResult(int resultCode, Intent data);
}

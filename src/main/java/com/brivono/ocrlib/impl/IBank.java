package com.brivono.ocrlib.impl;

import android.content.Context;

/**
 * Holds the context that the host app hands to the OCR library; OcrUtil.getAppContext reads it
 * first.
 */
public class IBank {

    public static Context sContext;
}

package com.brivono.ocrlib.util;

/**
 * The OCR library's debug switch: when enabled, its log lines also go to logcat.
 */
public class DebugConfig {

    public static boolean enabled = false;
}

package com.qualeria.ccb.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The folder downloaded PDF files are kept in, created when missing.
     */
    public static File getPdfCacheFolder(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File folder = new File(base, "pdf");
        folder.mkdirs();
        return folder;
    }
}

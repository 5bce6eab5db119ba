package com.brivono.ocrlib.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to a file in the app's files folder; lines are buffered until flush.
 */
public class FileLogger {

    private final String fileName;
    private final StringBuilder buffer = new StringBuilder();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public FileLogger(String fileName) {
        this.fileName = fileName;
    }

    public synchronized void log(int priority, String tag, String msg) {
        if (DebugConfig.enabled) {
            Log.println(priority, tag, msg);
        }
        buffer.append(format.format(new Date())).append(' ').append(priority).append(' ')
                .append(tag).append(": ").append(msg).append('\n');
    }

    public synchronized void flush() {
        Context context = OcrUtil.getAppContext();
        if (context == null || buffer.length() == 0) {
            return;
        }
        try (Writer writer = new FileWriter(new File(context.getFilesDir(), fileName), true)) {
            writer.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException e) {
            Log.e("FileLogger", "write " + fileName, e);
        }
    }
}

/*
 * Stand-in for OkGo's FileCallback: saves the body into a folder (by default the app's download
 * folder) and reports download progress on the main thread.
 */
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {

    private final String folder;
    private final String fileName;

    public FileCallback(String fileName) {
        this(null, fileName);
    }

    public FileCallback(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = folder != null ? new File(folder)
                : OkGo.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, fileName);
        final Progress progress = new Progress();
        progress.totalSize = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress.currentSize += read;
                final Progress now = new Progress();
                now.currentSize = progress.currentSize;
                now.totalSize = progress.totalSize;
                // A fresh copy of both sizes is posted after every read of up to 8192 bytes, with
                // no throttling and without OkGo's fraction and speed fields.
                OkGo.getInstance().getDelivery().post(() -> downloadProgress(now));
            }
        }
        return file;
    }
}

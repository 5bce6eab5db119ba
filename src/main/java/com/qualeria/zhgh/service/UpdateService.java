/*
 * Downloads the app update package and then opens the system installer on it. onStartCommand reads
 * the "downLoadUrl" extra and starts an OkGo file download. Each progress step and each failure is
 * posted over the default RxBus as a DownloadState event, which drives the update screen. When the
 * download succeeds, the saved path replaces the default set in onCreate, and getContentIntent
 * builds a view intent for the package and fires it. The service stops itself once the transfer is
 * done or has failed.
 */
package com.qualeria.zhgh.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public class UpdateService extends Service {
    /**
     * filePath starts as a guess under external storage and is overwritten with the real saved
     * path in onSuccess; getContentIntent reads it, so it must be set before the installer intent
     * is built.
     */
    private String filePath, downLoadUrl;
    private NotificationManager mNotificationManager;

    private Handler mHandler = new Handler();
    private int mProgress = 0;
    private Context context;
    /**
     * The ID is passed to cancel in onSuccess; this class never posts a notification under it.
     */
    private int notifyID = 1122;

    @Override
    public void onCreate() {
        // getContentIntent uses this field for FileProvider and Toast, so it has to be assigned
        // before any download finishes.
        context = this;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        filePath = Environment.getExternalStorageDirectory() + "/download/GhApp.apk";

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // No URL can be recovered from a null intent, so the screen gets a 0% event and the
        // service stops at once.
        if (intent == null) {
            notifyUser("下载错误", 0);
            stopSelf();
            // The default return value keeps the sticky restart mode, which is why a null intent
            // can arrive here.
            return super.onStartCommand(intent, flags, startId);
        }

        // The key must match the one UpdateActivity uses when it starts this service.
        downLoadUrl = intent.getStringExtra("downLoadUrl");

        notifyUser("正在下载", 0);

        startDownload(downLoadUrl);

        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(String downLoadUrl) {

        // The single argument is only the file name, so OkGo picks the folder, and onSuccess reads
        // the real path from the response.
        OkGo.<File>get(downLoadUrl).execute(new FileCallback("GhApp.apk") {
            @Override
            public void onSuccess(Response<File> response) {
                filePath = response.body().getPath();
                // The installer intent is built from the path stored just above, so the order of
                // these two steps matters.
                mNotificationManager.cancel(notifyID);
                PendingIntent pendingIntent = getContentIntent();
                try {
                    // Fires the installer at once, without waiting for a tap; if the intent was
                    // cancelled, the trace is printed and the service still stops.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                stopSelf();
            }

            @Override
            public void onError(Response<File> response) {
                notifyUser("下载错误", 0);
                RxBus.getDefault().post(new DownloadState.DownloadFail(downLoadUrl));
                stopSelf();
                super.onError(response);
            }

            @Override
            public void downloadProgress(Progress progress) {
                // Same percent formula as DownloadService, e.g. 3 MB of 4 MB gives 75; an unknown
                // total reports 0.
                mProgress = progress.totalSize > 0 ? (int) (progress.currentSize * 100 / progress.totalSize) : 0;
                notifyUser("正在下载", mProgress);
                if (mProgress >= 100) {
                    // A second 100% event is posted, so the screen sees 100 at least twice.
                    notifyUser("下载完成", 100);
                    stopSelf();
                }

            }
        });
    }

    /**
     * 发送下载进度
     */
    private void notifyUser(String result, int progress) {
        // The result text is ignored; only the progress number reaches subscribers as a
        // DownLoadProgress event.
        RxBus.getDefault().post(new DownloadState.DownLoadProgress(progress));
    }

    public PendingIntent getContentIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(filePath);
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");

                return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } catch (Exception e) {
            // If building the URI fails, for example because the provider path does not cover the
            // file, the user sees a toast, and a PendingIntent around an empty Intent is returned
            // so send still has something to fire.
            Toast.makeText(context, "安装包解析异常", Toast.LENGTH_SHORT).show();
            return PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
}

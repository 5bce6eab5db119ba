/*
 * Downloads one file per request into the PDF cache folder and reports the outcome over the
 * default RxBus instead of returning it. Callers go through startFileDownLoad, which sends a
 * tagged intent; onStartCommand checks the tag and the URL, then hands off to downloadPdf. The
 * OkGo callbacks post a DownLoadProgress event on each progress tick, and then either a
 * DownloadSuccess event carrying the saved path or a DownloadFail event carrying the URL. The
 * isDownloading flag is shared by these steps, so at most one transfer runs at a time and the
 * service stops itself when the transfer ends.
 */
package com.qualeria.zhgh.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.qualeria.ccb.utils.FileUtils;
import com.qualeria.zhgh.utils.StringUtils;
import com.qualeria.zhgh.utils.ToastUtil;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * see {@link UpdateService}
 *
 */

public class DownloadService extends Service {

    /**
     * Intent action that marks a download request; onStartCommand ignores any intent whose action
     * differs.
     */
    private static final String FILE_DOWNLOAD_URL = "com.qualeria.zhgh.service.extra.FILE_DOWNLOAD_URL";
    /**
     * 下载器
     */
    private DownloadServiceBinder mBinder = new DownloadServiceBinder();
    /**
     * 进度信息
     */
    private int mProgress = 0;
    private int oldProgress = 0;

    /**
     * 文件存储
     */
    private Uri destinationUri;

    /**
     * 异步下载，开始下载
     *
     * @param context
     * @param downloadurl
     */
    public static void startFileDownLoad(Context context, String downloadurl) {

        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(FILE_DOWNLOAD_URL);
        intent.putExtra("downloadurl", downloadurl);
        // Repeated calls reach the same running instance, so a second request during a transfer is
        // turned away by the isDownloading check in downloadPdf.
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With START_NOT_STICKY the system does not recreate the service with a null intent after
        // killing it, so this branch only guards odd deliveries.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }

        String action = intent.getAction();
        if (action != null && action.equals(FILE_DOWNLOAD_URL)) {

            final String downloadurl = intent.getStringExtra("downloadurl");
            // A missing or empty URL starts nothing.
            if (!StringUtils.isEmpty(downloadurl)) {
                downloadPdf(downloadurl);

            }

        }
        return Service.START_NOT_STICKY;
    }

    private String realUrl = "";

    /**
     * Set when a request is sent and cleared only in onSuccess or onError, so it must be reset on
     * both paths or every later request is refused.
     */
    private boolean isDownloading = false;

    private void downloadPdf(final String downloadurl) {

        // Requests are not queued: a busy service shows a toast and drops the new URL.
        if (isDownloading) {

            ToastUtil.showShort("有任务正在下载，请稍后再试");

            return;
        }
        isDownloading = true;
        oldProgress = 0;

        // The saved file name is everything after the last slash, so "a/b/report.pdf" becomes
        // "report.pdf"; a URL with no slash gives lastIndexOf -1, and the whole URL is used as the
        // name.
        OkGo.<File>get(downloadurl)
                .execute(new FileCallback(FileUtils
                        .getPdfCacheFolder(DownloadService.this).getAbsolutePath(), downloadurl.substring(downloadurl.lastIndexOf("/") + 1)) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        isDownloading = false;
                        // Subscribers to DownloadSuccess receive the path that OkGo actually
                        // wrote, not one rebuilt from the URL.
                        String filePath = response.body().getPath();

                        RxBus.getDefault().post(new DownloadState.DownloadSuccess(filePath));
                        stopSelf();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        isDownloading = false;
                        stopSelf();
                        RxBus.getDefault().post(new DownloadState.DownloadFail(downloadurl));
                        super.onError(response);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                        // Percent uses long math before the cast, e.g. 512 of 2048 bytes gives
                        // 51200 / 2048 = 25; when the server sends no length, totalSize is not
                        // positive and 0 is reported.
                        mProgress = progress.totalSize > 0 ? (int) (progress.currentSize * 100 / progress.totalSize) : 0;
                        updateProgress(mProgress);
                        // Reaching 100 stops the service before onSuccess runs, which still posts
                        // the success event.
                        if (mProgress >= 100) {
                            stopSelf();
                        }

                    }
                });
    }

    /**
     * 更新进度
     *
     * @param progress
     */
    private void updateProgress(int progress) {

        RxBus.getDefault().post(new DownloadState.DownLoadProgress(progress));
    }

    public DownloadService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns the binder below, so a bound client can reach this instance through
        // getService.
        return mBinder;
    }

    /**
     * DownloadService's Binder
     * 主要是实现service和activity的数据交互
     */
    public class DownloadServiceBinder extends Binder {
        /**
         * Hands out the running service itself, so the client calls its methods directly on the
         * same process.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}

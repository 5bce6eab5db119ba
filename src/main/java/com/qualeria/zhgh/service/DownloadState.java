/*
 * Event types that each carry one immutable value: progress, a finished file's path, or a failed
 * url. Subscribers tell them apart by class. DownloadSuccess and DownloadFail expose no getter, so
 * a subscriber learns only which of them arrived.
 */
package com.qualeria.zhgh.service;

/**
 * Download events posted on RxBus by UpdateService and DownloadService.
 */
public class DownloadState {

    public static class DownLoadProgress {
        private final int progress;

        public DownLoadProgress(int progress) {
            this.progress = progress;
        }

        public int getProgress() {
            return progress;
        }
    }

    public static class DownloadSuccess {
        private final String filePath;

        public DownloadSuccess(String filePath) {
            this.filePath = filePath;
        }
    }

    public static class DownloadFail {
        private final String url;

        public DownloadFail(String url) {
            this.url = url;
        }
    }
}

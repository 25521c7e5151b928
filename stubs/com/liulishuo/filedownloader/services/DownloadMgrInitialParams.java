// Replaces com.liulishuo.filedownloader.services.DownloadMgrInitialParams (AAR-only downloader): the downloader's start-up settings.
package com.liulishuo.filedownloader.services;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

public class DownloadMgrInitialParams {
    public static class InitCustomMaker {
        private FileDownloadUrlConnection.Creator creator;

        public InitCustomMaker connectionCreator(FileDownloadUrlConnection.Creator creator) {
            this.creator = creator;
            return this;
        }

        public void commit() {
            FileDownloader.getImpl().setConnectionCreator(creator);
        }
    }
}

// Replaces com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException (AAR-only downloader): a download that needs Wi-Fi was started without it.
package com.liulishuo.filedownloader.exception;

public class FileDownloadNetworkPolicyException extends Exception {
    public FileDownloadNetworkPolicyException() {
        super("Only allows downloading this task on the wifi network type");
    }
}

// Replaces com.liulishuo.filedownloader.exception.FileDownloadHttpException (AAR-only downloader): the server answered a download with an error status.
package com.liulishuo.filedownloader.exception;

import java.io.IOException;

public class FileDownloadHttpException extends IOException {
    private final int code;

    public FileDownloadHttpException(int code, String url) {
        super("response code error: " + code + " for " + url);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

// Replaces com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException (AAR-only downloader): not enough free space for a download.
package com.liulishuo.filedownloader.exception;

import java.io.IOException;

public class FileDownloadOutOfSpaceException extends IOException {
    public FileDownloadOutOfSpaceException(long freeSpace, long requiredSpace) {
        super("free space " + freeSpace + " is less than the required " + requiredSpace);
    }
}

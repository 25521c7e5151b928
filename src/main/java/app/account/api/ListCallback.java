/*
 * Declares one call that downloads firmware packages from the URLs, reporting through a
 * FileDownloader listener.
 */
package app.account.api;

import com.liulishuo.filedownloader.FileDownloadListener;

import java.util.ArrayList;

/**
 * Downloads the firmware packages at the given URLs, reporting to the listener.
 */
public interface ListCallback {
    void onListLoaded(FileDownloadListener listener, ArrayList<String> urls);
}

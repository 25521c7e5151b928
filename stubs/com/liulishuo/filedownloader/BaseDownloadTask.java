// Replaces com.liulishuo.filedownloader.BaseDownloadTask (AAR-only downloader): downloads one URL to a file on a background thread and reports to its listener.
package com.liulishuo.filedownloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseDownloadTask implements Runnable {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private String path;
    private boolean pathAsDirectory;
    private FileDownloadListener listener;
    private Object tag;
    private int progressTimes = 100;
    private int minInterval = 10;
    private int retryTimes;
    private boolean forceReDownload;
    private boolean syncCallback;
    private boolean wifiRequired;
    private int id;
    volatile boolean pausing;
    private volatile int soFar;
    private volatile int total;
    private volatile int speed;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
    public BaseDownloadTask setPath(String path) { return setPath(path, false); }
    public BaseDownloadTask setPath(String path, boolean pathAsDirectory) {
        this.path = path;
        this.pathAsDirectory = pathAsDirectory;
        return this;
    }
    /** The target file; a directory path gets the URL's last segment as file name. */
    public String getPath() { return pathAsDirectory ? new File(path, url.substring(url.lastIndexOf('/') + 1)).getPath() : path; }
    public BaseDownloadTask setListener(FileDownloadListener listener) { this.listener = listener; return this; }
    public FileDownloadListener getListener() { return listener; }
    public BaseDownloadTask setTag(Object tag) { this.tag = tag; return this; }
    public Object getTag() { return tag; }
    public BaseDownloadTask setCallbackProgressTimes(int times) { progressTimes = times; return this; }
    public BaseDownloadTask setCallbackProgressMinInterval(int millis) { minInterval = millis; return this; }
    public BaseDownloadTask setAutoRetryTimes(int times) { retryTimes = times; return this; }
    public BaseDownloadTask setForceReDownload(boolean force) { forceReDownload = force; return this; }
    public BaseDownloadTask setSyncCallback(boolean sync) { syncCallback = sync; return this; }
    public BaseDownloadTask setWifiRequired(boolean required) { wifiRequired = required; return this; }
    public int getId() { return id; }
    public int getSoFarBytes() { return soFar; }
    public int getTotalBytes() { return total; }
    /** Speed of the running download in KB/s. */
    public int getSpeed() { return speed; }
    public boolean reuse() { pausing = false; soFar = 0; return true; }

    public int start() {
        // Each start takes the next value of a counter, so getId is 0 before start and a restarted
        // task gets a new id. The library's own task instead derives its id from the URL and the
        // path, and has that id before start.
        id = IDS.incrementAndGet();
        pausing = false;
        FileDownloader.getImpl().running.add(this);
        new Thread(this, "FileDownloader-" + id).start();
        return id;
    }

    public boolean pause() {
        pausing = true;
        return true;
    }

    @Override
    public void run() {
        post(0, null);
        File target = new File(getPath());
        if (target.exists() && !forceReDownload) {
            soFar = total = (int) target.length();
            post(3, null);
            return;
        }
        if (wifiRequired && !onWifi()) {
            post(5, new FileDownloadNetworkPolicyException());
            return;
        }
        post(1, null);
        for (int attempt = 0; ; attempt++) {
            try {
                if (download(target)) post(3, null);
                else post(4, null);
                return;
            } catch (FileDownloadOutOfSpaceException e) {
                post(5, e);
                return;
            } catch (Exception e) {
                if (attempt >= retryTimes || pausing) {
                    post(5, e);
                    return;
                }
            }
        }
    }

    private static boolean onWifi() {
        Context context = FileDownloader.getImpl().context;
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Returns false when paused before the end. */
    private boolean download(File target) throws Exception {
        HttpURLConnection c = FileDownloader.getImpl().creator.create(url);
        try {
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new FileDownloadHttpException(c.getResponseCode(), url);
            total = c.getContentLength();
            File parent = target.getAbsoluteFile().getParentFile();
            parent.mkdirs();
            if (total > 0 && parent.getUsableSpace() < total) throw new FileDownloadOutOfSpaceException(parent.getUsableSpace(), total);
            File temp = new File(target.getPath() + ".temp");
            // Every attempt writes the temp file from byte zero, so a paused download starts over
            // when it is started again. The library's own task instead resumes from the bytes
            // already in its temp file.
            soFar = 0;
            long start = System.currentTimeMillis();
            long lastReport = 0;
            int step = total > 0 && progressTimes > 0 ? Math.max(1, total / progressTimes) : 1;
            int nextReport = step;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (pausing) return false;
                    out.write(buffer, 0, n);
                    soFar += n;
                    long now = System.currentTimeMillis();
                    speed = (int) (soFar / 1024 * 1000L / Math.max(1, now - start));
                    if (progressTimes > 0 && soFar >= nextReport && now - lastReport >= minInterval) {
                        lastReport = now;
                        nextReport = soFar + step;
                        post(2, null);
                    }
                }
            }
            if (total <= 0) total = soFar;
            if (target.exists()) target.delete();
            if (!temp.renameTo(target)) throw new java.io.IOException("cannot move the download to " + target);
            return true;
        } finally {
            c.disconnect();
        }
    }

    private void post(final int event, final Throwable error) {
        if (event >= 3) FileDownloader.getImpl().running.remove(this);
        final int so = soFar, all = total;
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                switch (event) {
                    case 0: listener.pending(BaseDownloadTask.this, so, all); break;
                    case 1: listener.started(BaseDownloadTask.this); break;
                    case 2: listener.progress(BaseDownloadTask.this, so, all); break;
                    case 3: listener.completed(BaseDownloadTask.this); break;
                    case 4: listener.paused(BaseDownloadTask.this, so, all); break;
                    default: listener.error(BaseDownloadTask.this, error); break;
                }
            }
        };
        if (syncCallback) call.run();
        else MAIN.post(call);
    }
}

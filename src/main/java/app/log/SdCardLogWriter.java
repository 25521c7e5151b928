/*
 * Appends timestamped lines to text files under app_log on external storage through one shared
 * writer. writeLog opens a new file on the first write, after the file was closed, or once the
 * file reaches 2 MB. openNewFile closes the old file and starts a timer that runs IdleCloseTask
 * every minute. That task closes the file after a minute without writes. Nothing happens while
 * AppLog is disabled.
 */
package app.log;

import android.os.Environment;
import android.os.SystemClock;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * SDCard日志文件写入者
 */
public class SdCardLogWriter {

    // 文件路径
    public File logFile;
    // 文件写入者
    public BufferedWriter writer;

    // 文件名后标志索引
    public static int fileIndex = 0;
    // 输入前面的时间格式
    public SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.SIMPLIFIED_CHINESE);
    /**
     * Bracketed timestamp with milliseconds, placed before each line with no space.
     */
    public SimpleDateFormat lineFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss:SSS]", Locale.SIMPLIFIED_CHINESE);
    // 最后写入时间
    public volatile long lastWriteTime = SystemClock.elapsedRealtime();
    // 空闲时间后关闭文件的定时任务
    public Timer timer;
    public TimerTask flushTask;

    public static SdCardLogWriter instance = null;

    public SdCardLogWriter() {
    }

    /**
     * Static accessor that IdleCloseTask uses to read the last write time.
     */
    public static long getLastWriteTime(SdCardLogWriter writer) {
        return writer.lastWriteTime;
    }

    public static SdCardLogWriter getInstance() {
        if (null == instance) {
            synchronized (SdCardLogWriter.class) {
                if (null == instance) {
                    instance = new SdCardLogWriter();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭文件
     */
    public synchronized void close() {

        if (!AppLog.isEnabled()) {
            return;
        }

        try {
            if (null != writer) {
                writer.close();
                writer = null;
            }
            logFile = null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each close cancels the timer, so every reopen schedules a new idle task; when
        // IdleCloseTask triggers this close, cancelling only stops its later runs.
        if (null != timer) {
            flushTask.cancel();
            flushTask = null;
            timer.cancel();
            timer = null;
        }

        AppLog.logInfo("CustomLogWriterToSD", "文件写入关闭成功...");
    }

    public final boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * 写入日志字段
     */
    public synchronized void writeLog(String log) {

        if (!AppLog.isEnabled()) {
            return;
        }

        // 如果首次写入文件或者文件过大则创建新文件，否则继续写入原文件
        if ((null == logFile || null == writer || logFile.length() >= 2 * 1024 * 1024) &&
                !openNewFile()
                ) {
            return;
        }

        try {
            writer.write(lineFormat.format(new Date()) + log);
            writer.newLine();

            writer.flush();
            AppLog.logInfo("CustomLogWriterToSD", "写入成功：" + log);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set even when the write threw, so the idle countdown starts from this call.
        lastWriteTime = SystemClock.elapsedRealtime();
    }

    /**
     * 打开新文件
     *
     * @return 是否成功
     */
    public final synchronized boolean openNewFile() {

        if (!AppLog.isEnabled()) {
            return false;
        }

        close();

        try {
            // 获取SDCard路径
            String storagePath = Environment.getExternalStorageDirectory().getPath() + "/app_log/";
            logFile = new File(storagePath, createFileName());

            if (!logFile.exists()) {
                // The folder is checked only when the file is missing, since an existing file
                // implies its folder exists.
                if (!ensureDirectory(storagePath)) {
                    return false;
                }
            }

            writer = new BufferedWriter(new FileWriter(logFile, true));

            if (null == timer) {
                timer = new Timer();
                flushTask = new IdleCloseTask(this);
                // 每分钟执行一次
                timer.schedule(flushTask, 0, 60 * 1000);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        AppLog.logInfo("CustomLogWriterToSD", "创建文件成功，并开始写入...");
        return true;
    }


    /**
     * 创建新日志文件名
     */
    public final synchronized String createFileName() {
        String time = fileNameFormat.format(new Date());
        // The index is static and post-incremented, so two files opened in the same second still
        // differ, e.g. _APP_LOG_0.txt then _APP_LOG_1.txt.
        return time +
                "_APP_LOG_" + fileIndex++ +
                ".txt";
    }
}

/*
 * Appends timestamped log lines to files under app_log on external storage, and does so only when
 * the PRINT_APP_LOG_TO_SDCARD switch is on. A write opens a new file when none is open or the
 * current one reaches 2 MB. Opening a file closes the old one first and then starts a timer that
 * runs LogFlushTask every minute. That task closes the writer after a minute with no writes, so
 * the next write opens a fresh file. The main methods are synchronized, so the timer thread and
 * callers do not interleave.
 */
package app.util;

import app.logging.Logger;
import android.os.Environment;
import android.os.SystemClock;

import app.config2.FeatureSwitch;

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
 *
 * 日志写入类，将应用产生的错误日志打印在sd卡上面
 */

public class SdCardLogWriter {

    /**
     * Read once at class load, so changing the switch later has no effect here.
     */
    public static final boolean enabled = FeatureSwitch.PRINT_APP_LOG_TO_SDCARD.isEnabled();

    private static final int MAX_FILE_SIZE = 2 * 1024 * 1024;  // 2MB
    private static final int FLUSH_INTERVAL = 60 * 1000;  // 60 seconds

    private static final String DIR_NAME = "/app_log/";
    public SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.SIMPLIFIED_CHINESE);
    public SimpleDateFormat entryFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss:SSS]", Locale.SIMPLIFIED_CHINESE);

    public File logFile;
    /**
     * Static counter that only grows, so file names stay distinct even when two files open in the
     * same second.
     */
    public static int fileIndex;  // 当前循环到第index个日志文件，用于生成文件名
    public BufferedWriter fileWriter;
    public static volatile SdCardLogWriter instance;

    public Timer timer;
    public TimerTask flushTask;
    //最后刷新时间
    public volatile long lastFlushTime = SystemClock.elapsedRealtime();

    /**
     * 最后刷新时间
     */
    public static long getLastFlushTime(SdCardLogWriter writer) {
        return writer.lastFlushTime;
    }

    public static SdCardLogWriter getInstance() {

        // Double-checked locking on a volatile field creates one instance.
        if (instance == null) {
            synchronized (SdCardLogWriter.class){
                if (instance == null) {
                    instance = new SdCardLogWriter();
                }
            }
        }
        return instance;
    }

    /***********************
     *
     * 关闭写入
     */
    public synchronized void close() {


        if (!enabled) return;
        try {
            if (fileWriter != null)
            {
                fileWriter.close();
                fileWriter = null;
            }
            logFile = null;

        } catch (IOException e) {
            e.printStackTrace();
        }
        //定时器
        if (timer != null) {
            // Cancels the task and the timer together so a closed writer leaves no timer thread
            // running.
            flushTask.cancel();
            flushTask = null;
            timer.cancel();
            timer = null;
        }
        Logger.debug("CustomLogWriterToSD", "文件写入关闭成功...");
    }

    /*************************************
     * 写入内容
     */
    public synchronized void write(String  message){


        if (!enabled) return;
        boolean result = true;

        // A file of 2097152 bytes or more counts as full, so the next line goes to a new file.
        if ((logFile == null || fileWriter == null || logFile.length() >= MAX_FILE_SIZE)) {
            result = openNewFile();
        }
        if(result){
            try {
                fileWriter.write(entryFormat.format(new Date()) + message);
                fileWriter.newLine();
                // Flushing each line keeps the file current even if the process ends before close.
                fileWriter.flush();
                Logger.debug("CustomLogWriterToSD", "写入成功：" + message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Updated even if the write threw, so a failing writer still counts as active.
            lastFlushTime = SystemClock.elapsedRealtime();
        }
    }

    /***********************************
     *
     * 创建log文件
     */
    public final synchronized boolean openNewFile() {
        if (!enabled){
            return false;
        }
        // The close above clears the timer, so the check below always finds it null and starts a
        // new timer.
        close();
        try {
            String dir = Environment.getExternalStorageDirectory().getPath() + DIR_NAME;

            logFile = new File(dir, buildFileName());
            //文件不存在且目录不可用时放弃写入
            if (!logFile.exists() && !ChannelPaths.ensureDirectory(dir)){
                return false;
            }

            fileWriter = new BufferedWriter(new FileWriter(logFile, true));

            if(timer == null){
                timer = new Timer();
                flushTask = new LogFlushTask(this);
                // First run is immediate, then every 60 seconds.
                timer.schedule(flushTask, 0, FLUSH_INTERVAL);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Logger.debug("CustomLogWriterToSD", "创建文件成功，并开始写入...");
        return true;
    }

    /**********************
     *
     * 创建log文件名
     */
    public final String buildFileName() {
        // For example, with index 3 the name is the formatted timestamp followed by
        // _APP_LOG_3.txt.
        return fileNameFormat.format(new Date()) + "_APP_LOG_" + (fileIndex++) + ".txt";
    }
}

/*
 * Static logging switches plus info and warn wrappers that forward to LogPrinter; SdCardLogWriter
 * reads the enabled flag to decide whether file logging runs.
 */
package app.log;

import frame.gaia.log.LogPrinter;

/**
 * 日志帮助类
 */
public class AppLog {

    public static boolean enabled = true;
    public static boolean debug = false;

    /**
     * Forwards to LogPrinter whatever the enabled flag holds.
     */
    public static void logInfo(String tag, String log) {
        LogPrinter.info(tag, log);
    }

    public static void setEnabled(boolean enabled) {
        AppLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logWarn(String tag, String log) {
        LogPrinter.warn(tag, log);
    }

    public static boolean isDebug() {
        return debug;
    }
}

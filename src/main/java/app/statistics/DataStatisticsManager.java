/*
 * Keeps running byte sums of mobile network and Wi-Fi traffic. refreshData reads the system's send
 * and receive counts for this app's uid and stores them as the new baseline. It then books the
 * difference through record, which picks the network kind from the active connection. Day and
 * month sums read as zero once the stored booking day has passed, while the all-time sums keep
 * growing.
 */
package app.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;

import app.config.SystemConfig;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's data traffic by network kind (mobile network or Wi-Fi): today, this month and in all,
 * kept in SystemConfig. Traffic is taken from the system's count for this app since the
 * last reading and booked to the network kind in use.
 */
public class DataStatisticsManager {
    public static DataStatisticsManager instance;

    public static synchronized DataStatisticsManager getInstance() {
        if (instance == null) {
            instance = new DataStatisticsManager();
        }
        return instance;
    }

    public final SharedPreferences prefs() {
        // Looked up on every call. Only the baseline last_total lives here; the sums live in
        // SystemConfig.
        return CustomApplication.getInstance().getSharedPreferences("data_statistics", Context.MODE_PRIVATE);
    }

    /** Books the traffic since the last reading. */
    public synchronized void refreshData() {
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        // A negative count, which TrafficStats returns when it is unsupported, counts as zero.
        long total = Math.max(rx, 0) + Math.max(tx, 0);
        long last = prefs().getLong("last_total", 0);
        // The baseline is stored before booking. So a baseline of 5000 and a reading of 8000 book
        // 3000, and a later reading of 2000 books 2000.
        prefs().edit().putLong("last_total", total).apply();
        // A total below the last one means the count restarted (after a reboot).
        record(total >= last ? total - last : total);
    }

    public void flush() {
        refreshData();
    }

    /** Books bytes to the network kind in use; a new day or month starts its sum at zero. */
    public synchronized void record(long bytes) {
        // Zero or negative amounts store nothing and leave the booked day unchanged.
        if (bytes <= 0) return;
        ConnectivityManager cm = (ConnectivityManager) CustomApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network, or with any network kind other than Wi-Fi, all bytes go to the
        // mobile sums.
        long wifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? bytes : 0;
        long network = bytes - wifi;
        // The getters run as arguments before the save. They still see the old booking day, so
        // stale day or month sums are reset before the new bytes are added.
        SystemConfig.getInstance().saveTrafficStats(getNetworkTodayFlow() + network, getNetworkMonthFlow() + network,
                getNetworkHistoryFlow() + network, getWifiTodayFlow() + wifi, getWifiMonthFlow() + wifi,
                getWifiHistoryFlow() + wifi, today());
    }

    public static String today() {
        // Eight digits of year, month and day, in the US locale so the digits are plain ASCII.
        // ofToday and ofMonth compare against this form.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** A sum of today or this month counts only while the day of the last booking is still in it. */
    public final long ofToday(long sum) {
        return today().equals(SystemConfig.getInstance().getCurrentTime()) ? sum : 0;
    }

    public final long ofMonth(long sum) {
        String booked = SystemConfig.getInstance().getCurrentTime();
        // A stored day that is not eight characters long yields zero. Otherwise its first six
        // characters, the year and month, must begin today's text.
        return booked.length() == 8 && today().startsWith(booked.substring(0, 6)) ? sum : 0;
    }

    public long getNetworkTodayFlow() {
        return ofToday(SystemConfig.getInstance().getMobileTodayTraffic());
    }

    public long getNetworkMonthFlow() {
        return ofMonth(SystemConfig.getInstance().getMobileMonthTraffic());
    }

    public long getNetworkHistoryFlow() {
        return SystemConfig.getInstance().getMobileHistoryTraffic();
    }

    public long getWifiTodayFlow() {
        return ofToday(SystemConfig.getInstance().getWifiTodayTraffic());
    }

    public long getWifiMonthFlow() {
        return ofMonth(SystemConfig.getInstance().getWifiMonthTraffic());
    }

    public long getWifiHistoryFlow() {
        return SystemConfig.getInstance().getWifiHistoryTraffic();
    }

    /** Forgets the sums; the system's count read last stays the starting point. */
    public synchronized void clear() {
        SystemConfig.getInstance().saveTrafficStats(0, 0, 0, 0, 0, 0, today());
    }

    public String formatFlow(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // Steps in powers of 1024 with two decimals. For example, 1536 gives "1.50 KB", and 1023
        // stays "1023 B".
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2f KB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2f MB", bytes / 1024.0 / 1024);
        return String.format(Locale.US, "%.2f GB", bytes / 1024.0 / 1024 / 1024);
    }
}

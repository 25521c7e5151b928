package app.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's data traffic by network kind (mobile network or Wi-Fi): today, this month and in all,
 * kept in shared preferences. Traffic is taken from the system's count for this app since the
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
        return CustomApplication.getInstance().getSharedPreferences("data_statistics", Context.MODE_PRIVATE);
    }

    /** Books the traffic since the last reading. */
    public synchronized void refreshData() {
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        long total = Math.max(rx, 0) + Math.max(tx, 0);
        long last = prefs().getLong("last_total", 0);
        prefs().edit().putLong("last_total", total).apply();
        // A total below the last one means the count restarted (after a reboot).
        record(total >= last ? total - last : total);
    }

    public void flush() {
        refreshData();
    }

    /** Books bytes to the network kind in use; a new day or month starts its sum at zero. */
    public synchronized void record(long bytes) {
        if (bytes <= 0) return;
        ConnectivityManager cm = (ConnectivityManager) CustomApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        String kind = info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "network";
        prefs().edit().putString(kind + "_day", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))
                .putLong(kind + "_today", get(kind, "today") + bytes)
                .putLong(kind + "_month", get(kind, "month") + bytes)
                .putLong(kind + "_history", get(kind, "history") + bytes)
                .apply();
    }

    /** A sum of today or this month counts only while the day of the last booking is still in it. */
    public final long get(String kind, String sum) {
        SharedPreferences p = prefs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String booked = p.getString(kind + "_day", "");
        if (sum.equals("today") && !day.equals(booked)) return 0;
        if (sum.equals("month") && !(booked.length() == 8 && day.startsWith(booked.substring(0, 6)))) return 0;
        return p.getLong(kind + "_" + sum, 0);
    }

    public long getNetworkTodayFlow() {
        return get("network", "today");
    }

    public long getNetworkMonthFlow() {
        return get("network", "month");
    }

    public long getNetworkHistoryFlow() {
        return get("network", "history");
    }

    public long getWifiTodayFlow() {
        return get("wifi", "today");
    }

    public long getWifiMonthFlow() {
        return get("wifi", "month");
    }

    public long getWifiHistoryFlow() {
        return get("wifi", "history");
    }

    /** Forgets the sums; the system's count read last stays the starting point. */
    public synchronized void clear() {
        long last = prefs().getLong("last_total", 0);
        prefs().edit().clear().putLong("last_total", last).apply();
    }

    public String formatFlow(long bytes) {
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.2f KB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2f MB", bytes / 1024.0 / 1024);
        return String.format(Locale.US, "%.2f GB", bytes / 1024.0 / 1024 / 1024);
    }
}

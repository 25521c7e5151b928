/*
 * Every show method ends in showMessage, which writes label(...) into the window's info text. The
 * status and error variants differ only in where the message comes from: a string resource, a
 * plain string, or an ErrorPair described by ErrorMessages. The other static helpers are separate
 * checks for screen size, storage, units, point geometry and address input.
 */
package app.playback.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Locale;

import app.error.ErrorMessages;
import app.liveview.PlayItem;
import app.ui.widget.ToastHelper;
import app.util.ChannelPaths;
import app.util.IpAddressValidator;
import frame.gaia.error.ErrorPair;

/**
 * Shows a play window's device and channel name with its state ("Front door - 2  Starting live
 * view") in the text under the window, and holds the screen, storage and input checks the play
 * screens share. A message shown with toast set also pops up as a toast.
 */
public class DeviceNameFormatter {

    /**
     * Example: "Cam", channel 1 and "Offline" give "Cam - 1  Offline", and a null or empty message
     * gives "Cam - 1". The channel is printed through string concatenation, so any object works
     * and null prints as "null".
     */
    public static String label(String deviceName, Object channel, String message) {
        String text = deviceName + " - " + channel;
        return message == null || message.isEmpty() ? text : text + "  " + message;
    }

    public static void setText(PlayItem item, String text) {
        item.getContainer().getWindowInfoText().setText(text);
    }

    public static void showMessage(PlayItem item, String deviceName, Object channel, String message, boolean toast) {
        setText(item, label(deviceName, channel, message));
        // A toast needs toast set and a non-null message, and the text under the window is written
        // either way.
        if (toast && message != null) {
            ToastHelper.showToast(item.getContainer().getContext(), message, 0);
        }
    }

    /** resId -1 shows the names alone. */
    public static void showStatus(PlayItem item, String deviceName, Object channel, int resId, boolean toast) {
        String message = resId == -1 ? null : item.getContainer().getContext().getString(resId);
        showMessage(item, deviceName, channel, message, toast);
    }

    public static void showStatusText(PlayItem item, String deviceName, Object channel, int resId, boolean toast) {
        showStatus(item, deviceName, channel, resId, toast);
    }

    public static void showError(PlayItem item, String deviceName, Object channel, int resId, boolean toast) {
        showStatus(item, deviceName, channel, resId, toast);
    }

    public static void showError(PlayItem item, String deviceName, Object channel, String error, boolean toast) {
        showMessage(item, deviceName, channel, error, toast);
    }

    public static void showError(PlayItem item, String deviceName, Object channel, ErrorPair error, boolean toast) {
        // showErrorText and showTalkError below take exactly this path.
        showMessage(item, deviceName, channel, ErrorMessages.getInstance().describe(error), toast);
    }

    public static void showErrorText(PlayItem item, String deviceName, Object channel, ErrorPair error, boolean toast) {
        showError(item, deviceName, channel, error, toast);
    }

    public static void showTalkError(PlayItem item, String deviceName, Object channel, ErrorPair error, boolean toast) {
        showError(item, deviceName, channel, error, toast);
    }

    /** The names with a note after them, such as the play speed; a null note shows the names alone. */
    public static void format(PlayItem item, String deviceName, Object channel, String note) {
        showMessage(item, deviceName, channel, note, false);
    }

    /** The window's own device and channel name, with no state. */
    public static void apply(PlayItem item) {
        // The device name comes from the item's live stream and the channel name from its
        // playback.
        format(item, item.getLiveStream().getName(), item.getPlayback().getName(), null);
    }

    public static void showInfo(PlayItem item, Object device, Object channel) {
        apply(item);
    }

    public static void showWindowInfo(PlayItem item, Object device, Object channel) {
        apply(item);
    }

    public static void hideStatus(PlayItem item) {
        setText(item, "");
    }

    /** Ends the window's toolbar time (5 s untouched) and leaves the names under it. */
    public static void hidePreview(PlayItem item, Object device, Object channel) {
        item.setToolbarVisible(false);
        apply(item);
    }

    public static void hidePlayback(PlayItem item, Object device, Object channel) {
        hidePreview(item, device, channel);
    }

    /** A serial number as typed: upper case, letters and digits only. */
    public static String format(String serial) {
        // Locale.US keeps the case mapping free of locale rules such as the Turkish dotted i.
        // Example: "ab-12 cd" becomes "AB12CD". A null serial throws.
        return serial.toUpperCase(Locale.US).replaceAll("[^A-Z0-9]", "");
    }

    /** The height the play screen may use: the whole display in landscape, else less the status bar. */
    public static int getScreenHeight(Activity activity, boolean lockedOrTablet, boolean landscape) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: a 1920 pixel display with a 72 pixel status bar gives 1848 in portrait and 1920
        // in landscape.
        return landscape ? metrics.heightPixels : metrics.heightPixels - getStatusBarHeight(activity);
    }

    public static int calculateHeight(Activity activity, boolean tablet, boolean landscape) {
        return getScreenHeight(activity, tablet, landscape);
    }

    /** Phones (smallest width under 600 dp) are held in portrait, tablets are not. */
    public static boolean shouldForcePortrait(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.smallestScreenWidthDp < 600;
    }

    public static boolean isStorageAvailable() {
        // Only mounted external storage counts, so a read-only mount reports another state and
        // returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageReady() {
        return isStorageAvailable();
    }

    /** Free bytes where pictures and videos are saved. */
    public static long getAvailableSpace() {
        return new StatFs(ChannelPaths.getBaseDir()).getAvailableBytes();
    }

    public static int dpToPx(Context context, int dp) {
        // The result is truncated: at density 1.5, 3 dp is 4.5 px and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the system dimension was not found, and the height is then taken as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static double distance(float[] a, float[] b) {
        // Only the first two values of each array are used, as x and y, so (0,0) to (3,4) gives 5.
        return Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    /** Ray casting: whether (px, py) lies inside the polygon of the first n points. */
    public static boolean isPointInPolygon(int n, float[] x, float[] y, float px, float py) {
        boolean inside = false;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            // An edge counts when its ends lie on opposite sides of py, which also keeps y[j] -
            // y[i] non-zero, and when its crossing lies right of px. Example: the square (0,0),
            // (2,0), (2,2), (0,2) with the point (1,1) has only the edges at x=0 and x=2
            // straddling y=1. Only x=2 is right of 1, so one toggle leaves the point inside.
            if ((y[i] > py) != (y[j] > py) && px < (x[j] - x[i]) * (py - y[i]) / (y[j] - y[i]) + x[i]) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static boolean isValidIp(String ip) {
        return IpAddressValidator.isValidIpAddress(ip);
    }

    /** Four dotted numbers up to 255 whose bits are ones followed by zeros, at least one one. */
    public static boolean isValidSubnetMask(String mask) {
        // The pattern fixes four groups of one to three digits, so parseInt cannot fail, but a
        // value such as 300 still needs the check below.
        if (mask == null || !mask.trim().matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            return false;
        }
        long bits = 0;
        for (String part : mask.trim().split("\\.")) {
            int value = Integer.parseInt(part);
            if (value > 255) {
                return false;
            }
            // A long holds the 32 bits with no sign.
            bits = (bits << 8) | value;
        }
        long zeros = ~bits & 0xFFFFFFFFL;
        return bits != 0 && (zeros & (zeros + 1)) == 0;
    }
}

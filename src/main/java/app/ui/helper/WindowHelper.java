/*
 * Switches the activity window between full screen and normal, and keeps the play area's last
 * laid-out left and top corner in static fields that any caller can read. applyWindowFlags is a
 * second name for setupWindow.
 */
package app.ui.helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window state of the main screen: full screen or not, and where the play area was last laid out.
 */
public class WindowHelper {

    /**
     * These are static, so one value is shared by all activities; they hold whatever updateLayout
     * last stored, and 0 before its first call.
     */
    public static int layoutLeft;
    public static int layoutTop;

    /**
     * FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so one is added and the other cleared.
     */
    public static void setupWindow(Activity activity, boolean fullscreen) {
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void applyWindowFlags(Activity activity, boolean fullscreen) {
        setupWindow(activity, fullscreen);
    }

    public static void updateLayout(int left, int top) {
        layoutLeft = left;
        layoutTop = top;
    }
}

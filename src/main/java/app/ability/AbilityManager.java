package app.ability;

import android.content.Context;
import android.content.SharedPreferences;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

/**
 * The playback abilities the user chose in the local settings, kept in shared preferences:
 * hardware decoding (also used for the players' picture filter), the tablet layout mode and the
 * screen orientation (-1 not set, 0 portrait, 1 free).
 */
public class AbilityManager {
    public static AbilityManager instance;

    public static synchronized AbilityManager getInstance() {
        if (instance == null) {
            instance = new AbilityManager();
        }
        return instance;
    }

    public final SharedPreferences prefs() {
        return CustomApplication.getInstance().getSharedPreferences("ability", Context.MODE_PRIVATE);
    }

    public boolean isHardDecodeEnabled() {
        return prefs().getBoolean("hard_decode", false);
    }

    public void setHardDecodeEnabled(boolean enabled) {
        prefs().edit().putBoolean("hard_decode", enabled).apply();
    }

    public void apply(boolean hardDecode) {
        setHardDecodeEnabled(hardDecode);
    }

    public boolean isEnabled() {
        return isHardDecodeEnabled();
    }

    public boolean isFilterEnabled() {
        return isHardDecodeEnabled();
    }

    public int getTabletMode() {
        return prefs().getInt("tablet_mode", 0);
    }

    public void apply(int tabletMode) {
        prefs().edit().putInt("tablet_mode", tabletMode).apply();
    }

    public int getOrientation() {
        return prefs().getInt("orientation", -1);
    }

    public void setOrientation(int orientation) {
        prefs().edit().putInt("orientation", orientation).apply();
    }
}

/*
 * Keeps the user's playback abilities. The hard-decode switch is read and written through
 * SystemConfig, while tablet mode and orientation go to the private shared-preferences file
 * "ability". isEnabled and isFilterEnabled both report the hard-decode switch. The two apply
 * overloads are chosen by argument type: a boolean sets hard decode and an int sets tablet mode.
 */
package app.ability;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.SystemConfig;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

/**
 * The playback abilities the user chose in the local settings: hardware decoding (kept in
 * SystemConfig, also used for the players' picture filter) and, in shared preferences, the tablet
 * layout mode and the screen orientation (-1 not set, 0 portrait, 1 free).
 */
public class AbilityManager {
    public static AbilityManager instance;

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot build two.
     */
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
        return SystemConfig.getInstance().getHardDecode();
    }

    public void setHardDecodeEnabled(boolean enabled) {
        SystemConfig.getInstance().setHardDecode(enabled);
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
        // Reads 0 when the key was never written.
        return prefs().getInt("tablet_mode", 0);
    }

    public void apply(int tabletMode) {
        // SharedPreferences.apply writes asynchronously, so the new value can be read at once but
        // reaches disk later.
        prefs().edit().putInt("tablet_mode", tabletMode).apply();
    }

    public int getOrientation() {
        return prefs().getInt("orientation", -1);
    }

    public void setOrientation(int orientation) {
        prefs().edit().putInt("orientation", orientation).apply();
    }
}

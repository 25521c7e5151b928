/*
 * Maps UpgradeStatus ordinals to small ints: DOWNLOADING_FIRMWARE to 1, UPGRADING_DEVICE to 2, and
 * every other status to the default 0.
 */
package app.ui.upgrade;

import app.upgrade.UpgradeStatus;

/**
 * 状态转换
 */
public class StatusSwitchMap {
    public static final int[] STATUS_INDEXES = new int[UpgradeStatus.values().length];

    static {
        // Each entry has its own try, so a missing constant skips only that entry.
        try {
            STATUS_INDEXES[UpgradeStatus.DOWNLOADING_FIRMWARE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            STATUS_INDEXES[UpgradeStatus.UPGRADING_DEVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}

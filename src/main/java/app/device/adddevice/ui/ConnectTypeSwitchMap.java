/*
 * Holds two int arrays, indexed by enum ordinal, that turn ConnectionType and DeviceStatus
 * constants into case numbers 1 to 4 for switch statements. Both are filled once, in the static
 * initializer, when the class loads.
 */
package app.device.adddevice.ui;

import app.config2.ConnectionConfig;

// Ordinal lookup tables for switches over the ConnectionConfig enums.
public class ConnectTypeSwitchMap {
    /**
     * Sized by values().length so every ordinal fits; slots not assigned below keep 0. Example:
     * DDNS maps to 1 and HIK_CONNECT to 4.
     */
    public static final int[] $SwitchMap$app$config2$ConnectionConfig$ConnectionType =
            new int[ConnectionConfig.ConnectionType.values().length];
    public static final int[] $SwitchMap$app$config2$ConnectionConfig$DeviceStatus;

    static {
        // Each assignment has its own try, so a constant that cannot be resolved at run time
        // (NoSuchFieldError) leaves only its own slot at 0 and the rest are still filled.
        try {
            $SwitchMap$app$config2$ConnectionConfig$ConnectionType[ConnectionConfig.ConnectionType.DDNS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$config2$ConnectionConfig$ConnectionType[ConnectionConfig.ConnectionType.IP_DOMAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$config2$ConnectionConfig$ConnectionType[ConnectionConfig.ConnectionType.IPSERVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$config2$ConnectionConfig$ConnectionType[ConnectionConfig.ConnectionType.HIK_CONNECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // DeviceStatus table: NORMAL 1, UN_EXIST 2, OFFLINE 3, NOT_IN_CURRENT_AREA 4, created here
        // rather than at its declaration and filled with the same per-entry guard.
        $SwitchMap$app$config2$ConnectionConfig$DeviceStatus = new int[ConnectionConfig.DeviceStatus.values().length];
        try {
            $SwitchMap$app$config2$ConnectionConfig$DeviceStatus[ConnectionConfig.DeviceStatus.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$config2$ConnectionConfig$DeviceStatus[ConnectionConfig.DeviceStatus.UN_EXIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$config2$ConnectionConfig$DeviceStatus[ConnectionConfig.DeviceStatus.OFFLINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$config2$ConnectionConfig$DeviceStatus[ConnectionConfig.DeviceStatus.NOT_IN_CURRENT_AREA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}

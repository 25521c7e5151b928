/*
 * Declares the firmware-upgrade operations on a device. The handle returned by upgrade is what the
 * progress, state and close calls take, while reboot and recordEvent stand apart from it.
 */
package app.account.api;

import app.device.api.DeviceDetail;

/**
 * Firmware upgrade of a device through the device SDK, and the upgrade report to the report server.
 */
public interface DeviceActionHandler {
    void updateUrl(String url);

    /** Starts the upgrade with the firmware file; the upgrade handle, or -1. */
    int upgrade(DeviceDetail item, String filename);

    int getUpgradeProgress(int handle);

    int getUpgradeState(int handle);

    void reboot(DeviceDetail item);

    boolean closeUpgradeHandle(int handle);

    /** Reports one upgrade event (check, download, upgrade, reconnect) with its result code. */
    void recordEvent(String sid, int period, String dt, String fc, String s, int result, long time);
}

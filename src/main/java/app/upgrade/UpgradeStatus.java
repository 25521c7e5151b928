/*
 * Stages and outcomes of a firmware download and a device upgrade.
 */
package app.upgrade;

public enum UpgradeStatus {
    NOT_START, DOWNLOADING_FIRMWARE, UPGRADING_DEVICE, UPDGRADE_FAILED, DOWNLOAD_FAILED, DOWNLOAD_SUCCESS, UPGRADE_SUCCESS
}

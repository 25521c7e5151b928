/*
 * Holds one stored row of device upgrade data as public fields reached through two sets of
 * accessors: the firmware-named getters and setters, and the report-named ones further down. Both
 * sets read and write the very same fields, so a value written through one name is read back
 * through the other and there is only one value per column. The report view handles the creation
 * time as decimal text while the row keeps it as a long.
 */
package app.db.model;

public class CountryGroupRecord {
    public long deviceId;
    /**
     * The string fields start empty rather than null, so a record built without setters still
     * returns non-null text; deviceType alone starts null.
     */
    public String updateSid = "";
    public String shortSn = "";
    public String oldFirmwareCode = "";
    public String oldFirmwareVersion = "";
    public long oldFirmwareBuildTime;
    public String deviceType;
    public long createTime;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getUpdateSid() {
        return updateSid;
    }

    public void setUpdateSid(String updateSid) {
        this.updateSid = updateSid;
    }

    public String getShortSn() {
        return shortSn;
    }

    public void setShortSn(String shortSn) {
        this.shortSn = shortSn;
    }

    public String getOldFirmwareCode() {
        return oldFirmwareCode;
    }

    public void setOldFirmwareCode(String oldFirmwareCode) {
        this.oldFirmwareCode = oldFirmwareCode;
    }

    public String getOldFirmwareVersion() {
        return oldFirmwareVersion;
    }

    public void setOldFirmwareVersion(String oldFirmwareVersion) {
        this.oldFirmwareVersion = oldFirmwareVersion;
    }

    public long getOldFirmwareBuildTime() {
        return oldFirmwareBuildTime;
    }

    public void setOldFirmwareBuildTime(long oldFirmwareBuildTime) {
        this.oldFirmwareBuildTime = oldFirmwareBuildTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    // The upgrade report view of the same row: the device is named by its timestamp, the stored
    // SID is the cloud account, and the upgrade time is the report's creation time in ms.
    public long getDeviceTimestamp() {
        return deviceId;
    }

    public void setDeviceTimestamp(long deviceTimestamp) {
        this.deviceId = deviceTimestamp;
    }

    public String getCloudAccount() {
        return updateSid;
    }

    public void setCloudAccount(String cloudAccount) {
        this.updateSid = cloudAccount;
    }

    public String getShortSerialNo() {
        return shortSn;
    }

    public void setShortSerialNo(String shortSerialNo) {
        this.shortSn = shortSerialNo;
    }

    public String getFirmwareCode() {
        return oldFirmwareCode;
    }

    public void setFirmwareCode(String firmwareCode) {
        this.oldFirmwareCode = firmwareCode;
    }

    /**
     * The report view has setters only for version and build date, so reading them back goes
     * through getOldFirmwareVersion and getOldFirmwareBuildTime.
     */
    public void setFirmwareVersion(String firmwareVersion) {
        this.oldFirmwareVersion = firmwareVersion;
    }

    public void setFirmwareBuildDate(long firmwareBuildDate) {
        this.oldFirmwareBuildTime = firmwareBuildDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the decimal text of createTime, e.g. 1234 gives "1234", and an unset record gives
     * "0".
     */
    public String getUpgradeTime() {
        return String.valueOf(createTime);
    }

    /**
     * Text that is not a whole decimal long, such as "12.5", an empty string or null, sets
     * createTime to 0 instead of throwing; "42" sets it to 42.
     */
    public void setUpgradeTime(String upgradeTime) {
        try {
            this.createTime = Long.parseLong(upgradeTime);
        } catch (NumberFormatException e) {
            this.createTime = 0;
        }
    }
}

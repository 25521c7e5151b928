// Stands in for the firmware update library's answer: whether newer firmware exists (1) and its package.
package com.mobile.deviceupdate.entity;

public class UpdateInfo {
    public int needUpdate;
    public String version = "";
    public String packageUrl = "";
    public String packageSize = "0";
    public String md5 = "";
    public String desc = "";

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getMd5() {
        return md5;
    }

    public String getDesc() {
        return desc;
    }
}

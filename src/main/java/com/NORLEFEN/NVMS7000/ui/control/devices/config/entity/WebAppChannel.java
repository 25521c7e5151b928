/*
 * Plain holder for one channel's number, name and enabled flag. A new instance has number -1, an
 * empty name and is enabled until its setters change them.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.config.entity;

/**
 * Channel information
 */
public class WebAppChannel {
    public int mChannelNo = -1;
    public String mName = "";
    public boolean mEnable = true;


    public int getChannelNo() {
        return mChannelNo;
    }

    public String getName() {
        return mName;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setChannelNo(int mChannelNo) {
        this.mChannelNo = mChannelNo;
    }

    public void setEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

}

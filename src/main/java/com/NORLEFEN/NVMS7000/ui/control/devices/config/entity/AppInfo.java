/*
 * Holds a device's connection values, channel list and settings, with plain getters and setters. A
 * new instance has an empty host, user name and password, port 8000, zero channel and alarm-input
 * counts, an empty channel list and capability map, and a null skin and language. Collections are
 * held by reference: getChannelList and getCapabilities return the live objects, so changes made
 * by callers show up here. The setters replace a collection with whatever is passed, including
 * null.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.config.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * App information
 */
public class AppInfo {
    public String mHostName = "";
    public int mDevicePort = 8000;
    public String mUserName = "";
    public String mPassword = "";
    public int mAnalogChannelNum;// Number of analog channels
    public int mAnalogAlarmInputNum;
    /**
     * Nothing in this class ties the size of this list to mAnalogChannelNum; each is set
     * separately.
     */
    public ArrayList<WebAppChannel> mChannelList = new ArrayList<>();
    public String mSkin;
    public String mLanguage;
    /**
     * Keyed by string; get on an absent key returns null rather than false, so callers must handle
     * both.
     */
    public HashMap<String, Boolean> mCapabilities = new HashMap<>();


    public int getAnalogAlarmInputNum() {
        return mAnalogAlarmInputNum;
    }

    public int getAnalogChannelNum() {
        return mAnalogChannelNum;
    }

    public HashMap<String, Boolean> getCapabilities() {
        return mCapabilities;
    }

    public ArrayList<WebAppChannel> getChannelList() {
        return mChannelList;
    }

    public int getDevicePort() {
        return mDevicePort;
    }

    public String getHostName() {
        return mHostName;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getSkin() {
        return mSkin;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setAnalogAlarmInputNum(int mAnalogAlarmInputNum) {
        this.mAnalogAlarmInputNum = mAnalogAlarmInputNum;
    }

    public void setAnalogChannelNum(int mAnalogChannelNum) {
        this.mAnalogChannelNum = mAnalogChannelNum;
    }

    public void setCapabilities(HashMap<String, Boolean> mCapabilities) {
        this.mCapabilities = mCapabilities;
    }

    public void setChannelList(ArrayList<WebAppChannel> mChannelList) {
        this.mChannelList = mChannelList;
    }

    public void setDevicePort(int mDevicePort) {
        this.mDevicePort = mDevicePort;
    }

    public void setHostName(String mHostName) {
        this.mHostName = mHostName;
    }

    public void setLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setSkin(String mSkin) {
        this.mSkin = mSkin;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

}

/*
 * Plain holder for one response: a request id, a numeric status with its text, and a body. The
 * strings are null and mStatusCode is 0 until set, so a status of 0 looks the same as an unset
 * one.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.config.entity;

/**
 * Response information
 */
public class ResponseInfo {


    public String  mRequestId ;
    public int mStatusCode ;
    public String mStatusString ;
    public String mData ;

    public String getData() {
        return mData;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusString() {
        return mStatusString;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public void setRequestId(String mRequestId) {
        this.mRequestId = mRequestId;
    }

    public void setStatusCode(int mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    public void setStatusString(String mStatusString) {
        this.mStatusString = mStatusString;
    }

}

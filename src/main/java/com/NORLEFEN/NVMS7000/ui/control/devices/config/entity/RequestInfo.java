/*
 * Plain holder for one request's id, credentials, method, URL and body. Every field is null until
 * set, and each getter returns exactly what its setter stored.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.config.entity;

/**
 * Request information
 */
public class RequestInfo {
    public String  mRequestId ;
    public String  mUsername ;
    public String  mPassword;
    public String  mMethod;
    public String  mUrl ;
    public String  mData;


    public String getData() {
        return mData;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * Read with getRequestID but written with setRequestId; both use the same mRequestId field.
     */
    public String getRequestID() {
        return mRequestId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public void setMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setRequestId(String mRequestId) {
        this.mRequestId = mRequestId;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

}

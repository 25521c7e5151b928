// Stands in for the cloud SDK's probe result: the device found, or the error that the probe met.
package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

public class EZProbeDeviceInfoResult {
    public final EZProbeDeviceInfo info;
    public final BaseException error;

    public EZProbeDeviceInfoResult(EZProbeDeviceInfo info, BaseException error) {
        this.info = info;
        this.error = error;
    }

    public EZProbeDeviceInfo getEZProbeDeviceInfo() {
        return info;
    }

    public BaseException getBaseException() {
        return error;
    }
}

// Stand-in for the discovery SDK's device-found callback (plain stand-in, no native library).
package com.hikvision.sadp;

public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO info);
}

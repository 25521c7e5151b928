// Stand-in for the device SDK's DDNS device status answer (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_CHECK_DDNS_RET {
    public int wRegionID;
    public byte byDevStatus;
}

// Stand-in for the device SDK's alarm output status (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_ALARMOUTSTATUS_V30 {
    public byte[] Output = new byte[96];
}

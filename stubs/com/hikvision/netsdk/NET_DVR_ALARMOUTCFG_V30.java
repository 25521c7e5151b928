// Stand-in for the device SDK's alarm output configuration (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_ALARMOUTCFG_V30 {
    public byte[] sAlarmOutName = new byte[32];
}

// Stand-in for the device SDK's NET_DVR_TIME structure (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_TIME {
    public int dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond;
}

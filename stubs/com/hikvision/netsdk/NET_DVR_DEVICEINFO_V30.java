// Stand-in for the device SDK's login device-info structure (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte[] sSerialNumber = new byte[48];
    public byte byAlarmInPortNum, byAlarmOutPortNum, byDiskNum, byDVRType, byChanNum, byStartChan, byAudioChanNum;
    public byte byIPChanNum, byZeroChanNum, byStartDChan, byHighDChanNum;
    public short wDevType;
}

// Stand-in for the device SDK's stream compression structure (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSION_INFO_V30 {
    public byte byResolution;
    public int dwVideoFrameRate;
    public int dwVideoBitrate;
}

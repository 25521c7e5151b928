// Stand-in for the device SDK's JPEG capture parameters (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_JPEGPARA {
    /** Picture size code (0 CIF, 1 QCIF, 2 4CIF, 3 UXGA, 5 720p, 6 VGA, 7 960p, 9 1080p; others: main stream size). */
    public int wPicSize;
    public int wPicQuality;
}

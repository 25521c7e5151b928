// Stand-in for the device SDK's IP address structure (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_IPADDR {
    public byte[] sIpV4 = new byte[16];
}

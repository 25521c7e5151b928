// Stand-in for the device SDK's PPPoE configuration (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_PPPOECFG {
    public int dwPPPOE;
}

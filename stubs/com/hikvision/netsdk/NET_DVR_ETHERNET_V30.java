// Stand-in for the device SDK's Ethernet configuration (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_ETHERNET_V30 {
    public NET_DVR_IPADDR struDVRIP = new NET_DVR_IPADDR();
    public NET_DVR_IPADDR struDVRIPMask = new NET_DVR_IPADDR();
    public int wDVRPort;
}

// Stand-in for the device SDK's IP-server device answer (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_IPSERVER_RET {
    public byte[] szDevIP = new byte[64];
    public int wCmdPort;
}

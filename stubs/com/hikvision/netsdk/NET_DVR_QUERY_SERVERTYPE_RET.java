// Stand-in for the device SDK's DDNS server-type answer (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_SERVERTYPE_RET {
    public byte[] szSvrAddr = new byte[64];
    public int wSvrPort;
}

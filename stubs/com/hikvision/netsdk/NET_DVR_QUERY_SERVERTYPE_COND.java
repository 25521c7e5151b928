// Stand-in for the device SDK's DDNS server-type query (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_SERVERTYPE_COND {
    public int wSvrType;
    public byte[] szSvrAddr = new byte[64];
    public byte[] szClientVersion = new byte[32];
}

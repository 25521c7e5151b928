// Stand-in for the device SDK's DDNS device query (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_DDNS_COND {
    public byte[] szResolveSvrAddr = new byte[64];
    public byte[] szClientVersion = new byte[32];
    public byte[] szDevNickName = new byte[64];
    public byte[] szDevSerial = new byte[48];
}

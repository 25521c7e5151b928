// Stand-in for the device SDK's IP-server device query (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_IPSERVER_COND {
    public byte[] szResolveSvrAddr = new byte[64];
    public int wResolveSvrPort;
    public byte[] szDevNickName = new byte[64];
    public byte[] szDevSerial = new byte[48];
}

// Stand-in for the device SDK's DDNS country query (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_QUERY_COUNTRYID_COND {
    public short wCountryID;
    public byte[] szSvrAddr = new byte[64];
    public byte[] szClientVersion = new byte[32];
}

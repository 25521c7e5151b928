// Stand-in for the discovery SDK's network-parameter structure (plain stand-in, no native library).
package com.hikvision.sadp;

public class SADP_DEV_NET_PARAM {
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4SubnetMask = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv6Address = new byte[128];
    public byte[] szIPv6Gateway = new byte[128];
    public short wPort;
    public short wHttpPort;
    public byte byDhcpEnabled;
}

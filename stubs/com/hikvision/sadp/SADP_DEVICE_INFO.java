// Stand-in for the discovery SDK's found-device structure (plain stand-in, no native library).
package com.hikvision.sadp;

/** byActivated is 0 for an activated device and 1 for one still to activate; iResult 1 found, 2 changed, 4 refreshed. */
public class SADP_DEVICE_INFO {
    public byte[] szSerialNO = new byte[64];
    public byte[] szMAC = new byte[20];
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4SubnetMask = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv6Address = new byte[46];
    public byte[] szIPv6Gateway = new byte[46];
    public byte[] szDevDesc = new byte[24];
    public byte[] szDeviceSoftwareVersion = new byte[48];
    public byte byActivated, byIPv6MaskLen, byDhcpEnabled, byHCPlatform, byEnableHCPlatform, byModifyVerificationCode;
    public short wHttpPort;
    public int dwPort;
    public int iResult;
}

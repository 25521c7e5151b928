// Stand-in for the discovery SDK's cloud-platform status structure (plain stand-in, no native library).
package com.hikvision.sadp;

public class SADP_HCPLATFORM_STATUS_INFO {
    public byte[] szPassword = new byte[16];
    public byte byEnableHCPlatform;
}

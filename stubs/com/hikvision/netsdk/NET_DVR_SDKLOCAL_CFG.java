// Stand-in for the device SDK's SDK local configuration (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_SDKLOCAL_CFG {
    public byte byEnableAbilityParse;
    public byte byCompatibleType;
    public byte[] byProtectKey = new byte[128];
}

// Stand-in for the discovery SDK's verification-code structure (plain stand-in, no native library).
package com.hikvision.sadp;

public class SADP_VERIFICATION_CODE_INFO {
    public byte[] szPassword = new byte[16];
    public byte[] szVerificationCode = new byte[16];
}

// Stand-in for the discovery SDK's lock-info structure (plain stand-in, no native library).
package com.hikvision.sadp;

/** Attempts left before the device locks itself against wrong admin passwords. */
public class SADP_DEV_LOCK_INFO {
    public byte byRetryTimes;
}

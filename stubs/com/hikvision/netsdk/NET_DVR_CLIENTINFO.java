// Stand-in for the device SDK's live-view client structure (plain stand-in, no native library).
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
    public String sMultiCastIP;
}

// Stands in for the cloud SDK's server details: the push server's address and HTTPS port.
package com.videogo.openapi.bean;

public class EZServerInfo {
    public final String pushAddr;
    public final int pushHttpsPort;

    public EZServerInfo(String pushAddr, int pushHttpsPort) {
        this.pushAddr = pushAddr;
        this.pushHttpsPort = pushHttpsPort;
    }

    public String getPushAddr() {
        return pushAddr;
    }

    public int getPushHttpsPort() {
        return pushHttpsPort;
    }
}

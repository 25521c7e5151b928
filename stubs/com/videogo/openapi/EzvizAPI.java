// Stands in for the cloud SDK's lower-level API: players, server address and the push server's details.
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZServerInfo;

public class EzvizAPI {
    public static final EzvizAPI instance = new EzvizAPI();
    public String serverAddress;
    public String serverPort;

    public static EzvizAPI getInstance() {
        return instance;
    }

    /**
     * streamType is ignored here, unlike the SDK, which plays the stream type it names.
     */
    public EZPlayer createPlayerWithDeviceSerial(String serial, int cameraNo, int streamType) {
        return new EZPlayer(serial, cameraNo);
    }

    public void setServerUrl(String address, String port) {
        serverAddress = address;
        serverPort = port;
    }

    public EZServerInfo getServerInfo() throws BaseException {
        return EZOpenSDK.getInstance().serverInfo();
    }
}

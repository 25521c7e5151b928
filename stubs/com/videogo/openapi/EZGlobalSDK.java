// Stands in for the cloud SDK's international entry point: the same sign-in service stand-in as EZOpenSDK.
package com.videogo.openapi;

public class EZGlobalSDK extends EZOpenSDK {
    public static final EZGlobalSDK instance = new EZGlobalSDK();

    public static EZGlobalSDK getInstance() {
        return instance;
    }

    public void openLoginPage(int areaId) {
        openLoginPage();
    }
}

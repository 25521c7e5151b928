// Stands in for the cloud SDK's access token of the signed-in account.
package com.videogo.openapi.bean;

public class EZAccessToken {
    public final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

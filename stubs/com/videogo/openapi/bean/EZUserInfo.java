// Stands in for the cloud SDK's account details of the signed-in user.
package com.videogo.openapi.bean;

public class EZUserInfo {
    public final String username;
    public final String nickname;
    public final String areaDomain;
    public final String avatarUrl;

    public EZUserInfo(String username, String nickname, String areaDomain, String avatarUrl) {
        this.username = username;
        this.nickname = nickname;
        this.areaDomain = areaDomain;
        this.avatarUrl = avatarUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAreaDomain() {
        return areaDomain;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}

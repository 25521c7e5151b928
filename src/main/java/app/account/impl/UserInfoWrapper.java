/*
 * Wraps the cloud SDK's EZUserInfo. Every getter reads straight from the wrapped object, so the
 * values change only if that object does.
 */
package app.account.impl;

import com.videogo.openapi.bean.EZUserInfo;

/**
 * The signed-in cloud account's user info as the account screens show it.
 */
public class UserInfoWrapper {
    public final EZUserInfo info;

    public UserInfoWrapper(EZUserInfo info) {
        this.info = info;
    }

    public String getUsername() {
        return info.getUsername();
    }

    public String getNickname() {
        return info.getNickname();
    }

    public String getAreaDomain() {
        return info.getAreaDomain();
    }

    public String getAvatarUrl() {
        return info.getAvatarUrl();
    }
}

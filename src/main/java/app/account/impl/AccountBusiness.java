package app.account.impl;

import app.config.SystemConfig;
import app.device.DeviceManager;
import app.player.callback.UserSession;
import app.player.sdk.CloudSdkGateway;
import app.player.sdk.SdkType;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;

import java.util.ArrayList;

/**
 * The cloud account's sign-in state. The cloud SDK's login page signs an account in; login()
 * then takes the SDK's session, reads the account's user info and tells the listeners. Logging
 * out ends the SDK session and forgets the account's cloud devices.
 */
public class AccountBusiness {
    public static AccountBusiness instance;
    public final ArrayList<UserSession.LoginCallback> listeners = new ArrayList<>();
    public AccountSdkType sdkType;
    public UserInfoWrapper userInfo;
    public boolean loggedIn;
    public boolean retry;
    public boolean busy;

    public static synchronized AccountBusiness getInstance() {
        if (instance == null) {
            instance = new AccountBusiness();
        }
        return instance;
    }

    /** Starts the cloud SDK that accounts sign in through. */
    public void setSdkType(AccountSdkType sdkType) {
        this.sdkType = sdkType;
        CloudSdkGateway.init(CustomApplication.getInstance(), null, null, null);
        CloudSdkGateway.setSdkType(SdkType.GLOBAL_SDK_TYPE);
    }

    public void addListener(UserSession.LoginCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(UserSession.LoginCallback listener) {
        listeners.remove(listener);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Sets the sign-in state and tells the listeners (the screens call it on the main thread, e.g. after a logout). */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        for (UserSession.LoginCallback listener : new ArrayList<>(listeners)) {
            listener.onResult(loggedIn);
        }
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /** A session of the SDK's, if an account signed in there. */
    public EZAccessToken getSession() {
        return CloudSdkGateway.getInstance().getAccessToken();
    }

    public boolean isValid() {
        return loggedIn && userInfo != null;
    }

    public void openLoginPage() {
        CloudSdkGateway.getInstance().openLoginPage2(0);
    }

    /** Takes the SDK's session, if any, and tells the listeners whether an account is in. */
    public void login() {
        busy = true;
        refresh();
        SystemConfig.getInstance().setSp7HasLogin(userInfo != null);
        busy = false;
        setLoggedIn(userInfo != null);
    }

    /** Reads the account's user info again; none without a session. */
    public void refresh() {
        if (getSession() == null) {
            userInfo = null;
            return;
        }
        try {
            userInfo = new UserInfoWrapper(CloudSdkGateway.getInstance().getUserInfo2());
        } catch (BaseException e) {
            userInfo = null;
        }
    }

    public void reset() {
        busy = false;
    }

    public UserInfoWrapper getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userInfo == null ? "" : userInfo.getUsername();
    }

    public void clearAccount() {
        loggedIn = false;
        SystemConfig.getInstance().setSp7HasLogin(false);
        userInfo = null;
    }

    public void logout() {
        CloudSdkGateway.getInstance().logout2();
        clearAccount();
        DeviceManager.getInstance().clearDevices();
    }
}

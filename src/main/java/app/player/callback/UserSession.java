package app.player.callback;

import app.player.sdk.SdkType;
import app.account.impl.UserInfoWrapper;

/**
 * 用户登录会话管理接口
 */
public interface UserSession {

    /** 登录回调 */
    interface LoginCallback {
        /**
         * Reports only success or failure; no error detail is passed.
         */
        void onResult(boolean success);
    }

    /** 注册登录回调 */
    void setListener(LoginCallback listener);

    /** 设置重试标记 */
    void setRetry(boolean retryOnFail);

    /** 登录 */
    void login();

    /** 强制重新初始化 */
    void reset();

    /** 是否已登录 */
    boolean isLoggedIn();

    /** 是否正在登录中 */
    boolean isBusy();

    /** 刷新登录状态 */
    void refresh();

    /** 设置 SdkType 配置 */
    void setConfig(SdkType sdkType);

    /** 获取用户信息 */
    UserInfoWrapper getState();

    /** 登出 */
    void logout();

    /** 获取用户名 */
    String getUserName();
}

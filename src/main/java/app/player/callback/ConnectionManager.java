/*
 * Declares login and connect operations, whose login details are reported to a single
 * LoginListener set through setListener.
 */
package app.player.callback;

import android.content.Context;

/**
 * 连接管理器
 */
public interface ConnectionManager {

    /**
     * All three fields start unset: null strings and port -1, a value outside the valid 0–65535
     * port range.
     */
    class LoginInfo {
        public String address = null;
        public String userName = null;
        public int port = -1;
    }

    /**
     * Receives a LoginInfo and nothing else, so any further detail must be read from that object.
     */
    interface LoginListener {
        void onLogin(LoginInfo loginInfo);
    }

    /** 设置登录监听器 */
    void setListener(LoginListener listener);

    /** 登录 */
    boolean login(String userName);

    /** 登录（重载） */
    boolean login(String userName, String password);

    /** 尝试连接 */
    void connect(Context context);

    /** 尝试连接 */
    void connect();
}

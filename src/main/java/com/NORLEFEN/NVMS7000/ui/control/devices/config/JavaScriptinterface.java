/*
 * Bridges page script to native code: once an instance is registered on a WebView, each of its
 * five @JavascriptInterface methods passes its arguments unchanged to the matching
 * JavaScriptCallback method, and does nothing when mCallBack is null.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.config;

import android.webkit.JavascriptInterface;

public class JavaScriptinterface {
    /**
     * Public and not final, so it can be replaced or cleared after the instance is registered; the
     * null checks then make every bridge call a no-op.
     */
    public JavaScriptCallback mCallBack;

    public JavaScriptinterface(JavaScriptCallback cb) {
        mCallBack = cb;
    }

    @JavascriptInterface
    public void sendRequest(String requestJSONStr) {
        if (mCallBack != null) {
            mCallBack.onSendRequest(requestJSONStr);
        }
    }

    @JavascriptInterface
    public void goBack(boolean state) {
        if (mCallBack != null) {
            mCallBack.onGoBackRequested(state);
        }
    }

    @JavascriptInterface
    public void getInfo() {
        if (mCallBack != null) {
            mCallBack.onGetInfoRequested();
        }
    }

    @JavascriptInterface
    public void onFinish() {
        if (mCallBack != null) {
            mCallBack.onFinishRequested();
        }
    }

    @JavascriptInterface
    public void setPassword(String password) {
        if (mCallBack != null) {
            mCallBack.setPassword(password);
        }
    }

    /**
     * WebView calls bridge methods on its own background thread, not the main thread, so
     * implementations must post any view work to the main thread.
     */
    public interface JavaScriptCallback {

        void onSendRequest(String requestJSONStr);

        void onGoBackRequested(boolean state);

        void onGetInfoRequested();

        void onFinishRequested();

        void setPassword(String password);
    }
}

/*
 * Receives calls from the config web page's JavaScript interface and turns them into actions on
 * LocalDeviceConfigActivity. Requests and info lookups go through WebAppDeviceConfigBusiness, and
 * each reply is pushed back into the page by calling a named page function through runJavaScript.
 */
package app.device.config.web;

import app.device.business.WebAppDeviceConfigBusiness;

import com.NORLEFEN.NVMS7000.ui.control.devices.config.JavaScriptinterface;
import com.NORLEFEN.NVMS7000.ui.control.devices.config.LocalDeviceConfigActivity;

public class JsBridge implements JavaScriptinterface.JavaScriptCallback {
    public final LocalDeviceConfigActivity activity;

    public JsBridge(LocalDeviceConfigActivity activity) {
        this.activity = activity;
    }

    /**
    * Installs the back key handler and hides the waiting views.
    */
    @Override
    public void onFinishRequested() {
        // From this point the back key is routed to the page's webViewGoBack.
        activity.webView.setOnKeyListener(new BackKeyListener(this));
        // post queues the hiding on the progress bar's UI thread instead of touching the views
        // from this callback.
        activity.waitProgressBar.post(new ViewHider(this));
    }

    /**
    * Proxies a request of the web page and passes the result to webRequest.
    */
    @Override
    public void onSendRequest(String requestParam)
    {
        // proxyRequest returns the result string directly, so this callback waits until the
        // proxied request finishes.
        String result = WebAppDeviceConfigBusiness.getInstance().proxyRequest(requestParam);
        activity.runJavaScript("webRequest", result);
    }

    /**
    * @param isPageLoaded TRUE if web page loaded; otherwise the activity is finished
    */
    @Override
    public void onGoBackRequested(boolean isPageLoaded)
    {
        // The flag is stored in both cases; only false finishes the activity.
        activity.pageLoaded = isPageLoaded;
        if (!isPageLoaded)
        {
            activity.finish();
        }
    }

    /**
    * Passes the local device info JSON to webSetInfo.
    */
    @Override
    public void onGetInfoRequested() {
        String json = WebAppDeviceConfigBusiness.getInstance().getLocalDeviceInfo();
        activity.runJavaScript("webSetInfo", json);
    }

    @Override
    public void setPassword(String password)
    {
        WebAppDeviceConfigBusiness.getInstance().saveDeviceName(password);
    }
}

/*
 * Shows a bundled HTML configuration page for a local device inside a WebView, but only after the
 * device passes a check. onCreate sets up the WebView and starts LoadDeviceTask. Off the main
 * thread, the task adds the current device to AccountManager and checks it. If the check passes,
 * it removes the device again, exposes jsInterface to page script as "App" and loads the asset
 * page. If it fails, it shows the error and finishes. Page calls reach JsBridge through
 * JavaScriptinterface, and runJavaScript posts calls back into the page.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.config;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.config.web.JsBridge;
import app.device.config.web.JsCallRunnable;
import app.device.config.web.KeyDownChecker;
import app.device.config.web.WebResetRunnable;
import app.error.ErrorMessages;
import app.ui.helper.DeviceInfoHelper;
import frame.gaia.error.ErrorRegistry;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class LocalDeviceConfigActivity extends Activity {

    public WebView webView;
    public RelativeLayout titleBar;
    public JavaScriptinterface jsInterface;
    public LinearLayout waitProgressBar;
    public boolean pageLoaded = false;

    public final void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= 16) {
            UniversalAccessHelper.disableUniversalAccess(webSettings);
        }
    }

    public final void runJavaScript(String methodName, String data) {
        // webView is assigned in onCreate, so a call made before then is dropped here.
        if (webView == null) {
            return;
        }
        // Posting runs the JsCallRunnable on the main thread, so this method can be called from
        // any thread, including the bridge's background thread.
        webView.post(new JsCallRunnable(this, methodName, data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_device_config);

        setRequestedOrientation(CustomApplication.getInstance().getMonitor()
                .isTablet() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webView = findViewById(R.id.local_device_config_webview);
        waitProgressBar = findViewById(R.id.device_config_wait_progress_bar);
        titleBar = findViewById(R.id.title_bar);
        configureWebSettings();
        // Built before the task starts so that onPostExecute can register it.
        jsInterface = new JavaScriptinterface(new JsBridge(this));
        new LoadDeviceTask().execute();
    }

    @Override
    public void onDestroy() {
        // The result is RESULT_OK on every exit, including the finish after a failed check; the
        // WebView reset is posted rather than run inline.
        setResult(RESULT_OK);
        pageLoaded = false;
        webView.post(new WebResetRunnable(this));
        super.onDestroy();
    }

    /**
     * AsyncTask to load device from ui parent activity
     */
    public class LoadDeviceTask extends AsyncTask<Void, Void, Boolean> {
        public DeviceDetail deviceInfo = null;
        public String errorMessage;

        @Override
        public Boolean doInBackground(Void... params) {
            // The device is added first and checked afterwards. errorMessage is filled only when
            // the check fails and stays null on success.
            deviceInfo = LocalDeviceInfoActivity.getCurrentDevice();
            AccountManager.getInstance().addDevice(deviceInfo);

            boolean loginResult = AccountManager.getInstance().checkDevice(deviceInfo);
            if (!loginResult) {
                errorMessage = ErrorMessages.getInstance().describe(ErrorRegistry.getCurrentError());
            }

            return loginResult;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (result) {
                AccountManager.getInstance().removeDevice(deviceInfo);
                // The interface is added before loadUrl so that "App" already exists when the
                // page's scripts first run.
                webView.addJavascriptInterface(jsInterface, "App");
                webView.loadUrl("file:///android_asset/webs/index.html");
            } else {
                // On failure the spinner is hidden, the error is shown and the activity finishes,
                // so no page is ever loaded.
                waitProgressBar.setVisibility(View.GONE);
                DeviceInfoHelper.showError(LocalDeviceConfigActivity.this, errorMessage);
                finish();
            }
        }

        @Override
        public void onPreExecute() {
            waitProgressBar.setVisibility(View.VISIBLE);
            webView.setOnKeyListener(new KeyDownChecker(this));
        }
    }

    @TargetApi(16)
    private static final class UniversalAccessHelper {
        public static void disableUniversalAccess(WebSettings settings) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }
}

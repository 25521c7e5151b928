/*
 * Web client for the final permission screen that loads every requested link in the screen's own
 * web view, then returns whatever the default client decides for that URL.
 */
package app.ui.config;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.NORLEFEN.NVMS7000.ui.control.config.FinalPermissionActivity;

public class FinalPermissionWebClient extends WebViewClient {
    public final FinalPermissionActivity activity;

    public FinalPermissionWebClient(FinalPermissionActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        FinalPermissionActivity.getWebView(this.activity).loadUrl(url);
        return super.shouldOverrideUrlLoading(webView, url);
    }
}

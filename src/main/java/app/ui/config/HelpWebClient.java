/*
 * Web client for the help screen that loads each requested link in the help web view itself and
 * then returns the default client's decision.
 */
package app.ui.config;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.NORLEFEN.NVMS7000.ui.control.config.HelpActivity;

public class HelpWebClient extends WebViewClient {
    public final HelpActivity activity;

    public HelpWebClient(HelpActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        HelpActivity.getWebView(this.activity).loadUrl(url);
        return super.shouldOverrideUrlLoading(webView, url);
    }
}

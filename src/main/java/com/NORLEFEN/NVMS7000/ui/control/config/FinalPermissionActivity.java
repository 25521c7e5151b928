/*
 * Shows the end-user license agreement in a JavaScript-enabled WebView with a custom web client,
 * reusing the help layout. The page is loaded in onStart, not onCreate, so it reloads each time
 * the activity becomes visible, and the locale picks which file. The hardware back key first steps
 * back through the WebView's own page history and falls to the base handling only when no earlier
 * page is left.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.config.FinalPermissionBackListener;
import app.ui.config.FinalPermissionWebClient;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

import java.util.Locale;

public class FinalPermissionActivity extends BaseActivity {
    public WebView webView = null;

    /**
     * Static accessor for the WebView; it stays null until onCreate has looked it up.
     */
    public static WebView getWebView(FinalPermissionActivity activity){
        return activity.webView;
    }

    public final void bindListeners(){
        this.leftButton.setOnClickListener(new FinalPermissionBackListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help_activity);

        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.titleText.setText(R.string.kEndUserLicenseAgreement);

        this.webView = (WebView) this.findViewById(R.id.help_webview);

        WebSettings hlpSetting = this.webView.getSettings();

        hlpSetting.setJavaScriptEnabled(true);

        this.webView.setWebViewClient(new FinalPermissionWebClient(this));

        this.bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();

        Locale locale = this.getResources().getConfiguration().locale;

        String language = locale.getLanguage();
        String country = locale.getCountry();

        // Language zh with country CN, for example zh_CN, loads the cn file; every other locale,
        // including zh_TW and en_US, loads the en file.
        if(language.endsWith("zh") && country.equals("CN")){
            this.webView.loadUrl("file:///android_asset/EULA-Vendor-Software-clean/cn/EULA-Vendor-Software-clean-20170424_cn.htm");
        }else{
            this.webView.loadUrl("file:///android_asset/EULA-Vendor-Software-clean/en/EULA-Vendor-Software-clean-20170424_en.htm");
        }
    }
}

/*
 * Shows a bundled HTML help page in a JavaScript-enabled WebView with a custom web client. The
 * page is picked by locale and loaded once in onCreate. The back key steps back through the
 * WebView's page history first and goes to the base handling only when no earlier page remains.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.config.HelpBackListener;
import app.ui.config.HelpWebClient;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

import java.util.Locale;

/**
 * Silences the lint warning raised by the setJavaScriptEnabled(true) call in onCreate.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HelpActivity extends BaseActivity {
    public WebView webView = null;

    public static WebView getWebView(HelpActivity activity){
        return activity.webView;
    }

    public final void bindListeners(){
        this.leftButton.setOnClickListener(new HelpBackListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.help_activity);

        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.titleText.setText(R.string.kHelp);

        this.webView = (WebView) this.findViewById(R.id.help_webview);

        WebSettings hlpSetting = this.webView.getSettings();

        hlpSetting.setJavaScriptEnabled(true);

        this.webView.setWebViewClient(new HelpWebClient(this));

        Locale locale = this.getResources().getConfiguration().locale;

        String language = locale.getLanguage();
        String country = locale.getCountry();

        // Only language zh with country CN gets help_cn.html; zh_TW or en_US, for example, get
        // help_en.html.
        if(language.endsWith("zh") && country.equals("CN")){
            this.webView.loadUrl("file:///android_asset/help/help_cn.html");
        }else{
            this.webView.loadUrl("file:///android_asset/help/help_en.html");
        }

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
}

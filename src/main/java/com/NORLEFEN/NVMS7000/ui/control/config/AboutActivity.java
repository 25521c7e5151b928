/*
 * Builds the about screen. It shows the app name from the application config, a fixed version and
 * build text, and a privacy-policy line drawn as a coloured, tappable link, and it wires the text
 * views to listeners for licenses, feedback and update checks. The class is also the UpdateHost
 * for the update checker. requestUpdateCheck keeps the Disposable that checkVersion returns, and
 * isActive reports the active flag, which is true from the end of onCreate until onDestroy.
 * onDestroy clears the flag and disposes any check still running before the base teardown.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.update.UpdateHost;
import app.update.UpdateChecker;
import app.ui.config.AboutActionListener;
import app.ui.config.AboutCloseListener;
import app.ui.config.MailFeedbackListener;
import app.ui.config.OpenFinalPermissionListener;
import app.ui.config.OpenLicenseListener;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class AboutActivity extends BaseActivity implements UpdateHost {
    public TextView appNameTextView = null;
    public TextView versionTextView = null;
    public TextView updateTextView = null;
    public TextView newFeatureTextView = null;
    public TextView feedbackTextView = null;
    public TextView licenseTextView = null;
    public TextView privacyPolicyTextView = null;
    /**
     * Null until requestUpdateCheck runs; each call overwrites it, so only the latest check's
     * subscription is held here.
     */
    public Disposable disposable = null;
    public boolean active = false;

    /**
     * Static entry point that lets code holding an activity reference start an update check
     * through the instance method.
     */
    public static void startUpdateCheck(AboutActivity activity){
        activity.requestUpdateCheck();
    }

    @Override
    public boolean isActive(){
        return this.active;
    }

    public final void requestUpdateCheck(){
        this.disposable = UpdateChecker.getInstance().checkVersion(this, true);
    }

    public final void initViews(){
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.titleText.setText(R.string.kAbout);

        this.appNameTextView = (TextView)this.findViewById(R.id.about_app_name);
        this.appNameTextView.setText(CustomApplication.getInstance().getConfig().getAppName());

        this.versionTextView = (TextView)this.findViewById(R.id.about_version_text);
        this.updateTextView = (TextView) this.findViewById(R.id.version_update_textview);
        this.versionTextView.setText(String.format("%s(%s)", "Version 4.7.11", "Build 20200918"));

        this.newFeatureTextView = (TextView) this.findViewById(R.id.about_newfeature_textview);
        this.feedbackTextView = (TextView) this.findViewById(R.id.about_feedback_textview);
        this.licenseTextView = (TextView) this.findViewById(R.id.about_finallincense_textview);
        this.privacyPolicyTextView = (TextView) this.findViewById(R.id.privacy_policy_textview);

        String policyContent = this.getResources().getString(R.string.kPrivacyPolicy);

        SpannableString ss = new SpannableString(policyContent);

        // The link target is chosen from the locale: language ending in zh with country CN, for
        // example zh_CN, takes the first branch, while zh_TW or en_US take the else branch.
        Locale locale = this.getResources().getConfiguration().locale;

        String language = locale.getLanguage();
        String country = locale.getCountry();
        URLSpan urlSpan = null;

        if(language.endsWith("zh") && country.equals("CN")){
            urlSpan = new URLSpan("http://www.brand.example/privacy-policy-connect.html");
        }else{
            urlSpan = new URLSpan("http://www.brand.example/privacy-policy-connect.html");
        }

        // Both spans run from index 0 to the string length, so the whole text is the link and
        // takes the link colour; SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text
        // is inserted at either edge.
        ss.setSpan(urlSpan, 0, policyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.privacy_policy_link_text_color)), 0, policyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.privacyPolicyTextView.setText(ss);
        // Without LinkMovementMethod the URLSpan is drawn but a tap does not open it.
        this.privacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void bindListeners(){
        this.leftButton.setOnClickListener(new AboutCloseListener(this));
        this.newFeatureTextView.setOnClickListener(new OpenLicenseListener(this));
        this.feedbackTextView.setOnClickListener(new MailFeedbackListener(this));
        this.licenseTextView.setOnClickListener(new OpenFinalPermissionListener(this));
        this.updateTextView.setOnClickListener(new AboutActionListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.about_layout);

        this.initViews();

        // Hidden right after initViews looks it up; bindListeners still attaches its click
        // listener, but it cannot be tapped while GONE.
        this.feedbackTextView.setVisibility(View.GONE);

        this.bindListeners();

        // Set last, so isActive is true only once views and listeners are in place.
        this.active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        this.active = false;

        // Covers both cases: no check was ever requested (null), or the check has already finished
        // or been disposed.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}

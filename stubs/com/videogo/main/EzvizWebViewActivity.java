// Stands in for the cloud SDK's sign-in web page: a plain form that signs in (or changes the password) against the cloud stand-in.
package com.videogo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.constant.Config;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

/**
 * Sign-in: "Account", "Password" (and "SMS code" when the settings ask for one), button "Log in"; success
 * broadcasts the SDK's OAUTH_SUCCESS_ACTION to this app and closes the page, failure shows "Error <code>".
 * With the extra changePassword the fields are "Old password" and "New password".
 */
public class EzvizWebViewActivity extends Activity implements View.OnClickListener {
    public boolean changePassword;
    public Button backButton;
    public EditText accountEdit;
    public EditText passwordEdit;
    public EditText smsEdit;
    public Button submitButton;
    public TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changePassword = getIntent().getBooleanExtra("changePassword", false);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        backButton = new Button(this);
        backButton.setText("Back");
        backButton.setVisibility(Config.SHOW_WEBVIEW_BACK_BUTTON ? View.VISIBLE : View.GONE);
        layout.addView(backButton);
        accountEdit = addField(layout, changePassword ? "Old password" : "Account", changePassword);
        passwordEdit = addField(layout, changePassword ? "New password" : "Password", true);
        smsEdit = addField(layout, "SMS code", false);
        smsEdit.setVisibility(!changePassword && EZOpenSDK.getInstance().isSmsRequired() ? View.VISIBLE : View.GONE);
        submitButton = new Button(this);
        submitButton.setText(changePassword ? "Change password" : "Log in");
        layout.addView(submitButton);
        messageText = new TextView(this);
        layout.addView(messageText);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        setContentView(layout);
    }

    public final EditText addField(LinearLayout layout, String hint, boolean secret) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(secret ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        layout.addView(edit);
        return edit;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
            return;
        }
        String first = accountEdit.getText().toString().trim();
        String second = passwordEdit.getText().toString();
        try {
            if (changePassword) {
                EZOpenSDK.getInstance().changePassword(first, second);
            } else {
                EZOpenSDK.getInstance().login(first, second, smsEdit.getText().toString().trim());
                sendBroadcast(new Intent(EZOpenSDK.OAUTH_SUCCESS_ACTION).setPackage(getPackageName()));
            }
            finish();
        } catch (BaseException e) {
            messageText.setText("Error " + e.getErrorCode());
        }
    }
}

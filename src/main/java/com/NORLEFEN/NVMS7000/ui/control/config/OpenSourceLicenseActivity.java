/*
 * Shows the bundled open-source license text in a scrollable TextView. onCreate sets up the title
 * bar, the text view with a ScrollingMovementMethod, and the back listener. onStart reads the
 * asset file line by line through the application's AssetManager and sets the result, so the text
 * is read again each time the screen starts.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.ui.config.OpenSourceLicenseCloseListener;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OpenSourceLicenseActivity extends BaseActivity {

    public TextView licenseTextView = null;

    public final void bindListeners(){
        this.leftButton.setOnClickListener(new OpenSourceLicenseCloseListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.open_source_license_activity_layout);

        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.titleText.setText(R.string.kOpenSourceLicense);

        this.licenseTextView = (TextView) this.findViewById(R.id.open_source_textview);
        this.licenseTextView.setMovementMethod(new ScrollingMovementMethod());

        this.bindListeners();
    }

    @Override
    public void onStart() {
        super.onStart();

        StringBuffer strBuf = new StringBuffer();
        AssetManager asm = CustomApplication.getInstance().getAssets();

        String str = "";

        try{
            BufferedReader reader = new BufferedReader(new InputStreamReader(asm.open("opensourcelicense/OpenSourceLicense.txt")));

            while((str = reader.readLine()) != null){
                // readLine strips line endings, so each line gets a CRLF again; a three-line file
                // yields three CRLF-ended lines.
                strBuf.append(str + "\r\n");
            }
        }catch(IOException e){
            e.printStackTrace();

            Logger.error("CustomLog", "加载开源许可失败：" + e.getMessage());
        }

        // After an IOException, whatever text was read before the failure is still shown; if the
        // file could not be opened, the view is set to an empty string.
        this.licenseTextView.setText(strBuf.toString());
    }
}

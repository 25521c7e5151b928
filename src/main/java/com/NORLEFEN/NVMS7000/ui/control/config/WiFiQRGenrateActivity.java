/*
 * Lets the user enter a Wi-Fi network name, password and encryption type and turns them into a QR
 * code image. On start it asks for fine location permission, and only when that is granted does
 * scanWifiNetworks fill in the connected network's name and guess its encryption from the scan
 * results. The encryption picker is a dialog on tablets and a bottom popup on phones. Text
 * watchers and click listeners call back into the public methods here, which keep the generate
 * button's enabled state in step with the fields. generateQrCode packs the fields into a LoginInfo
 * and renders it at a size derived from the screen.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.config2.WifiConfig;
import app.qrcode.QrCodeGenerator;
import app.device.model.LoginInfo;
import app.ui.widget.CommonDialog;
import app.ui.config.WiFiQRDismissListener;
import app.ui.config.WiFiQRShowTask;
import app.ui.config.WiFiQRActionListener;
import app.ui.config.WifiEncryptionClickListener;
import app.ui.config.NoOpDialogListener;
import app.ui.config.CloseActivityListener;
import app.ui.config.WifiSsidWatcher;
import app.ui.config.WifiPasswordWatcher;
import app.ui.config.WiFiQRGenerateClickListener;
import app.ui.config.WiFiQRHandleClickListener;
import app.ui.config.DismissWiFiQRDialogListener;
import app.ui.permission.FineLocationPermission;
import app.ui.permission.PermissionResultUtil;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

public class WiFiQRGenrateActivity extends BaseActivity {
    public EditText ssidEditText;
    public EditText passwordEditText;
    public TableRow encryptionTypeRow;

    public TextView encryptionTypeText;
    /**
     * Starts as WEP until a scan or the picker changes it. Its ordinal indexes
     * WifiConfig.ENCRYPTION_NAMES and is written into the QR payload's port field.
     */
    public WifiConfig.EncryptionType encryptionType = WifiConfig.EncryptionType.WEP;
    //Encryption selection popup
    public PopupWindow encryptionPopup;
    public CommonDialog encryptionDialog;
    /**
     * Rows of the encryption picker. All three share one click listener, built in
     * inflateEncryptionLayout.
     */
    public RelativeLayout wepLayout, wpaLayout, noneLayout;
    /**
     * Check marks beside the picker rows. updateEncryptionTagSelection keeps at most one of them
     * selected.
     */
    public ImageView wepTag, wpaTag, noneTag;

    public TextView generateButton;
    public ImageView qrImageView;
    //Side length of the QR image in pixels, computed once from the screen size
    public static int qrSize = 0;
    /**
     * Created when the activity is constructed on the main thread, so tasks posted to it run on
     * the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Full-screen overlay added to rootView but kept GONE. A click on it goes to
     * DismissWiFiQRDialogListener.
     */
    public View maskView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_config_layout);

        // Views must be bound first, because the permission path and the listeners below touch
        // these fields.
        bindViews();
        //11 is the request code handled in onRequestPermissionsResult
        FineLocationPermission.requestFineLocation(this, new WiFiQRActionListener(this), 11);
        // Must run before bindListeners, which attaches the dismiss listener only if
        // encryptionPopup already exists.
        inflateEncryptionLayout();
        bindListeners();
    }

    public final void bindViews(){
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.kWiFiConfigTool);

        ssidEditText = (EditText)findViewById(R.id.wifi_name_edittext);
        passwordEditText = (EditText)findViewById(R.id.wifi_password_edittext);
        encryptionTypeRow = (TableRow)findViewById(R.id.encryption_type_tablerow);
        encryptionTypeText = (TextView)findViewById(R.id.encryption_type_textview);
        generateButton = (TextView)findViewById(R.id.wifi_generate_textview);
        qrImageView = (ImageView)findViewById(R.id.qr_image);
        // Inflated without a parent and then added to rootView, so it sits over the activity's
        // content once shown.
        maskView = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
        maskView.setVisibility(View.GONE);
        rootView.addView(maskView);
    }

    public final void bindListeners(){
        leftButton.setOnClickListener(new CloseActivityListener(this));
        ssidEditText.addTextChangedListener(new WifiSsidWatcher(this));

        passwordEditText.addTextChangedListener(new WifiPasswordWatcher(this));
        encryptionTypeRow.setOnClickListener(new WiFiQRGenerateClickListener(this));

        generateButton.setOnClickListener(new WiFiQRHandleClickListener(this));
        maskView.setOnClickListener(new DismissWiFiQRDialogListener(this));
        // On tablets the picker is a dialog and encryptionPopup stays null, so there is nothing to
        // attach here.
        if(null != encryptionPopup)
            encryptionPopup.setOnDismissListener(new WiFiQRDismissListener(this));
    } 

    public final void inflateEncryptionLayout(){
        View encryptionView = LayoutInflater.from(this).inflate(R.layout.wifi_encryption_type_layout, null);

        wepLayout = (RelativeLayout) encryptionView.findViewById(R.id.encryption_type_wep_layout);
        wpaLayout = (RelativeLayout) encryptionView.findViewById(R.id.encryption_type_wpa_layout);
        noneLayout = (RelativeLayout) encryptionView.findViewById(R.id.encryption_type_none_layout);

        wepTag = (ImageView)encryptionView.findViewById(R.id.encryption_type_wep_tag);
        wpaTag = (ImageView)encryptionView.findViewById(R.id.encryption_type_wpa_tag);
        noneTag = (ImageView)encryptionView.findViewById(R.id.encryption_type_none_tag);

        View cancelView = encryptionView.findViewById(R.id.encryption_type_cancel);
        WifiEncryptionClickListener listener = new WifiEncryptionClickListener(this);
        wepLayout.setOnClickListener(listener);
        wpaLayout.setOnClickListener(listener);
        noneLayout.setOnClickListener(listener);
        
       // Tablets hide the layout's own cancel row because the dialog adds a Cancel button. Phones
       // route that row to the shared listener instead.
       if(CustomApplication.getInstance().getMonitor().isTablet()){
           cancelView.setVisibility(View.GONE);
           createEncryptionDialog(encryptionView);
       }else{
           cancelView.setOnClickListener(listener);
           createEncryptionPopup(encryptionView);
       }
    }

    public final void createEncryptionDialog(View view){
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setCustomContent(view);
        // The Cancel button gets NoOpDialogListener, and the dialog can also be closed by back or
        // an outside touch.
        builder.setNegativeButton(R.string.kCancel, new NoOpDialogListener(this)); 
        encryptionDialog = builder.create();
        encryptionDialog.setCanceledOnTouchOutside(true);
        encryptionDialog.setCancelable(true);
    }

    public final void createEncryptionPopup(View view){
        // Spans the full screen width with wrap-content height. The last argument makes the popup
        // non-focusable.
        encryptionPopup = new PopupWindow(view,
                getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        encryptionPopup.setAnimationStyle(R.style.PopupAnimation);
    }

    /**
     * Generate two dimensional code method
     */
    public final void generateQrCode() {
        hideKeyboard(encryptionTypeText);
        // qrSize is static, so the size is worked out once and shared by later instances.
        if (qrSize == 0) {
            int width = CustomApplication.getInstance().getMonitor().getScreenWidth();
            int height = CustomApplication.getInstance().getMonitor().getScreenHeight();
            int min = width < height ? width : height;
            // Two thirds of the shorter side, multiplying before the integer division. A 1080 by
            // 1920 screen gives 1080 * 2 / 3 = 720, and a width of 1000 gives 2000 / 3 = 666.
            qrSize = min * 2 / 3;
        }

        LoginInfo config = buildWifiConfig();
        // The bitmap is square, qrSize pixels on each side, built from the name, password and
        // encryption ordinal.
        Bitmap bitmap = QrCodeGenerator.getInstance().createQrBitmap(config, qrSize, qrSize);
        qrImageView.setImageBitmap(bitmap);
    }
    
    public final void onEncryptionClick(View view){
        hideKeyboard(view);
        //In the tablet. Click on the encryption will show dialog 
        //In the mobile. Click on the encryption will show popup
        if(CustomApplication.getInstance().getMonitor().isTablet()){
            // On tablets only a click on the type text opens the dialog. It is skipped if the
            // dialog was never built.
            if(view == encryptionTypeText && null != encryptionDialog){
                encryptionDialog.show();
            }
        }else{
            if(view == encryptionTypeText)
                encryptionPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // On phones this is posted 200 ms later for any clicked view, not just the type text.
            handler.postDelayed(new WiFiQRShowTask(this), 200);
        }
    }

    public final void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Skips hiding the keyboard when no input method is active.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final String getSsid(){
        // Returns "" while the view is unbound, so the length checks in updateGenerateButton never
        // see null. The value is trimmed, so an all-space name counts as empty.
        if(ssidEditText == null){
            return "";
        }

        return ssidEditText.getText().toString().trim();
    }

    public final String getPassword(){
        if(passwordEditText == null){
            return "";
        }

        return passwordEditText.getText().toString().trim();
    }

    public final LoginInfo buildWifiConfig(){
        LoginInfo config = new LoginInfo();
        config.setName(getSsid());
        config.setPassword(getPassword());
        // The encryption type travels in the port field as its ordinal. With the default WEP that
        // is WEP's position in the enum.
        config.setPort(encryptionType.ordinal());

        return config;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 11 matches the code passed in onCreate. Any other code is passed up to BaseActivity.
        if (requestCode == 11) {
            if (PermissionResultUtil.allGranted(grantResults)) {
                scanWifiNetworks();
            } else
                Toast.makeText(this, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    

    /**
     * Obtain the current signal, the default encryption method and update UI
     */
    public final void scanWifiNetworks() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //First confirm whether the WIFI is open
        if (mWifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String currentSSID = wifiInfo.getSSID();
                // getSSID reports the name wrapped in double quotes, so they are stripped before
                // comparing it with scan results, which carry no quotes.
                currentSSID = currentSSID.replace("\"", "");
                // startScan only requests a scan. The loop reads whatever results the system
                // currently holds, so the match can fail and leave the fields unchanged.
                mWifiManager.startScan();
                for (ScanResult scanResult : mWifiManager.getScanResults()) {
                    if (currentSSID.equals(scanResult.SSID)) {
                        ssidEditText.setText(scanResult.SSID);
                        // "wep" is tested before "wpa", so capabilities containing both map to
                        // WEP. Anything with neither maps to NONE.
                        if (scanResult.capabilities.toLowerCase().contains("wep"))
                            encryptionType = WifiConfig.EncryptionType.WEP;
                        else if (scanResult.capabilities.toLowerCase().contains("wpa"))
                            encryptionType = WifiConfig.EncryptionType.WPA;
                        else
                            encryptionType = WifiConfig.EncryptionType.NONE;
                        break;
                    }
                }
            }
        }
        // Runs whether or not a match was found, so the label, password field and button always
        // reflect the current encryptionType.
        refreshEncryptionUi();
        updateGenerateButton();
    }

    /**
     * Update encryption mode, by a rounded flag identification
     */
    public final void updateEncryptionTagSelection() {
        // Everything is cleared first, so switching type never leaves two check marks selected.
        wepTag.setSelected(false);
        wpaTag.setSelected(false);
        noneTag.setSelected(false);

        ImageView tag = null;
        switch (encryptionType) {
            case WEP:
                tag = wepTag;
                break;

            case WPA:
                tag = wpaTag;
                break;

            case NONE:
                tag = noneTag;
                break;

            // An enum value outside the three handled ones leaves every tag unselected.
            default:
                return;
        }

        tag.setSelected(true);
    }

    public final void updateGenerateButton(){
        boolean canEnable = true;

        // Secured types need both a name and a password. NONE needs only a name. For example, WPA
        // with name "Home" and an empty password stays disabled.
        if(encryptionType != WifiConfig.EncryptionType.NONE){
            if(getSsid().length() == 0
                    || getPassword().length() == 0)
                canEnable = false;
        }else if(getSsid().length() == 0)
            canEnable = false;

        generateButton.setEnabled(canEnable);
    }

    public final void refreshEncryptionUi(){
        // Assumes ENCRYPTION_NAMES is ordered like the enum, since the ordinal is used as the
        // index.
        encryptionTypeText.setText(WifiConfig.ENCRYPTION_NAMES[encryptionType.ordinal()]);

        if(encryptionType != WifiConfig.EncryptionType.NONE){
            passwordEditText.setEnabled(true);
        }else{
            // For NONE the password is cleared before disabling the field, so getPassword returns
            // "" and the payload carries no stale password.
            passwordEditText.setText("");
            passwordEditText.setEnabled(false);
        }
    }

}

/*
 * Runs a camera QR scanner and routes each decoded string, by scanType, to a device-list screen, a
 * serial-number add screen or a local-device login check. Camera results reach handleResult
 * through ScanCallback. Image data returned to onActivityResult is decoded by a QrDecodeTask held
 * in scanTask. One code prefix instead opens a password dialog, built once in initInputDialog, and
 * paused is set while it shows. onStop may mark the application ready, unless ignoreStop asks it
 * to skip once.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device.business.SadpWifiConfigurator;
import app.device.model.DeviceConnectInfo;
import app.account.impl.AccountBusiness;
import app.device.qrcode.CaptureButtonClickListener;
import app.device.qrcode.PasswordConfirmListener;
import app.device.qrcode.PickImageClickListener;
import app.device.qrcode.QrDecodeTask;
import app.device.qrcode.ResumeCaptureRunnable;
import app.device.qrcode.ScanCallback;
import app.device.qrcode.ScanDialogDismissListener;
import app.device.qrcode.ScanRestartClickListener;
import app.player.sdk.CloudSdkGateway;
import app.player.sdk.SdkType;
import app.ui.permission.CameraStoragePermission;
import app.ui.widget.CommonDialog;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.ClearEditText;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;
import com.google.zxing.Result;
import com.hik.mobileutility.MobileUtility;

import hik.pm.tool.qrcode.QrCodeScannerView;

import java.io.Serializable;
import java.util.List;

/**
 * Scans QR codes for three flows, chosen by the "scan_device_qrcode_type" extra:
 * "scan_device_info", "OBLATIX" and "local_device". Any other value sets no button listeners and
 * ignores scan results.
 */
public class CaptureActivity extends BaseActivity {

    public QrCodeScannerView scannerView;

    public View dialogView;
    public ClearEditText editText;
    public TextView hintTextView;
    public CommonDialog verifyDialog;

    /**
     * Replaced in onCreate by the launching intent, so the local-device result extra is added to
     * that intent.
     */
    public Intent resultIntent = new Intent();
    public Handler handler = new Handler();
    /**
     * While this holds a task that is not cancelled, handleResult drops camera results.
     */
    public AsyncTask<Object, Object, Result> scanTask;

    /**
     * Read from the launching intent in onCreate; onActivityResult can overwrite it with
     * "scan_device_info".
     */
    public String scanType = null;
    public String scanResult;

    /**
     * When true, the next onStop clears it and skips its readiness logic; onStart also clears it.
     */
    public boolean ignoreStop = false;
    public boolean paused = false;

    public LinearLayout maskLayout;
    public Button knowButton;

    public View.OnClickListener scanClickListener = new CaptureButtonClickListener(this);

    public View.OnClickListener manualInputClickListener = new PickImageClickListener(this);

    /**
     * If startActivity throws, the exception is only printed, and finish is not reached, so the
     * activity stays open.
     */
    public void startActivityAndFinish(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Jump to the Activity specified by Class,
     * The finish method will be called after the jump
     */
    public void startActivityWithExtraAndFinish(Context context, Class<?> cls, String name, String value) {
        try {
            Intent intent = new Intent();
            if (name != null) {
                intent.putExtra(name, value);
            }

            intent.setClass(context, cls);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void handleResult(Result rawResult) {
        // A camera result is handled only when no decode task exists or the last one was
        // cancelled.
        if (scanTask == null || scanTask.isCancelled()) {
            handleScanText(rawResult.getText());
        }

    }

    /**
     * Only the "scan_device_info" branch always ends the activity, except for "iVMS45" codes.
     * Rejected OBLATIX and local codes leave the scanner open.
     */
    public final void handleScanText(String text) {
        // Kept in a field because extractDeviceSerial reads scanResult and takes no argument, so
        // this assignment must come first.
        scanResult = text;

        Log.e("SCAN_TWO_DIMENSIONS", "SCAN_TWO_DIMENSIONS : " + scanResult);

        //Add device
        if ("scan_device_info".equals(scanType)) {
            //Judging the 2D code of multiple devices
            if (scanResult.startsWith("DVR/NVR") || scanResult.startsWith("iVMS42")) {
                // The device list is parsed by MobileUtility and passed as a Serializable
                // "scanlist" extra, so the List returned by fromQrDeviceInfos must implement
                // Serializable.
                List<DeviceConnectInfo> deviceConnectInfoList = DeviceConnectInfo.fromQrDeviceInfos(MobileUtility.getInstance().getDeviceList(this.scanResult));
                Intent intent = new Intent(CaptureActivity.this, ScanResultActivity.class);
                intent.putExtra("scanlist", (Serializable) deviceConnectInfoList);
                startActivity(intent);
            }else if (scanResult.startsWith("iVMS45")){
                showInputDialog();
                return;
            }else {
                // Any other text takes the same route as the multi-device prefixes, so
                // ScanResultActivity gets whatever list the parser yields for it.
                List<DeviceConnectInfo> deviceConnectInfoList = DeviceConnectInfo.fromQrDeviceInfos(MobileUtility.getInstance().getDeviceList(this.scanResult));
                Intent intent = new Intent(CaptureActivity.this, ScanResultActivity.class);
                intent.putExtra("scanlist", (Serializable) deviceConnectInfoList);
                startActivity(intent);
            }
            finish();
        } else if ("OBLATIX".equals(scanType)) {
            // Starts empty, so an empty scan fails the empty check in isValidSerial and only shows
            // the toast.
            String serialNo = "";

            if (!TextUtils.isEmpty(scanResult)) {
                serialNo = extractDeviceSerial();
            }

            if (!isValidSerial(serialNo)) {
                ToastHelper.showToast(CaptureActivity.this, getString(R.string.kSerialNoInvalid), Toast.LENGTH_SHORT);
                return;
            }

            // The serial is passed under an extra key equal to this scan type's own string.
            startActivityWithExtraAndFinish(this, OBLATIXAddDeviceActivity.class, "OBLATIX", serialNo);
            finish();
        } else if ("local_device".equals(scanType)) {
            String deviceIdentify = null;
            // A null or empty scan leaves deviceIdentify null, and that null is passed to login as
            // it is.
            if (scanResult != null && !"".equals(scanResult)) {
                deviceIdentify = scanResult;
                if (deviceIdentify.contains("\r")) {
                    // The part after the first "\r" is used: "X\rSN1" gives "SN1". "X\r" splits to
                    // just ["X"], because split drops trailing empty strings, so the whole text
                    // "X\r" is kept.
                    String[] resultArray = scanResult.split("\r");
                    if (resultArray.length > 1) {
                        deviceIdentify = resultArray[1];
                    }
                }
            }
            if (!SadpWifiConfigurator.getInstance().login(deviceIdentify)) {
                ToastHelper.showToast(this, R.string.kSerialNoInvalid, Toast.LENGTH_SHORT);
                // After a failed login the toast shows, and ResumeCaptureRunnable runs 1800 ms
                // later.
                handler.postDelayed(new ResumeCaptureRunnable(this), 1800);
            } else {
                // The identifier goes back to the caller under "two_dimension_code_key" with
                // RESULT_OK.
                resultIntent.putExtra("two_dimension_code_key", deviceIdentify);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    /**
     * Extracts the serial number from a multi-line scan result
     */
    public final String extractDeviceSerial() {
        // Splits on the first separator found, tested in the order "\r\n", "\n\r", "\r", "\n". The
        // two-character forms come first because splitting "A\r\nB" on "\r" alone would leave
        // "\nB". With more than two parts the second is taken, otherwise the first:
        // "X\r\nSN1\r\nY" gives "SN1", while "SN1\r\nY" gives "SN1". Text with no separator is
        // returned whole.
        String serialNo = scanResult;
        if (scanResult.contains("\r\n")) {
            String[] scanResultArray = scanResult.split("\r\n");
            // split drops trailing empty strings, so "A\r\nB\r\n" yields two parts and returns
            // "A", not "B".
            if (scanResultArray.length > 2) {
                serialNo = scanResultArray[1];
            } else {
                serialNo = scanResultArray[0];
            }
        } else if (scanResult.contains("\n\r")) {
            String[] scanResultArray = scanResult.split("\n\r");
            if (scanResultArray.length > 2) {
                serialNo = scanResultArray[1];
            } else {
                serialNo = scanResultArray[0];
            }
        } else if (scanResult.contains("\r")) {
            String[] scanResultArray = scanResult.split("\r");
            if (scanResultArray.length > 2) {
                serialNo = scanResultArray[1];
            } else {
                serialNo = scanResultArray[0];
            }
        } else if (scanResult.contains("\n")) {
            String[] scanResultArray = scanResult.split("\n");
            if (scanResultArray.length > 2) {
                serialNo = scanResultArray[1];
            } else {
                serialNo = scanResultArray[0];
            }
        }
        return serialNo;
    }

    public final boolean isValidSerial(String serialNo) {
        if (TextUtils.isEmpty(serialNo)) {
            return false;
        }
        // Check the format of the device serial number [0-9 A-Za-z]{9}

        if (!serialNo.matches("[a-zA-Z0-9]{9}")) {
            return false;
        }

        return true;
    }

    public final void initInputDialog() {
        // Input is capped at four characters; the field width is set to 16 times the text size.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.setWidth((int) (editText.getTextSize() * 16));
        CommonDialog.Builder mBuilder = new CommonDialog.Builder(this);
        mBuilder.setTitle(R.string.kPrompt);
        mBuilder.setCustomView(dialogView);
        // The confirm button keeps the dialog open, so PasswordConfirmListener decides when it
        // closes.
        mBuilder.setPositiveButtonKeepOpen(R.string.kConfirm, new PasswordConfirmListener(this));
        mBuilder.setNegativeButton(R.string.kCancel, new ScanRestartClickListener(this));
        verifyDialog = mBuilder.create();
        // Built once in onCreate after dialogView, editText and hintTextView exist;
        // showInputDialog does nothing if this has not run.
        verifyDialog.setOnDismissListener(new ScanDialogDismissListener(this));
    }

    public final void resetInput() {
        // Returns the dialog to its first state: an empty field, the default hint and the black
        // text colour.
        editText.setText("");
        hintTextView.setText(R.string.kVerifyQRCodeHint);
        hintTextView.setTextColor(getResources().getColor(R.color.main_text_black_color));
    }

    public final void showInputDialog() {
        // Does nothing when the dialog is missing or already showing, so repeated scans of the
        // same code don't stack dialogs.
        if (verifyDialog != null && !verifyDialog.isShowing()) {
            paused = true;
            verifyDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 404:
                // For this request code, scanType is forced to "scan_device_info", whatever the
                // launching intent asked for.
                scanType = "scan_device_info";

                String[] proj = {MediaStore.Images.Media.DATA};

                // A decode task starts only when an Intent with a data Uri comes back; it runs on
                // the shared thread pool and is stored in scanTask, which then blocks camera
                // results.
                if (data != null && data.getData() != null) {
                    scanTask = new QrDecodeTask(this, data, proj)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);

        // Determine whether it is a tablet
        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            // Full screen display
            getWindow()
                    .setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        }

        // The intent built at field initialisation is discarded here.
        resultIntent = getIntent();

        titleBar.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.capture_center_title);
        leftButton = (ImageView) findViewById(R.id.capture_left_button);
        rightButton = (ImageView) findViewById(R.id.capture_right_button);
        rightButton.setBackgroundResource(R.drawable.captrue_right_buttom_selector);
        TextView remindTextView = (TextView) findViewById(R.id.web_textview);
        remindTextView.setVisibility(View.GONE);

        // get scan qrcode type
        scanType = resultIntent.getStringExtra("scan_device_qrcode_type");
        // Both side buttons share scanClickListener, the title is hidden and the reminder text
        // shows a fixed address.
        if ("OBLATIX".equals(scanType)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(scanClickListener);
            rightButton.setOnClickListener(scanClickListener);
            titleText.setVisibility(View.GONE);
            remindTextView.setVisibility(View.VISIBLE);
            remindTextView.setText("http://www.vendor.example");
        } else if ("local_device".equals(scanType)) {
            leftButton.setOnClickListener(scanClickListener);
            rightButton.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        } else if ("scan_device_info".equals(scanType)) {
            leftButton.setOnClickListener(scanClickListener);
            rightButton.setBackgroundResource(R.drawable.captrue_right_input_buttom_selector);
            rightButton.setOnClickListener(manualInputClickListener);
            titleText.setVisibility(View.GONE);

            maskLayout = (LinearLayout) findViewById(R.id.mask_capture_layout);
            maskLayout.setVisibility(View.VISIBLE);
            knowButton = (Button) findViewById(R.id.btn_know_in_mask_captrue);
            knowButton.setOnClickListener(scanClickListener);
        }

        // QrScan video capture notify
        scannerView = (QrCodeScannerView) findViewById(R.id.qrcode_scanner_view);
        // Camera decodes are passed to ScanCallback, which is given this activity.
        scannerView.setOnScanResultListener(new ScanCallback(this));

        // manual input view
        dialogView = View.inflate(this,
                R.layout.common_dialog_verify_editview_layout, null);
        editText = (ClearEditText) dialogView.findViewById(R.id.edit_text);
        // The verification field hides what is typed as a password.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        hintTextView = (TextView) dialogView.findViewById(R.id.text_view_hint);

        // Must run after dialogView, editText and hintTextView are set, because initInputDialog
        // uses them.
        initInputDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without camera and storage permission the activity shows a toast and finishes; paused is
        // still cleared afterwards.
        if (!CameraStoragePermission.hasCameraAndStorage(this)) {
            Toast.makeText(this, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
            finish();
        }
        paused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        ignoreStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ignoreStop) {
            ignoreStop = false;
            return;
        }

        // Outside the main process, the login-checked flag is set only for a logged-in account
        // using the open SDK type, and readiness needs the config to report logged in.
        if (!CustomApplication.getInstance().isMainProcess()) {
            if (AccountBusiness.getInstance().isLoggedIn()
                    && CloudSdkGateway.getSdkType() == SdkType.OPEN_SDK_TYPE) {
                CustomApplication.getInstance().setLoginChecked(true);
            }
            if (!CustomApplication.getInstance().getConfig().isLoggedIn()) {
                return;
            }
        } else if (((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn()
                || !CustomApplication.getInstance().getConfig().isLoggedIn()) {
            return;
        }
        CustomApplication.getInstance().setReady(true);
    }
}

/*
 * Shows and edits the network settings of one device found by LAN discovery, kept in the static
 * selectedDevice, which must be set before this activity starts. onCreate reads the requested
 * action, binds views and listeners, then calls applyActionMode. Action 1 is view and 2 is edit;
 * both refill the fields, action button, title and layout. Action 3 validates the inputs and opens
 * an admin-password dialog. The static get/call helpers give the separate listener classes, which
 * each receive this activity, access to its members. Results from the add, activate and cloud
 * screens come back through onActivityResult on request codes 0, 1 and 2, and ModifyDeviceTask
 * runs the activate call off the main thread.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.sadp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.device.api.DeviceDetail;
import app.melnedex.SadpDiscovery;
import app.ui.dialogs.ChangePasswordClickListener;
import app.ui.dialogs.DeviceModifyCallback;
import app.ui.dialogs.DismissClickListener;
import app.ui.dialogs.EnableClickListener;
import app.ui.dialogs.FinishClickListener;
import app.ui.dialogs.DevicePasswordCallback;
import app.ui.dialogs.PasswordDialogs;
import app.ui.dialogs.PortTextWatcher;
import app.ui.dialogs.RefreshClickListener;
import app.ui.dialogs.SaveTextClickListener;
import app.ui.dialogs.ShowDialogClickListener;
import app.ui.dialogs.StateClickListener;
import app.ui.dialogs.SubmitClickListener;
import app.ui.dialogs.ToggleModeClickListener;
import app.ui.dialogs.hikconnect.DeviceTaskRunner;
import app.ui.helper.DeviceInfoHelper;
import app.playback.util.DeviceNameFormatter;
import app.ui.widget.CommonDialog;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.NORLEFEN.NVMS7000.ui.component.ClearEditText;
import com.NORLEFEN.NVMS7000.ui.control.devices.activatedevice.ActivateDeviceActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.hikconnect.EnableHikConnectActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

public class SADPDeviceInfoActivity extends BaseActivity {

    /**
     * mode is the current screen state that visibility and enabled flags are keyed on: 0 is view,
     * 1 is edit.
     */
    public final int modeView = 0; // 查看
    public int mode = modeView; //默认查看

    public final int modeEdit = 1; // 编辑
    /**
     * action is the requested step that applyActionMode switches on: 1 view, 2 edit, 3 save. It
     * defaults to 1, so an intent without the extra opens in view mode.
     */
    public int action = 1;

    /**
     * Static and shared by every instance. The list activity sets it before starting this screen,
     * and most methods here dereference it without a null check, so it must be non-null by
     * onCreate.
     */
    public static SADPDevice selectedDevice = null;

    public AlertDialog alertDialog = null;


    public static SADPDevice getSelectedDevice() {
        return selectedDevice;
    }

    public static void setSelectedDevice(SADPDevice selectedDevice) {
        SADPDeviceInfoActivity.selectedDevice = selectedDevice;
    }

    public static SADPDevice getCurrentDevice() {
        return selectedDevice;
    }

    /**
     * These static accessors and call* wrappers let the listener and callback classes built with
     * this activity read or drive its state from outside.
     */
    public static int getMode(SADPDeviceInfoActivity activity) {
        return activity.mode;
    }

    public static int setMode(SADPDeviceInfoActivity activity, int mode) {
        activity.mode = mode;
        return mode;
    }

    public static int setAction(SADPDeviceInfoActivity activity, int action) {
        activity.action = action;
        return action;
    }

    public static AlertDialog setAlertDialog(SADPDeviceInfoActivity activity, AlertDialog dialog) {
        activity.alertDialog = dialog;
        return dialog;
    }

    public static AlertDialog getAlertDialog(SADPDeviceInfoActivity activity) {
        return activity.alertDialog;
    }

    public static DeviceTaskRunner.DeviceCallback getDialogBuilder(SADPDeviceInfoActivity activity) {
        return activity.dialogBuilder;
    }

    public static DeviceTaskRunner getSadpHelper(SADPDeviceInfoActivity activity) {
        return activity.sadpHelper;
    }

    public static CommonDialog getPasswordDialog(SADPDeviceInfoActivity activity) {
        return activity.passwordDialog;
    }

    public static ClearEditText getPortEdit(SADPDeviceInfoActivity activity) {
        return activity.portEdit;
    }

    public static void callHideKeyboard(SADPDeviceInfoActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    public static void callUpdateCloudSwitch(SADPDeviceInfoActivity activity, SADPDevice device) {
        activity.updateCloudSwitch(device);
    }

    public static void callShowErrorDialog(SADPDeviceInfoActivity activity, String message) {
        activity.showErrorDialog(message);
    }

    public static void callOnDhcpSwitchChanged(SADPDeviceInfoActivity activity, boolean isChecked) {
        activity.onDhcpSwitchChanged(isChecked);
    }

    public static void callSaveToDevice(SADPDeviceInfoActivity activity, SADPDevice device) {
        activity.saveToDevice(device);
    }

    public static void callApplyActionMode(SADPDeviceInfoActivity activity) {
        activity.applyActionMode();
    }

    public static void callOpenLocalDeviceAdd(SADPDeviceInfoActivity activity) {
        activity.openLocalDeviceAdd();
    }

    public static void callOpenActivateDevice(SADPDeviceInfoActivity activity) {
        activity.openActivateDevice();
    }

    public static void callOnOpenCloudClicked(SADPDeviceInfoActivity activity) {
        activity.onOpenCloudClicked();
    }

    public TextView infoTextView;
    public ImageView topLine;
    public ImageView underLine;
    public ClearEditText macAddressEdit;
    public TableRow macAddressRow;
    public ClearEditText softVersionEdit;
    public TableRow softVersionRow;
    public ClearEditText serialNoEdit;
    public TableRow serialNoRow;

    public View dhcpSwitchTopMargin;
    public ImageView dhcpSwitchTopLine;
    public LinearLayout dhcpSwitchLayout;
    public ImageView dhcpSwitchImage;
    public ImageView dhcpSwitchBottomLine;

    public ClearEditText ipAddressEdit;
    public ClearEditText subnetMaskEdit;
    public ClearEditText gatewayEdit;
    public ClearEditText portEdit;

    public LinearLayout remarkLayout;
    public View hikconnectLine1;
    public View hikconnectLine2;
    public TextView openCloudP2pText;
    public LinearLayout openCloudP2pLayout;
    public ImageView openCloudP2pImage;
    public Button activateButton;
    public DeviceTaskRunner sadpHelper;



    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The window token comes from v, so v must be
     * attached to this activity's window.
     */
    public final void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
    }

    /**
     * Copies identity and status fields from selectedDevice, but takes IP, mask, gateway and port
     * from the edit boxes, so `to` carries what the user typed. Integer.valueOf throws
     * NumberFormatException if the port box is empty or non-numeric. The validate methods reject
     * the empty case before saving.
     */
    public final void saveToDevice(SADPDevice to) {
        to.setMacAddress(selectedDevice.getMacAddress());
        to.setSoftwareVersion(selectedDevice.getSoftwareVersion());
        to.setSerialNo(selectedDevice.getSerialNo());
        to.setActivated(selectedDevice.isActivated());

        to.setDeviceType(selectedDevice.getDeviceType());
        to.setDeviceDescription(selectedDevice.getDeviceDescription());
        to.setCloudP2pPending(selectedDevice.isCloudP2pPending());
        to.setDhcp(selectedDevice.getDhcp());

        to.setCloudP2pOpen(selectedDevice.isCloudP2pOpen());
        to.setIpAddress(ipAddressEdit.getText().toString());
        to.setSubnetMask(subnetMaskEdit.getText().toString());
        to.setGateway(gatewayEdit.getText().toString());
        to.setPort(Integer.valueOf(portEdit.getText().toString()).intValue());
    }

    public final void showErrorDialog(String message) {
        CommonDialog.Builder build = new CommonDialog.Builder(this);
        build.setTitle(R.string.kPrompt);
        build.setMessage(message);
        // The confirm button gets a ShowDialogClickListener bound to this activity. The dialog
        // object is not kept, so each call builds a new one.
        build.setPositiveButton(R.string.kConfirm, new ShowDialogClickListener(this));

        CommonDialog dialog = build.create();
        dialog.show();
    }

    /**
     * Edit mode with DHCP on locks IP, mask and gateway but leaves port editable. Edit mode with
     * DHCP off unlocks all four. View mode locks all four whatever the argument.
     */
    public final void setInputsEnabled(boolean enableDHCP) {
        if (mode == modeEdit) {
            if (enableDHCP) {
                ipAddressEdit.setEnabled(false);
                subnetMaskEdit.setEnabled(false);
                gatewayEdit.setEnabled(false);
            } else {
                ipAddressEdit.setEnabled(true);
                subnetMaskEdit.setEnabled(true);
                gatewayEdit.setEnabled(true);
            }
            portEdit.setEnabled(true);
        } else if (mode == modeView) {
            ipAddressEdit.setEnabled(false);
            subnetMaskEdit.setEnabled(false);
            gatewayEdit.setEnabled(false);
            portEdit.setEnabled(false);
        }
    }

    /**
     * Keeps the switch image, the device's DHCP flag (1 on, 0 off) and the enabled state in step.
     * Turning DHCP on refills every field from selectedDevice, which drops any IP text the user
     * typed. Turning it off leaves the boxes as they are.
     */
    public final void onDhcpSwitchChanged(boolean isChecked) {
        setInputsEnabled(isChecked);
        if (isChecked) {
            dhcpSwitchImage.setImageResource(R.mipmap.switch_on_btn);
            selectedDevice.setDhcp(1);
            fillFieldsFromDevice();
        } else {
            dhcpSwitchImage.setImageResource(R.mipmap.switch_off_btn);
            selectedDevice.setDhcp(0);
        }
    }

    /**
     * Draws the cloud P2P switch purely from the device's enabled flag, so calling it after any
     * change resyncs the image with the model.
     */
    public final void updateCloudSwitch(SADPDevice device) {
        if (device.isCloudP2pEnabled()) {
            openCloudP2pImage.setImageResource(R.mipmap.switch_on_btn);
        } else {
            openCloudP2pImage.setImageResource(R.mipmap.switch_off_btn);
        }
    }

    /**
     * Request code 1 routes the result to the activation branch of onActivityResult.
     */
    public final void openActivateDevice() {
        Intent intent = new Intent();
        intent.setClass(this, ActivateDeviceActivity.class);
        intent.putExtra("from_sadp_key", true);
        startActivityForResult(intent, 1);
    }

    /**
     * The target screen receives the host address and port through its static setter rather than
     * the intent. Action extra 0 and request code 0 lead back to the add branch of
     * onActivityResult.
     */
    public final void openLocalDeviceAdd() {
        DeviceDetail detail = new DeviceDetail();
        detail.setHostAddress(selectedDevice.getIpAddress());
        detail.setPort(selectedDevice.getPort());
        LocalDeviceInfoActivity.setCurrentDevice(detail);

        Intent intent = new Intent();
        intent.putExtra("device_action_key", 0);
        intent.putExtra("from_sadp_key", true);
        intent.setClass(this, LocalDeviceInfoActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * passwordDialog is built on first use in showAdminPasswordDialog and then reused.
     * dialogBuilder is created lazily by ensureDialogBuilder.
     */
    public CommonDialog passwordDialog = null;
    public DeviceTaskRunner.DeviceCallback dialogBuilder = null;

    /**
     * Flips the switch image at once, based on the device flag, before anything is confirmed. If
     * the password is not yet verified, it shows the password dialog and returns without opening
     * the cloud screen. Otherwise the whole device travels as the "addp_bundle" extra on request
     * code 2, and onActivityResult redraws the switch from the device afterwards.
     */
    public final void onOpenCloudClicked() {
        ensureDialogBuilder();
        if (selectedDevice.isCloudP2pEnabled()) {
            openCloudP2pImage.setImageResource(R.mipmap.switch_off_btn);
        } else {
            openCloudP2pImage.setImageResource(R.mipmap.switch_on_btn);
        }
        if (!selectedDevice.isPasswordVerified()) {
            PasswordDialogs.showPasswordDialog(this, new DevicePasswordCallback(this));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("addp_bundle", selectedDevice);
        intent.setClass(this, EnableHikConnectActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * Creates the modify callback once and reuses it on later clicks.
     */
    public final void ensureDialogBuilder() {
        if (dialogBuilder == null) {
            dialogBuilder = new DeviceModifyCallback(this);
        }
    }

    /**
     * Must run after setContentView and before bindListeners and applyActionMode, because both of
     * those use the fields assigned here. leftButton comes from BaseActivity.
     */
    public final void bindViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        leftButton.setFocusable(true);
        leftButton.requestFocus();

        infoTextView = (TextView) findViewById(R.id.sadp_device_info_textview);
        topLine = (ImageView) findViewById(R.id.sadp_device_info_top_line);
        underLine = (ImageView) findViewById(R.id.sadp_device_info_under_line);
        macAddressEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_macaddress_edittext);
        macAddressRow = (TableRow) findViewById(R.id.sadp_device_info_macaddress_tablerow);
        softVersionEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_softversion_edittext);
        softVersionRow = (TableRow) findViewById(R.id.sadp_device_info_softversion_tablerow);
        serialNoEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_serialno_edittext);
        serialNoRow = (TableRow) findViewById(R.id.sadp_device_info_serialno_tablerow);
        dhcpSwitchTopMargin = findViewById(R.id.sadp_dhcp_switch_top_margin);
        dhcpSwitchTopLine = (ImageView) findViewById(R.id.sadp_dhcp_switch_top_line);
        dhcpSwitchLayout = (LinearLayout) findViewById(R.id.sadp_dhcp_switch_layout);
        dhcpSwitchImage = (ImageView) findViewById(R.id.sadp_dhcp_switch_imageview);
        dhcpSwitchBottomLine = (ImageView) findViewById(R.id.sadp_dhcp_switch_bottom_line);
        ipAddressEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_ipaddress_editview);
        subnetMaskEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_subnetmask_editview);
        gatewayEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_gateway_editview);
        portEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_port_editview);
        remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
        hikconnectLine1 = (View) findViewById(R.id.hikconnect_line1);
        hikconnectLine2 = (View) findViewById(R.id.hikconnect_line2);
        openCloudP2pText = (TextView) findViewById(R.id.open_cloudp2p_text);
        openCloudP2pLayout = (LinearLayout) findViewById(R.id.open_cloudp2p_layout);
        openCloudP2pImage = (ImageView) findViewById(R.id.open_cloudp2p_image);
        activateButton = (Button) findViewById(R.id.sadp_device_add_activate_button);
    }

    /**
     * DHCP is stored as an int, where 1 means on and any other value counts as off.
     */
    public final boolean isDhcpEnabled() {
        return (selectedDevice.getDhcp() == 1);
    }

    /**
     * Checks IP, mask, gateway and port in that order. The first failure shows its own toast and
     * returns false, so only one error appears at a time. The port must be 2000 to 65535: "80"
     * fails, "8000" passes. Non-numeric port text makes Integer.valueOf throw.
     */
    public final boolean validateNetworkInputs() {
        String ipAddress = ipAddressEdit.getText().toString();
        String subnetMask = subnetMaskEdit.getText().toString();
        String gateway = gatewayEdit.getText().toString();
        String port = portEdit.getText().toString();

        if (TextUtils.isEmpty(ipAddress)) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorIpAddressNull), 0);
            return false;
        }
        if (!DeviceNameFormatter.isValidIp(ipAddress)) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorIpAddressInvalid), 0);
            return false;
        }
        if (TextUtils.isEmpty(subnetMask)) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorSubnetMaskNull), 0);
            return false;
        }
        if (!DeviceNameFormatter.isValidSubnetMask(subnetMask)) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorSubnetMaskInvalid), 0);
            return false;
        }
        if (TextUtils.isEmpty(gateway)) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorGatewayNull), 0);
            return false;
        }
        if (!DeviceNameFormatter.isValidIp(gateway)) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorGatewayInvalid), 0);
            return false;
        }
        if (TextUtils.isEmpty(port)) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorDevicePortNull), 0);
            return false;
        }
        if (Integer.valueOf(port).intValue() < 2000 || Integer.valueOf(port).intValue() > 65535) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorSADPDevicePortRange), 0);
            return false;
        }
        return true;
    }

    /**
     * Used when DHCP is on, because the addresses then come from DHCP and only the port is
     * user-set. It applies the same 2000–65535 rule.
     */
    public final boolean validatePortInput() {
        String port = portEdit.getText().toString();
        if (TextUtils.isEmpty(port)) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorDevicePortNull), 0);
            return false;
        }
        if (Integer.valueOf(port).intValue() < 2000 || Integer.valueOf(port).intValue() > 65535) {
            ToastHelper.showToast(this, getResources().getString(R.string.kErrorSADPDevicePortRange), 0);
            return false;
        }
        return true;
    }

    /**
     * Input type 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), which masks
     * the text. The length filter caps it at 16 characters, and orientation 1 is vertical.
     */
    public final void showAdminPasswordDialog() {
        TextView textView = new TextView(this);
        textView.setText(getResources().getString(R.string.kInputAdminPassword));
        final EditText editText = new EditText(this);
        editText.setHint(R.string.kAdminPasswordPlaceHolder);
        editText.setInputType(129);
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        layout.addView((View) textView);
        layout.addView((View) editText);
        // The dialog, with its buttons bound to this EditText, is created only on the first call.
        // Later calls show the cached dialog.
        if (passwordDialog == null) {
            CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(this);
            dialogBuilder.setTitle(R.string.kPassword);
            dialogBuilder.setCustomContent((View) layout);
            dialogBuilder.setPositiveButton(R.string.kConfirm, new ChangePasswordClickListener(this, editText));
            dialogBuilder.setNegativeButton(R.string.kCancel, new SaveTextClickListener(this, editText));
            passwordDialog = dialogBuilder.create();
        }
        passwordDialog.show();
    }

    /**
     * Each listener receives this activity and works through the static helpers above. The port
     * watcher reacts to every edit of the port box.
     */
    public final void bindListeners() {
        leftButton.setOnClickListener(new FinishClickListener(this));
        rightButton.setOnClickListener(new ToggleModeClickListener(this));
        activateButton.setOnClickListener(new SubmitClickListener(this));
        dhcpSwitchImage.setOnClickListener(new EnableClickListener(this));
        openCloudP2pImage.setOnClickListener(new RefreshClickListener(this));
        portEdit.addTextChangedListener(new PortTextWatcher(this));
    }

    /**
     * View mode shows the info rows and hides the DHCP switch. The cloud P2P rows appear only when
     * the device both supports it and is activated. Edit mode inverts this: the info and cloud
     * rows are hidden and the DHCP switch rows are shown.
     */
    public final void updateLayoutByMode() {
        if (mode == modeView) {
            infoTextView.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
            underLine.setVisibility(View.VISIBLE);
            macAddressRow.setVisibility(View.VISIBLE);
            softVersionRow.setVisibility(View.VISIBLE);
            serialNoRow.setVisibility(View.VISIBLE);
            if (selectedDevice.isCloudP2pSupported() && selectedDevice.isActivated()) {
                hikconnectLine1.setVisibility(View.VISIBLE);
                hikconnectLine2.setVisibility(View.VISIBLE);
                openCloudP2pText.setVisibility(View.VISIBLE);
                openCloudP2pLayout.setVisibility(View.VISIBLE);
                updateCloudSwitch(selectedDevice);
            } else {
                hikconnectLine1.setVisibility(View.GONE);
                hikconnectLine2.setVisibility(View.GONE);
                openCloudP2pText.setVisibility(View.GONE);
                openCloudP2pLayout.setVisibility(View.GONE);
            }
            dhcpSwitchLayout.setVisibility(View.GONE);
            dhcpSwitchBottomLine.setVisibility(View.GONE);
            dhcpSwitchTopMargin.setVisibility(View.GONE);
            dhcpSwitchTopLine.setVisibility(View.GONE);
        } else if (mode == modeEdit) {
            infoTextView.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
            underLine.setVisibility(View.GONE);
            macAddressRow.setVisibility(View.GONE);
            softVersionRow.setVisibility(View.GONE);
            serialNoRow.setVisibility(View.GONE);
            hikconnectLine1.setVisibility(View.GONE);
            hikconnectLine2.setVisibility(View.GONE);
            openCloudP2pText.setVisibility(View.GONE);
            openCloudP2pLayout.setVisibility(View.GONE);
            dhcpSwitchLayout.setVisibility(View.VISIBLE);
            dhcpSwitchBottomLine.setVisibility(View.VISIBLE);
            dhcpSwitchTopMargin.setVisibility(View.VISIBLE);
            dhcpSwitchTopLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancelable and outside-touch dismissal are both off, so the user must pick confirm or
     * cancel.
     */
    public final void showActivateConfirmDialog() {
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(this);
        dialogBuilder.setTitle(R.string.kPrompt);
        dialogBuilder.setMessage(getResources().getString(R.string.kNotActivateAndActivate));
        dialogBuilder.setPositiveButton(R.string.kConfirm, new StateClickListener(this));
        dialogBuilder.setNegativeButton(R.string.kCancel, new DismissClickListener(this));
        Dialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Request codes match the launchers: 0 is local add, 1 is activation, 2 is cloud P2P.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("CustomLog", "CustomLog onActivityResult requestCode: " + requestCode + " INTENT: " + data);
        // The add branch re-renders only on RESULT_OK. The status default of 1 means a missing
        // extra shows no success toast.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                applyActionMode();
                if (data != null) {
                    int status = data.getIntExtra("device_add_status", 1);
                    if (status == 0) {
                        ToastHelper.showToast(this, R.string.kAddSucceed, 0);
                    }
                }
            }
        } else if (requestCode == 1) {
            // The activation branch re-renders whatever the result code, so a changed activated
            // flag is picked up. The status default of 0 means a missing extra shows the success
            // toast.
            applyActionMode();
            if (resultCode == Activity.RESULT_OK &&
                    data != null) {
                int status = data.getIntExtra("activate_status", 0);
                if (status == 0) {
                    ToastHelper.showToast(this, R.string.kActivateSuccessful, 0);
                } else {
                    ToastHelper.showToast(this, R.string.kAlreadyActivate, 0);
                }

            }
        } else if (requestCode == 2) {
            // Status 1 marks cloud open and clears pending, status 2 marks it closed, and any
            // other value leaves the flags alone. The switch is always redrawn, which undoes the
            // early flip from onOpenCloudClicked when nothing changed.
            if (resultCode == Activity.RESULT_OK &&
                    data != null) {
                int status = data.getIntExtra("cloud_p2p_open_status", 1);
                if (status == 1) {
                    selectedDevice.setCloudP2pOpen(true);
                    selectedDevice.setCloudP2pPending(false);
                } else if (status == 2) {
                    selectedDevice.setCloudP2pOpen(false);
                }

            }
            updateCloudSwitch(selectedDevice);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sadp_device_info_activity);

        Intent intent = getIntent();
        if (intent != null) {
            // The default of 1 opens view mode.
            action = intent.getIntExtra("device_action_key", 1);
        }
        // The task runner must exist before listeners that reach it through getSadpHelper can
        // fire.
        sadpHelper = new DeviceTaskRunner();
        bindViews();
        bindListeners();
        applyActionMode();
        // An unactivated device triggers the activation prompt as soon as the screen opens.
        if(!selectedDevice.isActivated())
            showActivateConfirmDialog();
    }


    /**
     * Mode 0 is view. For an unactivated device the button reads "activate" and the remark stays
     * visible through the early return. An activated device gets "add" and a hidden remark. Edit
     * mode hides both.
     */
    public final void updateActionButton() {
        if (mode == 0) {
            activateButton.setVisibility(View.VISIBLE);
            if (!selectedDevice.isActivated()) {
                activateButton.setText(R.string.kActivate);
                activateButton.setTextColor(getResources().getColor(R.color.bg_title_color));
                this.remarkLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                activateButton.setText(R.string.kAdd);
                activateButton.setTextColor(getResources().getColor(R.color.common_color_black));
            }
        } else {
            this.activateButton.setVisibility(View.GONE);
        }
        this.remarkLayout.setVisibility(View.GONE);
    }

    /**
     * Only actions 1 and 2 fall through to updateLayoutByMode. Action 3 validates only the port
     * when DHCP is on and all four fields otherwise. It then returns with the screen still in edit
     * layout while the password dialog is open. Unknown actions do nothing.
     */
    public final void applyActionMode() {
        switch (action) {
            case 1: // view
                this.mode = modeView;
                fillFieldsFromDevice();
                updateActionButton();
                refreshTitleAndEdit();
                setInputsEnabled(false);
                break;
            case 2: // edit
                this.mode = modeEdit;
                // Passing the current DHCP state sets both the switch image and the enabled boxes.
                // When DHCP is on, it also refills the fields from the device.
                onDhcpSwitchChanged(this.selectedDevice.getDhcp() == 1);
                updateActionButton();
                refreshTitleAndEdit();
                break;
            case 3: // save the edited network settings
                if (isDhcpEnabled()) {
                    if (!validatePortInput())
                        return;
                } else if (!validateNetworkInputs()) {
                    return;
                }
                showAdminPasswordDialog();
                return;
            default:
                return;
        }
        updateLayoutByMode();
    }

    /**
     * In view mode the edit button appears only for activated devices. In edit mode only the icon
     * changes to save, and visibility stays as view mode left it.
     */
    public final void updateEditButton() {
        switch (mode) {
            case modeView:
                this.rightButton.setBackgroundResource(R.drawable.device_edit_s);
                if (selectedDevice.isActivated()) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
                return;
            case modeEdit:
                this.rightButton.setBackgroundResource(R.drawable.device_save_s);
                return;
        }
    }

    /**
     * Only actions 1 and 2 set a title, so action 3 keeps the edit title.
     */
    public final void updateTitle() {
        switch (action) {
            case 2:
                titleText.setText(R.string.kEdit);
                break;
            case 1:
                titleText.setText(R.string.kOnlineDeviceDetail);
                break;
        }
    }

    public final void refreshTitleAndEdit() {
        updateTitle();
        updateEditButton();
    }

    /**
     * Port is an int on the device and is turned into text here. validatePortInput later parses it
     * back.
     */
    public final void fillFieldsFromDevice() {
        macAddressEdit.setText(selectedDevice.getMacAddress());
        softVersionEdit.setText(selectedDevice.getSoftwareVersion());
        serialNoEdit.setText(selectedDevice.getSerialNo());
        ipAddressEdit.setText(selectedDevice.getIpAddress());
        subnetMaskEdit.setText(selectedDevice.getSubnetMask());
        gatewayEdit.setText(selectedDevice.getGateway());
        portEdit.setText(String.valueOf(selectedDevice.getPort()));
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground calls activate on a
     * worker thread, and onPostExecute dismisses the dialog and reports the result.
     */
    public class ModifyDeviceTask extends AsyncTask<Object[], Void, Boolean> {
        public Dialog progressDialog;

        public ModifyDeviceTask() {

        }

        @Override
        public Boolean doInBackground(Object[]... arg0) {
            // Expects one Object[] of {password, SADPDevice}. The password is taken with toString,
            // and any other second element makes the cast throw ClassCastException.
            String pwd = arg0[0][0].toString();
            SADPDevice info = (SADPDevice) arg0[0][1];
            boolean result = SadpDiscovery.getInstance().activate(pwd, info);

            return result;

        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            progressDialog.dismiss();
            if (aBoolean) {
                ToastHelper.showToast(SADPDeviceInfoActivity.this, getString(R.string.kModifySucc), 0);
                // On success, setting action to 1 makes applyActionMode redraw the screen in view
                // mode from the device.
                mode = modeView;
                action = 1;
                applyActionMode();

            } else {
                ToastHelper.showToast(SADPDeviceInfoActivity.this, getString(R.string.kModifyFail), 0);
            }
            super.onPostExecute(aBoolean);
        }

        @Override
        public void onPreExecute() {
            progressDialog = DeviceInfoHelper.showProgress(SADPDeviceInfoActivity.this, false, false);
        }

    }

}

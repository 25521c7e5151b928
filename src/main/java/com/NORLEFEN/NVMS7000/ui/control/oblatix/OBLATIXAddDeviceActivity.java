/*
 * Looks up a device by serial and adds it to the cloud account. The serial comes from the
 * "OBLATIX" intent extra or from the user typing into serialEditText. querySerial first checks the
 * local DeviceManager list. If the serial is already there, it shows that device and blocks
 * adding; otherwise it starts a DeviceInfoLoader on a new thread with a progress dialog. Tapping
 * add opens a verification code dialog that is built once and reused. Helper classes from
 * app.oblatix.adddevice receive the activity and reach its state through the static getters and
 * setters.
 */
package com.NORLEFEN.NVMS7000.ui.control.oblatix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device.business.SadpWifiConfigurator;
import app.device.api.Device;
import app.device.DeviceManager;
import app.ui.helper.DeviceInfoHelper;
import app.oblatix.adddevice.CancelClickListener;
import app.oblatix.adddevice.ConfirmClickListener;
import app.oblatix.adddevice.DeviceAddTask;
import app.oblatix.adddevice.DeviceInfoLoader;
import app.oblatix.adddevice.OblatixAddDeviceClearListener;
import app.oblatix.adddevice.OblatixAddDeviceTextWatcher;
import app.ui.widget.CommonDialog;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.ClearEditText;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.List;

/**
 * 萤石云添加设备Activity
 */
public class OBLATIXAddDeviceActivity extends BaseActivity implements View.OnClickListener
{
    public InputMethodManager inputMethodManager;
    
    public ClearEditText serialEditText;
    
    public LinearLayout queryResultLayout;
    
    public TextView deviceNameText;
    
    public ImageView deviceIconView;
    
    public Button addDeviceButton;
    
    public Button queryButton;
    
    public Handler handler = new Handler();
    
    public CommonDialog promptDialog;
    
    public CommonDialog verifyCodeDialog;
    
    public EditText verifyCodeEditText;
    
    /**
     * Gates the add button: while false, tapping add only shows the already-added toast.
     * querySerial clears it when the serial matches a device already in the local list.
     */
    public boolean canAddDevice = false;
    
    // 添加设备所需信息
    public EZProbeDeviceInfo probeDeviceInfo;
    
    public String deviceName;
    
    /**
     * Overwritten from the intent extra at startup and again from the edit text on each query.
     */
    public String serialNumber;
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.oblatix_device_query_btn:
            {
                querySerial();
                break;
            }
            case R.id.add_ez_device:
            {
                if (canAddDevice)
                {
                    showVerifyCodeDialog();
                }
                else
                {
                    ToastHelper.makeToast(this, getString(R.string.kDeviceHasAdded), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.base_left_button:
            {
                finish();
                break;
            }
            default:
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_add_device_activity);
        initViews();
        bindListeners();
        // Runs last because it writes into serialEditText and may call querySerial, both of which
        // need the views and listeners already in place.
        initSerialFromIntent();
    }
    
    /**
     * 获取序列号
     */
    public final void initSerialFromIntent()
    {
        serialNumber = getIntent().getStringExtra("OBLATIX");
        // A missing or empty "OBLATIX" extra leaves the field blank and skips the query.
        if (null != serialNumber && serialNumber.length() > 0)
        {
            serialEditText.setText(serialNumber);
            querySerial();
        }
        // The query button is enabled only when the trimmed field is non-empty; for example "   "
        // leaves it disabled.
        queryButton.setEnabled(isSerialInputValid());
    }
    
    /**
     * 绑定监听器
     */
    public final void bindListeners()
    {
        leftButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        addDeviceButton.setOnClickListener(this);
        // Text set later by initSerialFromIntent also passes through this watcher, since
        // EditText.setText fires text-change callbacks.
        serialEditText.addTextChangedListener(new OblatixAddDeviceTextWatcher(this));
    }
    
    /**
     * 初始化控件
     */
    public final void initViews()
    {
        // Stored for helper classes to fetch through getInputMethodManager; this class itself does
        // not use it after storing it.
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        titleText.setText(R.string.kAddDevice);
        
        serialEditText = (ClearEditText)findViewById(R.id.ce_oblatix_device_serial);
        queryResultLayout = (LinearLayout)findViewById(R.id.device_query_result_layout);
        deviceNameText = (TextView)findViewById(R.id.ez_device_name);
        deviceIconView = (ImageView)findViewById(R.id.ez_device_icon);
        addDeviceButton = (Button)findViewById(R.id.add_ez_device);
        queryButton = (Button)findViewById(R.id.oblatix_device_query_btn);
    }
    
    public final void querySerial()
    {
        serialNumber = serialEditText.getText().toString();
        // Serials rejected by isUsableAddress skip the lookup entirely and only show the
        // invalid-serial toast.
        if (serialNumber != null && ((SadpWifiConfigurator) SadpWifiConfigurator.getInstance()).isUsableAddress(serialNumber))
        {
            List<Device> deviceList = DeviceManager.getInstance().getDevices();
            // A local match short-circuits the remote lookup: the result panel shows the existing
            // device and adding is turned off.
            for (Device deviceInfo : deviceList)
            {
                if (serialNumber.equals(deviceInfo.getAddress()))
                {
                    queryResultLayout.setVisibility(View.VISIBLE);
                    // A device with exactly one item gets the channel icon; devices with zero or
                    // several items get the general equipment icon.
                    if (1 == deviceInfo.getItemCount())
                    {
                        deviceIconView.setImageResource(R.mipmap.list_network_equipment_channel);
                    }
                    else
                    {
                        deviceIconView.setImageResource(R.mipmap.list_network_equipment);
                    }
                    deviceNameText.setText(deviceInfo.getName());
                    canAddDevice = false;
                    return;
                }
            }
            
            // The lookup runs on a plain new Thread rather than the main thread; the progress
            // dialog is handed to the loader along with the activity.
            AlertDialog progressDialog = DeviceInfoHelper.createProgressDialog(this, false, false);
            
            Thread loadThread = (new Thread(new DeviceInfoLoader(this, progressDialog)));
            loadThread.start();
        }
        else
        {
            Toast t = ToastHelper.makeToast(this, getString(R.string.kSerialNoInvalid), Toast.LENGTH_LONG);
            t.show();
        }
    }
    
    public final void startAddDeviceTask()
    {
        AlertDialog progressDialog = DeviceInfoHelper.createProgressDialog(this, false, false);
        // Follows the same pattern as the query: a progress dialog plus a plain Thread, here
        // running DeviceAddTask.
        Thread thread = (new Thread(new DeviceAddTask(this, progressDialog)));
        thread.start();
    }
    
    public final void showVerifyCodeDialog()
    {
        // The dialog and its edit text are reused, so any code from an earlier attempt is cleared;
        // on the first call the field is still null and this is skipped.
        if (verifyCodeEditText != null)
        {
            verifyCodeEditText.setText("");
        }
        
        String title = probeDeviceInfo.getDisplayName();
        
        // The dialog is built only once, so its title stays the display name from the first call
        // even if probeDeviceInfo changes afterwards.
        if (verifyCodeDialog == null)
        {
            LinearLayout customLayout =
                (LinearLayout)this.getLayoutInflater().inflate(R.layout.oblatix_device_verifycode_dialog, null);
            verifyCodeEditText = (EditText)customLayout.findViewById(R.id.sp7_device_verifycode_et);
            
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(title);
            builder.setCustomContent(customLayout);
            builder.setPositiveButton(R.string.kConfirm, new ConfirmClickListener(this));
            builder.setNegativeButton(R.string.kCancel, new CancelClickListener(this));
            // create() is used instead of show() so the dialog can be kept and shown again on
            // later taps.
            verifyCodeDialog = builder.create();
        }
        
        verifyCodeDialog.show();
    }
    
    /**
     * 判断ClearEditText的输入是否不为空
     */
    public final boolean isSerialInputValid()
    {
        // Because the text is trimmed, input made only of whitespace counts as empty.
        String serial = serialEditText.getText().toString().trim();
        return !TextUtils.isEmpty(serial);
    }
    
    public static boolean hasSerialInput(OBLATIXAddDeviceActivity activity)
    {
        return activity.isSerialInputValid();
    }
    
    /**
     * Returns the prompt dialog built or updated by showPromptDialog; that method does not display
     * it, so callers must call show() themselves.
     */
    public static Dialog getPromptDialog(OBLATIXAddDeviceActivity activity, String message)
    {
        return activity.showPromptDialog(message);
    }
    
    public static void runAddDeviceTask(OBLATIXAddDeviceActivity activity)
    {
        activity.startAddDeviceTask();
    }
    
    public static EZProbeDeviceInfo getProbeDeviceInfo(OBLATIXAddDeviceActivity activity)
    {
        return activity.probeDeviceInfo;
    }
    
    public static String getSerialNumber(OBLATIXAddDeviceActivity activity)
    {
        return activity.serialNumber;
    }
    
    public static Handler getHandler(OBLATIXAddDeviceActivity activity)
    {
        return activity.handler;
    }
    
    public static LinearLayout getQueryResultLayout(OBLATIXAddDeviceActivity activity)
    {
        return activity.queryResultLayout;
    }
    
    public static ImageView getDeviceIconView(OBLATIXAddDeviceActivity activity)
    {
        return activity.deviceIconView;
    }
    
    public static TextView getDeviceNameText(OBLATIXAddDeviceActivity activity)
    {
        return activity.deviceNameText;
    }
    
    public static Button getQueryButton(OBLATIXAddDeviceActivity activity)
    {
        return activity.queryButton;
    }
    
    public static InputMethodManager getInputMethodManager(OBLATIXAddDeviceActivity activity)
    {
        return activity.inputMethodManager;
    }
    
    public static ClearEditText getSerialEditText(OBLATIXAddDeviceActivity activity)
    {
        return activity.serialEditText;
    }
    
    public static EditText getVerifyCodeEditText(OBLATIXAddDeviceActivity activity)
    {
        return activity.verifyCodeEditText;
    }
    
    public static CommonDialog getVerifyCodeDialog(OBLATIXAddDeviceActivity activity)
    {
        return activity.verifyCodeDialog;
    }
    
    public static String getDeviceName(OBLATIXAddDeviceActivity activity)
    {
        return activity.deviceName;
    }
    
    /**
     * This setter and setDeviceName return the value they assign, so a caller can use the result
     * inline.
     */
    public static EZProbeDeviceInfo setProbeDeviceInfo(OBLATIXAddDeviceActivity activity, EZProbeDeviceInfo pro)
    {
        activity.probeDeviceInfo = pro;
        return pro;
    }
    
    public static String setDeviceName(OBLATIXAddDeviceActivity activity, String deviceName)
    {
        activity.deviceName = deviceName;
        return deviceName;
    }
    
    /**
     * Builds the prompt on first use with an OblatixAddDeviceClearListener on the confirm button;
     * later calls only replace its message.
     */
    public final Dialog showPromptDialog(String message)
    {
        if (promptDialog == null)
        {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(R.string.kPrompt);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.kConfirm, new OblatixAddDeviceClearListener(this));
            promptDialog = builder.create();
        }
        else
        {
            promptDialog.setMessage(message);
        }
        
        return promptDialog;
    }
}

/*
 * Shows, adds, edits and saves one device record held in the static currentDevice, which the
 * caller must set before launching. The integer extra "device_action_key" picks the mode (0 add, 1
 * view, 2 edit, 3 save). refreshView turns that mode into field contents, enabled states, title
 * and the right-hand icon. The chosen connection type decides which input rows are visible, and it
 * is picked from a bottom PopupWindow on phones or a CommonDialog on tablets. Saving reads every
 * box into a fresh DeviceDetail, validates it, copies it into currentDevice and runs
 * SaveDeviceTask off the main thread, which reports the result back on the UI. onCreate must run
 * initViews, initListeners, initRegTypeMenu, initMoreMenu and refreshView in that order, because
 * each step uses views or objects made by the one before.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.adddevices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.device.business.AccountManager;
import ddns.resolve.DdnsSettings;
import app.upgrade.DeviceUpdateConfigManager;
import app.util.AppUtils;
import app.config2.ConnectionConfig;
import app.config2.DdnsServer;
import app.config2.SkinConfig;
import app.error.ErrorMessages;
import app.config.DeviceRegistry;
import app.device.model.channel.BaseChannel;
import app.device.model.channel.ChannelInfo;
import app.device.api.DeviceDetail;
import app.channel.cache.MemoryChannelManager;
import app.device.manager.DeviceManager;
import app.device.activation.ui.ActivateDialogs;
import app.device.adddevice.ui.ActivityClickHandler;
import app.device.adddevice.ui.AddressCallback;
import app.device.adddevice.ui.CancelDialogListener;
import app.device.adddevice.ui.CloseDialogListener;
import app.device.adddevice.ui.ClosePromptListener;
import app.device.adddevice.ui.ConfirmDialogListener;
import app.device.adddevice.ui.ConnectTypeClickListener;
import app.device.adddevice.ui.DismissDialogClickListener;
import app.device.adddevice.ui.DismissPopupClickListener;
import app.device.adddevice.ui.EditTextConfirmListener;
import app.device.adddevice.ui.LoadDeviceRunnable;
import app.device.adddevice.ui.PopupDismissListener;
import app.device.adddevice.ui.PortWatcher;
import app.device.adddevice.ui.SecondPopupDismissListener;
import app.device.adddevice.ui.SettingsClickListener;
import app.device.adddevice.ui.ShowSecondViewRunnable;
import app.device.adddevice.ui.ShowViewRunnable;
import app.localdevice.domainpicker.DomainPickerPopup;
import app.ui.main.listener.MenuType;
import app.ui.helper.DeviceInfoHelper;
import app.client.core.ui.control.util.MaxLengthWatcher;
import app.ui.widget.CommonDialog;
import app.ui.widget.ToastHelper;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.ui.component.ClearEditText;
import com.NORLEFEN.NVMS7000.ui.control.devices.remotecontrol.RemoteControlActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.hik.mobileutility.MobileUtility;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 本地设备详细信息展示页面
 *
 */
public class LocalDeviceInfoActivity extends BaseActivity
{
    /** 添加方式选项 */
    public static final ConnectionConfig.ConnectionType[] regTypes = {
        ConnectionConfig.ConnectionType.DDNS,
        ConnectionConfig.ConnectionType.IP_DOMAIN,
        ConnectionConfig.ConnectionType.IPSERVER,
        ConnectionConfig.ConnectionType.HIK_CONNECT

    };
    
    /** 添加方式行 */
    public TableRow regTypeRow;
    /**
     * Input rows that the show*Fields methods toggle as a set, so that only the rows for the
     * current connection type are visible.
     */
    public TableRow ipDomainRow;
    public TableRow ddnsAddressRow;
    public TableRow ddnsMarkerRow;
    
    /**
     * Server address box, written to DeviceDetail.setServerAddress on save and capped at 128
     * characters in initViews; it is shown only for IPSERVER.
     */
    public ClearEditText ddnsAddressEdit;
    public TableRow ipPortRow;
    public TableRow channelCountRow;
    /**
     * Picker row used in place of a text box; it is shown only for HIK_CONNECT, and for that type
     * its text, not ddnsMarkerEdit, becomes the saved domain.
     */
    public TableRow oblatixDomainRow;
    
    public LinearLayout oblatixDomainContent;  // 域名
    public TextView oblatixDomainText;
    public ImageView oblatixDomainArrow;
    
    /** 设备名称 */
    public ClearEditText deviceNameEdit;
    
    /** 添加方式 */
    public LinearLayout regTypeLayout;
    public TextView regTypeText;
    public ImageView regTypeArrow;
    
    /**
     * Host address box; its trimmed text is saved through setHostAddress, and it is prefilled from
     * currentDevice when the screen is opened with the Wi-Fi config or SADP flag.
     */
    public ClearEditText ipDomainEdit;
    /**
     * Domain box used by DDNS and IPSERVER; for every type except HIK_CONNECT its trimmed text is
     * saved through setDomain.
     */
    public ClearEditText ddnsMarkerEdit;
    /**
     * Port box. An empty value parses to 0, which saveDevice rejects with a message, and
     * PortWatcher is attached to it in initListeners.
     */
    public ClearEditText portEdit;
    /**
     * Username box; it is loaded from getSerial and saved through setSerial, so it pairs with the
     * serial property of DeviceDetail.
     */
    public ClearEditText usernameEdit;
    /**
     * Password box; it is loaded from getUserName and saved through setUserName, and the mapping
     * must stay in step with usernameEdit on both paths.
     */
    public ClearEditText passwordEdit;
    public ImageView passwordLine;
    /**
     * Shows the channel count only: it holds the enabled channel count in view mode or 1 for a new
     * device, and saveFieldsToDevice never reads it back.
     */
    public ClearEditText channelCountEdit;
    
    /** 开始直播 */
    public RelativeLayout startLiveLayout;
    public Button startLiveButton;
    
    /** 更多选项 */
    public ImageView moreImage;
    
    /**
     * Label of the domain row; getRegTypeName fills it, and it is empty for every type except DDNS
     * and IPSERVER.
     */
    public TextView ddnsMarkerText;

    /**
     * Notice area under the start button that updateStartButton fills with either the password
     * strength or the not-activated message.
     */
    public LinearLayout infoLayout;
    public TextView infoText1;
    public TextView infoText2;
    /**
     * Notice that setViewState hides on every state change; only the two tasks show it again,
     * after error code 96 when crossAreaFlag is set.
     */
    public LinearLayout checkDeviceInfoLayout;
    public TextView checkDeviceText;

    public RelativeLayout remoteControlLayout;
    public RelativeLayout videoPasswordLayout;
    public RelativeLayout remoteConfigLayout;
    /**
     * A single ActivityClickHandler shared by the back, right, connection type, picker, start and
     * more views.
     */
    public View.OnClickListener clickListener;
    
    /**
     * The phone variants of both menus; they stay null on tablets, where regTypeDialog and
     * moreDialog are used instead.
     */
    public PopupWindow regTypePopup; // 添加方式菜单弹框
    public PopupWindow morePopup = null; // 更多弹窗框
    /**
     * Cancel button inside the connection type layout; it is hidden on tablets because the dialog
     * supplies its own cancel button.
     */
    public Button regCancelButton;
    
    /**
     * HIK_CONNECT entry in the connection type menu; initRegTypeMenu hides it and its divider when
     * DdnsSettings reports a count of 248.
     */
    public RelativeLayout hikConnectDdnsLayout;
    public View hikConnectDdnsLine;
    
    /**
     * DDNS entry in the menu; it is hidden along with its divider when SkinConfig.defaultDdns is
     * DdnsServer.NO_DDNS.
     */
    public RelativeLayout hiddnsLayout;
    public View hiddnsLine;
    
    public RelativeLayout ipDomainLayout;
    public RelativeLayout ipServerLayout;
    
    /**
     * Selection markers for the four menu entries; updateRegTypeSelection clears all four and then
     * sets the one matching the current type.
     */
    public ImageView hiddnsTag;
    public ImageView hikConnectTag;
    public ImageView ipDomainTag;
    public ImageView ipServerTag;
    /**
     * Created only in createRegTypePopup, so it is null on tablets; it is added to rootView each
     * time the phone menu opens.
     */
    public View regTypeMask;//空白蒙版

    /**
     * Full-screen click catcher for the more menu, inflated in initMoreMenu on both phones and
     * tablets.
     */
    public View moreMask; // 空白蒙版
    public Button moreCancelButton;
    public TextView remoteConfigText;

    // 设备默认名称
    public String defaultNewName;

    // 平板时为true，使用对话框代替弹框
    public boolean isTablet;
    /**
     * Tablet-only dialogs that wrap the same content views the popups use on phones.
     */
    public CommonDialog regTypeDialog;
    public CommonDialog moreDialog;
    /**
     * Static, so the value outlives any single activity instance. It must be non-null before
     * onCreate, because initMoreMenu reads getDeviceFlags from it. saveDevice overwrites its
     * fields in place.
     */
    public static DeviceDetail currentDevice; // 设备对象
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread; it runs the
     * 200 ms delayed menu runnables and is passed to DomainPickerPopup.
     */
    public Handler handler = new Handler();

    // 界面状态：0为查看，1为编辑
    public int viewState = 0;
    
    /**
     * Taken from the intent. When set, the connection type arrow is hidden and its row is not
     * clickable, the fields are prefilled from currentDevice, and the back key asks for
     * confirmation.
     */
    public boolean fromWifiConfig = false;

    /**
     * Taken from the intent. When set, the connection type and channel rows are hidden, the IP and
     * port boxes are locked, and a finished save ends the activity with result 0.
     */
    public boolean fromSadp = false;

    // 设备操作：0新增，1查看，2编辑，3保存
    public int deviceAction = 1;

    /** 设置当前操作的设备 */
    public static void setCurrentDevice(DeviceDetail device)
    {
        // Only replaces the static reference. Set it before starting the activity, or before
        // reusing the record elsewhere.
        currentDevice = device;
    }

    /**
     * 获取当前操作设备的信息
     * 
     * @return device 设备信息实体类
     */
    public static DeviceDetail getCurrentDevice()
    {
        return currentDevice;
    }
    
    /**
     * Domain picker built in onCreate from rootView and handler; initPresenter gives it an
     * AddressCallback as its item listener.
     */
    public DomainPickerPopup presenter;

    /**
     * Each static accessor below takes the activity as an argument and reads, sets or calls the
     * member it names, adding no logic of its own.
     */
    public static ImageView getHikConnectTag(LocalDeviceInfoActivity activity)
    {
        return activity.hikConnectTag;
    }

    public static ImageView getHiddnsTag(LocalDeviceInfoActivity activity)
    {
        return activity.hiddnsTag;
    }

    public static ImageView getIpDomainTag(LocalDeviceInfoActivity activity)
    {
        return activity.ipDomainTag;
    }

    public static int getViewState(LocalDeviceInfoActivity activity)
    {
        return activity.viewState;
    }

    public static ImageView getIpServerTag(LocalDeviceInfoActivity activity)
    {
        return activity.ipServerTag;
    }

    public static ClearEditText getDdnsMarkerEdit(LocalDeviceInfoActivity activity)
    {
        return activity.ddnsMarkerEdit;
    }

    public static RelativeLayout getHiddnsLayout(LocalDeviceInfoActivity activity)
    {
        return activity.hiddnsLayout;
    }

    public static RelativeLayout getIpDomainLayout(LocalDeviceInfoActivity activity)
    {
        return activity.ipDomainLayout;
    }

    public static RelativeLayout getIpServerLayout(LocalDeviceInfoActivity activity)
    {
        return activity.ipServerLayout;
    }

    public static ClearEditText getDdnsAddressEdit(LocalDeviceInfoActivity activity)
    {
        return activity.ddnsAddressEdit;
    }

    public static PopupWindow getRegTypePopup(LocalDeviceInfoActivity activity)
    {
        return activity.regTypePopup;
    }

    public static CommonDialog getRegTypeDialog(LocalDeviceInfoActivity activity)
    {
        return activity.regTypeDialog;
    }

    public static View getRegTypeMask(LocalDeviceInfoActivity activity)
    {
        return activity.regTypeMask;
    }

    public static RelativeLayout getRootView(LocalDeviceInfoActivity activity)
    {
        // Same field as getRootLayout returns.
        return activity.rootView;
    }

    public static void callGoToDeviceList(LocalDeviceInfoActivity activity)
    {
        activity.goToDeviceList();
    }

    public static void callOpenRemoteControlScreen(LocalDeviceInfoActivity activity)
    {
        activity.openRemoteControlScreen();
    }

    public static void callRefreshView(LocalDeviceInfoActivity activity)
    {
        activity.refreshView();
    }

    public static LinearLayout getRegTypeLayout(LocalDeviceInfoActivity activity)
    {
        return activity.regTypeLayout;
    }

    public static TextView getRegTypeText(LocalDeviceInfoActivity activity)
    {
        return activity.regTypeText;
    }

    public static ImageView getLeftButton(LocalDeviceInfoActivity activity)
    {
        return activity.leftButton;
    }

    public static ConnectionConfig.ConnectionType callParseRegType(LocalDeviceInfoActivity activity, String regTypeStr)
    {
        return activity.parseRegType(regTypeStr);
    }

    public static void callFinishWithResult(LocalDeviceInfoActivity activity, int result)
    {
        activity.finishWithResult(result);
    }

    public static void callHideKeyboard(LocalDeviceInfoActivity activity, View view)
    {
        activity.hideKeyboard(view);
    }

    public static void callUpdateRegTypeSelection(LocalDeviceInfoActivity activity, ConnectionConfig.ConnectionType selectedType)
    {
        activity.updateRegTypeSelection(selectedType);
    }

    public static boolean callIsDefaultCredentials(LocalDeviceInfoActivity activity, String userName, String password)
    {
        return activity.isDefaultCredentials(userName, password);
    }

    public static boolean setFromSadp(LocalDeviceInfoActivity activity, boolean value)
    {
        // Assigns the flag and returns the value that was assigned, not the previous one.
        activity.fromSadp = value;
        return value;
    }

    public static Button getStartLiveButton(LocalDeviceInfoActivity activity)
    {
        return activity.startLiveButton;
    }

    public static void callSetViewState(LocalDeviceInfoActivity activity, int state)
    {
        activity.setViewState(state);
    }

    public static void callApplyRegType(LocalDeviceInfoActivity activity, ConnectionConfig.ConnectionType regType)
    {
        activity.applyRegType(regType);
    }

    public static int setDeviceAction(LocalDeviceInfoActivity activity, int action)
    {
        // Stores the new mode without refreshing; a caller must call refreshView afterwards for
        // the screen to follow.
        activity.deviceAction = action;
        return action;
    }

    public static void callPlayDeviceChannels(LocalDeviceInfoActivity activity)
    {
        activity.playDeviceChannels();
    }

    public static ImageView getMoreImage(LocalDeviceInfoActivity activity)
    {
        return activity.moreImage;
    }

    public static void callShowMoreMenu(LocalDeviceInfoActivity activity)
    {
        activity.showMoreMenu();
    }

    public static LinearLayout getOblatixDomainContent(LocalDeviceInfoActivity activity)
    {
        return activity.oblatixDomainContent;
    }

    public static TextView getOblatixDomainText(LocalDeviceInfoActivity activity)
    {
        return activity.oblatixDomainText;
    }

    public static boolean callIsNewDevice(LocalDeviceInfoActivity activity)
    {
        return activity.isNewDevice();
    }

    public static DomainPickerPopup getPresenter(LocalDeviceInfoActivity activity)
    {
        return activity.presenter;
    }

    public static ClearEditText getPortEdit(LocalDeviceInfoActivity activity)
    {
        return activity.portEdit;
    }

    public static void callHandleBackAction(LocalDeviceInfoActivity activity)
    {
        activity.handleBackAction();
    }

    public static ClearEditText getIpDomainEdit(LocalDeviceInfoActivity activity)
    {
        return activity.ipDomainEdit;
    }

    public static boolean isFromSadp(LocalDeviceInfoActivity activity)
    {
        return activity.fromSadp;
    }

    public static LinearLayout getCheckDeviceInfoLayout(LocalDeviceInfoActivity activity)
    {
        return activity.checkDeviceInfoLayout;
    }

    public static TextView getCheckDeviceText(LocalDeviceInfoActivity activity)
    {
        return activity.checkDeviceText;
    }

    public static RelativeLayout getRemoteControlLayout(LocalDeviceInfoActivity activity)
    {
        return activity.remoteControlLayout;
    }

    public static void callCheckDeviceStatus(LocalDeviceInfoActivity activity)
    {
        activity.checkDeviceStatus();
    }

    public static RelativeLayout getVideoPasswordLayout(LocalDeviceInfoActivity activity)
    {
        return activity.videoPasswordLayout;
    }

    public static ImageView getRightButton(LocalDeviceInfoActivity activity)
    {
        return activity.rightButton;
    }

    public static CommonDialog callCreateVerifyCodeDialog(LocalDeviceInfoActivity activity)
    {
        return activity.createVerifyCodeDialog();
    }

    public static PopupWindow getMorePopup(LocalDeviceInfoActivity activity)
    {
        return activity.morePopup;
    }

    public static CommonDialog getMoreDialog(LocalDeviceInfoActivity activity)
    {
        return activity.moreDialog;
    }

    public static Handler getHandler(LocalDeviceInfoActivity activity)
    {
        return activity.handler;
    }

    public static View getMoreMask(LocalDeviceInfoActivity activity)
    {
        return activity.moreMask;
    }

    public static RelativeLayout getRootLayout(LocalDeviceInfoActivity activity)
    {
        return activity.rootView;
    }

    public static RelativeLayout getHikConnectDdnsLayout(LocalDeviceInfoActivity activity)
    {
        return activity.hikConnectDdnsLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before BaseActivity's views, such as rootView, leftButton and
        // titleText, are used below.
        setContentView(R.layout.localdevice_info_activity);

        // 取出能够取得的数据
        Intent intent = getIntent();
        // A missing extra gives deviceAction 0, so the mode falls to add even though the field
        // starts at 1.
        if (intent != null)
        {
            deviceAction = intent.getIntExtra(
                    "device_action_key",
                    0
            );
            fromWifiConfig = intent.getBooleanExtra(
                    "from_wifi_config_key",
                    false
            );
            fromSadp = intent.getBooleanExtra(
                    "from_sadp_key",
                    false
            );
        }
        
        // Base text for the generated names; prepareNewDeviceDefaults appends a space and a padded
        // number to it.
        defaultNewName = getString(R.string.kNewDevice);
        
        // Created before initListeners, because initPresenter, which initListeners calls first,
        // sets the picker's listener.
        presenter = new DomainPickerPopup(this, rootView, handler);

        // 是否为平板
        isTablet = CustomApplication.getInstance().getMonitor()
                .isTablet();

        // initRegTypeMenu and initMoreMenu read isTablet, and refreshView touches views from all
        // three earlier steps, so this order cannot be changed.
        initViews();
        initListeners();
        initRegTypeMenu();
        initMoreMenu();
        refreshView(); // 刷新界面
    }

    public final void initViews()
    {
        // Puts the back button in focus at start, with its selector background.
        leftButton.setBackgroundResource(R.drawable.back_selector);
        leftButton.setFocusable(true);
        leftButton.requestFocus();

        // 设备名称
        deviceNameEdit = (ClearEditText) findViewById(R.id.deviceedit_devicename_editview);
        // Each box gets a MaxLengthWatcher with its own limit: 32 for name and username, 128 for
        // host and server address, 64 for domain, and 16 for password.
        deviceNameEdit.addTextChangedListener(
                new MaxLengthWatcher(
                        32,
                        deviceNameEdit
                )
        );

        // 连接类型
        regTypeRow = (TableRow) findViewById(R.id.deviceedit_deviceregtype_tablerow);
        regTypeLayout = (LinearLayout) findViewById(R.id.deviceedit_deviceregtype_layout);
        regTypeText = (TextView) findViewById(R.id.deviceedit_deviceregtype_textview);
        regTypeArrow = (ImageView) findViewById(R.id.deviceedit_deviceregtype_arrow);
        // setFieldsEnabled repeats this rule, so the arrow stays hidden after every refresh.
        if (fromWifiConfig)
        {
            regTypeArrow.setVisibility(View.INVISIBLE);
        }

        // IP地址或域名
        ipDomainRow = (TableRow) findViewById(R.id.deviceedit_ipdomain_address_row);
        ipDomainEdit = (ClearEditText) findViewById(R.id.deviceedit_ipdomain_address_editview);
        ipDomainEdit.addTextChangedListener(
                new MaxLengthWatcher(
                        128,
                        ipDomainEdit
                )
        );

        // DDNS域名
        ddnsAddressRow = (TableRow) findViewById(R.id.deviceedit_ddns_address_row);
        ddnsAddressEdit = (ClearEditText) findViewById(R.id.deviceedit_ddns_address_editview);
        ddnsAddressEdit.addTextChangedListener(
                new MaxLengthWatcher(
                        128,
                        ddnsAddressEdit
                )
        );

        // DDNS标识
        ddnsMarkerRow = (TableRow) findViewById(R.id.deviceedit_ddns_marker_row);
        ddnsMarkerText = (TextView)  findViewById(R.id.deviceedit_ddns_marker_textview);
        ddnsMarkerEdit = (ClearEditText) findViewById(R.id.deviceedit_ddns_marker_editview);
        ddnsMarkerEdit.addTextChangedListener(
                new MaxLengthWatcher(
                        64,
                        ddnsMarkerEdit
                )
        );
        // 端口信息
        ipPortRow = (TableRow) findViewById(R.id.deviceedit_ipdomain_port_row);
        // The port box has no length watcher; PortWatcher is attached to it in initListeners
        // instead.
        portEdit = (ClearEditText) findViewById(R.id.deviceedit_ipdomain_port_editview);

        // 域名填写
        oblatixDomainRow = (TableRow) findViewById(R.id.oblatix_domain_tablerow);
        oblatixDomainContent = (LinearLayout) findViewById(R.id.oblatix_domain_content_layout);
        oblatixDomainText = (TextView) findViewById(R.id.oblatix_domain_content_textview);
        oblatixDomainArrow = (ImageView) findViewById(R.id.oblatix_domain_arrow);

        // 用户名
        usernameEdit = (ClearEditText) findViewById(R.id.deviceedit_username_editview);
        // Both credential boxes start empty, and the add or view path fills them afterwards.
        usernameEdit.setText("");
        usernameEdit.addTextChangedListener(
                new MaxLengthWatcher(
                        32,
                        usernameEdit
                )
        );

        // 密码
        passwordEdit = (ClearEditText) findViewById(R.id.deviceedit_password_editview);
        passwordEdit.setText("");
        passwordEdit.addTextChangedListener(
                new MaxLengthWatcher(
                        16,
                        passwordEdit
                )
        );
        passwordLine = (ImageView) findViewById(R.id.deviceedit_password_line);

        // 通道数
        channelCountRow = (TableRow) findViewById(R.id.deviceedit_channel_count_tablerow);
        channelCountEdit = (ClearEditText) findViewById(R.id.deviceedit_channel_count_editview);


        // 开始直播区域
        startLiveLayout = (RelativeLayout) findViewById(R.id.deviceconfig_startlive_layout);
        startLiveButton = (Button) findViewById(R.id.deviceedit_startlive_button);

        // 更多选项
        moreImage = (ImageView) findViewById(R.id.more_imageview);
        // 密码复杂度标签
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        infoText1 = (TextView) findViewById(R.id.info_textview1);
        infoText2 = (TextView) findViewById(R.id.info_textview2);
        //检查设备提示
        checkDeviceInfoLayout = (LinearLayout) findViewById(R.id.check_device_info_layout);
        checkDeviceText = (TextView) findViewById(R.id.check_device_textview);

        // sadp添加时隐藏添加方式、通道数和密码分隔线
        if (fromSadp)
        {
            // INVISIBLE here keeps the space briefly, but setFieldsEnabled, which every refresh
            // except save calls, switches these rows to GONE.
            regTypeRow.setVisibility(View.INVISIBLE);
            channelCountRow.setVisibility(View.INVISIBLE);

            // Only the password divider line is removed for SADP adds.
            passwordLine.setVisibility(View.GONE);
        }
    }

    public final void initListeners()
    {
        // Sets the picker callback first; presenter already exists because onCreate built it.
        initPresenter();
        clickListener = new ActivityClickHandler(this);
        
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // The connection type cannot be changed when the screen is opened with the Wi-Fi or SADP
        // flag, so its row gets no click listener.
        if (!fromWifiConfig && !fromSadp)
        {
            regTypeLayout.setOnClickListener(clickListener);
        }
        oblatixDomainContent.setOnClickListener(clickListener);
        startLiveButton.setOnClickListener(clickListener);
        moreImage.setOnClickListener(clickListener);

        // PortWatcher receives the activity, so it can reach the activity's fields.
        portEdit.addTextChangedListener(new PortWatcher(this));
    }

    public final void initRegTypeMenu()
    {
        // Inflated with no parent because the view is handed to a PopupWindow or a dialog rather
        // than added to this layout.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.localdevice_reg_type_layout,
                null
        );

        // HIK_CONNECT方式
        hikConnectDdnsLayout = (RelativeLayout) contentView.findViewById(R.id.reg_type_hik_connect_ddns_layout);
        hikConnectDdnsLine = contentView.findViewById(R.id.reg_type_hik_connect_ddns_line);
        // The comparison is with the count DdnsSettings returns; only that value hides the entry.
        if (248 == DdnsSettings.getInstance()
                .getCount()) {
            hikConnectDdnsLayout.setVisibility(View.GONE);
            hikConnectDdnsLine.setVisibility(View.GONE);
        }
        
        // DDNS域名
        hiddnsLayout = (RelativeLayout) contentView.findViewById(R.id.reg_type_hiddns_layout);
        hiddnsLine = contentView.findViewById(R.id.reg_type_hiddns_line);
        // Hides DDNS as a menu choice, but a stored record of that type can still display.
        if (DdnsServer.NO_DDNS == SkinConfig.defaultDdns) {
        	hiddnsLayout.setVisibility(View.GONE);
        	hiddnsLine.setVisibility(View.GONE);
        }
        

        // IP地址或域名
        ipDomainLayout = (RelativeLayout) contentView.findViewById(R.id.reg_type_ipdomain_layout);

        // IP服务器
        ipServerLayout = (RelativeLayout) contentView.findViewById(R.id.reg_type_ipserver_layout);

        hiddnsTag = (ImageView) contentView.findViewById(R.id.reg_type_hiddns_tag);
        hikConnectTag = (ImageView) contentView.findViewById(R.id.reg_type_hik_connect_ddns_tag);
        ipDomainTag = (ImageView) contentView.findViewById(R.id.reg_type_ipdomain_tag);
        ipServerTag = (ImageView) contentView.findViewById(R.id.reg_type_ipserver_tag);

        // 取消按钮
        regCancelButton = (Button) contentView.findViewById(R.id.reg_type_cancel);

        // 监听器
        ConnectTypeClickListener connectTypeListener = new ConnectTypeClickListener(this);
        
        // One ConnectTypeClickListener serves all four entries and, on phones, the cancel button
        // as well.
        hikConnectDdnsLayout.setOnClickListener(connectTypeListener);
        hiddnsLayout.setOnClickListener(connectTypeListener);
        ipDomainLayout.setOnClickListener(connectTypeListener);
        ipServerLayout.setOnClickListener(connectTypeListener);

        // Tablets get a dialog that has its own cancel button, so the inline one is hidden; phones
        // wire the inline cancel and build a bottom popup from the same view.
        if (isTablet)
        {
            regCancelButton.setVisibility(View.GONE);
            createRegTypeDialog(contentView);
        }
        else
        {
            regCancelButton.setOnClickListener(connectTypeListener);
            createRegTypePopup(contentView);
        }
    }

    /**
     * 设置域名选择回调
     *
     */
    public final void initPresenter() {

        // AddressCallback receives the activity, so a picked domain can be written back into this
        // screen.
        presenter.setItemListener(new AddressCallback(this));
    }

    public final void initMoreMenu()
    {
        // Built once in onCreate; the same content view backs either the popup or the dialog.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.localdevice_more_layout,
                null
        );

        // 远程配置
        remoteConfigLayout = (RelativeLayout) contentView.findViewById(R.id.remote_config_layout);
        // 隐藏远程配置
        remoteConfigLayout.setVisibility(View.GONE);

        //视频加密密码
        videoPasswordLayout = (RelativeLayout) contentView.findViewById(R.id.videoPassword_control_layout);

        // 远程控制
        remoteControlLayout = (RelativeLayout) contentView.findViewById(R.id.remote_control_layout);

        // 空白区域
        moreMask = LayoutInflater.from(this).inflate(
                R.layout.empty_mask_layout, null
        );

        // 取消按钮
        moreCancelButton = (Button) contentView.findViewById(R.id.more_cancel);

        // Kept as a field so the text can be rewritten below on old Android versions.
        remoteConfigText = (TextView) contentView.findViewById(R.id.remote_config_text);

        // A flags value of 0 hides the video password entry. This dereferences currentDevice, so
        // the static field must be set before the activity starts.
        if (currentDevice.getDeviceFlags() == 0) {
            videoPasswordLayout.setVisibility(View.GONE);
        }

        // 更多界面按钮监听
        SettingsClickListener clickListener = new SettingsClickListener(this);
        remoteControlLayout.setOnClickListener(clickListener);
        remoteConfigLayout.setOnClickListener(clickListener);
        videoPasswordLayout.setOnClickListener(clickListener);
        // Below API 17 the remote configuration text and its web tag are disabled, and the label
        // gets a not-supported suffix; the layout itself was already hidden above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            contentView.findViewById(R.id.remote_config_text)
                    .setEnabled(false);
            // Android系统版本不支持时，禁用WEB标志
            contentView.findViewById(R.id.more_web_tag)
                    .setEnabled(false);
            remoteConfigText.setText(
                    getString(R.string.kRemoteConfig) + "(" +
                            getString(R.string.kSystemVersionNotSupport) + ")"
            );
        }

        // Same phone and tablet split as the connection type menu: a tablet uses a dialog without
        // the inline cancel button.
        if (isTablet)
        {
            moreCancelButton.setVisibility(View.GONE);
            createMoreDialog(contentView);
        }
        else
        {
            moreCancelButton.setOnClickListener(clickListener);
            createMorePopup(contentView);
        }
    }

    /**
     * 刷新界面
     */
    public final void refreshView()
    {
        // The start area is hidden first, and only updateStartButton in view state shows it again.
        startLiveLayout.setVisibility(View.GONE);
        // Example: mode 0 breaks out of the switch and reaches the clickable and title lines at
        // the end, while modes 1 and 2 do that work inline and return. Mode 3 only saves.
        switch (deviceAction)
        {
            // 从设备列表新增
            case 0:
                // Add mode enters the edit state and fills defaults before the boxes are enabled,
                // so setFieldsEnabled can apply the SADP locks on top.
                setViewState(1);
                prepareNewDeviceDefaults(); // 新增状态
                setFieldsEnabled(true);
                updateStartButton();
                break;
            // 从设备列表查看
            case 1:
                setViewState(0);
                fillDeviceFields(); // 查看设备
                setFieldsEnabled(false);
                updateStartButton();
                // Both the menu row and the domain picker stop taking clicks in view mode and take
                // them again in edit mode.
                regTypeLayout.setClickable(false);
                oblatixDomainContent.setClickable(false);
                refreshTitleAndIcon();
                return;
            // 编辑
            case 2:
                setViewState(1);
                setFieldsEnabled(true);
                updateStartButton();
                regTypeLayout.setClickable(true);
                oblatixDomainContent.setClickable(true);
                refreshTitleAndIcon();
                return;
            // 保存
            case 3:
                // Save leaves the view state unchanged; SaveDeviceTask.onPostExecute later sets
                // mode 1 and calls refreshView again.
                saveDevice();
                return;

            // An unknown mode only leaves the start area hidden, and the title is not updated.
            default:
                return;
        }

        // Reached only by mode 0.
        regTypeLayout.setClickable(true);
        oblatixDomainContent.setClickable(true);
        refreshTitleAndIcon();
    }

    /** 填充设备信息 */
    public final void fillDeviceFields()
    {
        // Every value comes from the shared currentDevice, so it must hold the record to display.
        String name = currentDevice.getName();
        ConnectionConfig.ConnectionType regType = currentDevice.getConnectType();
        String server = currentDevice.getHostAddress();
        String ddnsAddress = currentDevice.getServerAddress();
        String ddnsMarker  = currentDevice.getDomain();
        int port = currentDevice.getPort();
        String username = currentDevice.getSerial();
        String password = currentDevice.getUserName();
        // The count shown is the number of enabled channels, not a stored setting.
        int channelCount = currentDevice.getEnabledChannels().size();


        deviceNameEdit.setText(name);
        ipDomainEdit.setText(server);
        ddnsAddressEdit.setText(ddnsAddress);
        ddnsMarkerEdit.setText(ddnsMarker);
        // The domain goes into both the marker box and the picker text, so it displays whichever
        // row the type shows.
        oblatixDomainText.setText(ddnsMarker);
        portEdit.setText(String.valueOf(port));
        usernameEdit.setText(username);
        passwordEdit.setText(password);
        channelCountEdit.setText(String.valueOf(channelCount));

        // Applied last so that the visible rows and the label match the stored type.
        applyRegType(regType);
    }

    /** 设置输入框是否可用 */
    public final void setFieldsEnabled(boolean enabled)
    {
        deviceNameEdit.setEnabled(enabled);
        regTypeText.setEnabled(enabled);
        ipDomainEdit.setEnabled(enabled);
        oblatixDomainText.setEnabled(enabled);
        // The picker arrow and the connection type arrow are shown only while editing.
        oblatixDomainArrow.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        ddnsAddressEdit.setEnabled(enabled);
        ddnsMarkerEdit.setEnabled(enabled);
        portEdit.setEnabled(enabled);
        usernameEdit.setEnabled(enabled);
        passwordEdit.setEnabled(enabled);
        // 从WIFI配置页面进入时，隐藏连接方式箭头
        if (fromWifiConfig)
        {
            regTypeArrow.setVisibility(View.INVISIBLE);
        }
        else
        {
            regTypeArrow.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }

        // 如果是sadp添加的设备，不能修改连接方式，端口和IP地址
        if (fromSadp)
        {
            // GONE rather than INVISIBLE here, so the rows take no space while viewing or editing
            // a SADP device.
            regTypeRow.setVisibility(View.GONE);
            channelCountRow.setVisibility(View.GONE);

            // These overrides run after the general enable above, which is why they must come
            // after it.
            ipDomainEdit.setEnabled(false);
            portEdit.setEnabled(false);
        }
        else
        {
            // Without this reset, rows hidden earlier for a SADP device would stay hidden after
            // the flag is cleared.
            regTypeRow.setVisibility(View.VISIBLE);
            channelCountRow.setVisibility(View.VISIBLE);
        }
    }

    /** 更新开始按钮状态 */
    public final void updateStartButton()
    {
        // The start area and its notice exist only in view state 0.
        if (viewState == 0)
        {
            startLiveLayout.setVisibility(View.VISIBLE);
            // Example: result 1 with password level 0 shows the danger notice and returns, level 1
            // shows weak, and any other level breaks out and hides the notice. Result -1 also
            // hides it. Result 0 shows the activate label. Other values return and leave the
            // notice as it was.
            switch (currentDevice.getConnectResult())
            {
                case 1:
                    startLiveButton.setText(R.string.kStartLiveView);
                    startLiveButton.setTextColor(
                            getResources().getColor(R.color.common_color_black)
                    );
                    int level;
                    // Passes the stored getUserName value, the same value the password box shows,
                    // together with the literal "admin".
                    level = MobileUtility
                            .getInstance()
                            .checkPasswordLevel(currentDevice.getUserName(), "admin");
                    if(level == 0)
                    {
                        infoLayout.setVisibility(View.VISIBLE);
                        infoText1.setVisibility(View.VISIBLE);
                        infoText1.setText(getResources().getString(R.string.kPasswordLevel)+":");
                        infoText2.setVisibility(View.VISIBLE);
                        infoText2.setText(R.string.kDanger);
                        return;
                    }
                    else if(1 == level)
                    {
                        infoLayout.setVisibility(View.VISIBLE);
                        infoText1.setVisibility(View.VISIBLE);
                        infoText1.setText(getResources().getString(R.string.kPasswordLevel)+":");
                        infoText2.setVisibility(View.VISIBLE);
                        infoText2.setText(R.string.kWeak);
                        return;
                    }
                    break;
                // 未激活
                case 0:
                    startLiveButton.setText(R.string.kActivate);
                    startLiveButton.setTextColor(
                            getResources().getColor(R.color.bg_title_color)
                    );
                    infoLayout.setVisibility(View.VISIBLE);
                    infoText1.setVisibility(View.VISIBLE);
                    infoText1.setText(R.string.kNotActivate);
                    infoText2.setVisibility(View.GONE);
                    return;
                // Same label as result 1, but no strength check is made, and the notice is hidden
                // at the end.
                case -1:
                    startLiveButton.setText(R.string.kStartLiveView);
                    startLiveButton.setTextColor(
                            getResources().getColor(R.color.common_color_black)
                    );
                    break;

                // The start area stays visible with whatever label it had, and infoLayout is left
                // unchanged.
                default:
                    return;
            }
        }
        else
        {
            startLiveLayout.setVisibility(View.GONE);
        }
        // Reached by result 1 when the level is neither 0 nor 1, by result -1, and by the edit
        // state.
        infoLayout.setVisibility(View.GONE);
       
    }

    /** 设置查看状态 */
    public final void setViewState(int state)
    {
        // Every state change also clears the cross-area notice, so callers that want it shown must
        // set it after this call.
        viewState = state;
        checkDeviceInfoLayout.setVisibility(View.GONE);
    }

    /**
     * 填充新增设备的默认信息
     */
    public final void prepareNewDeviceDefaults()
    {
        // 产生新的设备名
        int i = 0;
        // Stays empty only if every candidate name is taken.
        String name = "";
        boolean sameWithSaved;
        // Tries count+1 suffixes. Example: with two devices named base+" 01" and base+" 02", i=1
        // and i=2 are taken, and i=3 gives the suffix from AppUtils.padTwoDigits(3), which is
        // free. With count devices and count+1 candidates, one candidate is free whenever
        // getDevices holds getDeviceCount entries.
        while (i < DeviceManager.getInstance()
                .getDeviceCount() + 1)
        {
            name = defaultNewName + " " + AppUtils.padTwoDigits(++i);

            sameWithSaved = false;
            for (DeviceDetail savedDevice : DeviceManager.getInstance()
                    .getDevices())
            {
                if (name.equals(savedDevice.getName()))
                {
                    sameWithSaved = true;
                    break;
                }
            }

            if (!sameWithSaved)
                break;
            // 名称均已被占用时保持为空
            name = "";
        }
        // The generated name is set before the flag branches below, which may replace it with the
        // host address.
        deviceNameEdit.setText(name);

        // 以上次连接方式
        int lastRegType = DeviceRegistry
                .getInstance()
                .getLastRegMode();

        // Every box is reset, so values left from an earlier record do not carry over into a new
        // one.
        ipDomainEdit.setText("");
        ddnsAddressEdit.setText("");
        ddnsMarkerEdit.setText("");
        // A new device starts with port 8000 and a channel count of 1.
        portEdit.setText(String.valueOf(8000));
        usernameEdit.setText("");
        passwordEdit.setText("");
        channelCountEdit.setText(String.valueOf(1));

        // 从配置wifi页面或SADP添加页面进入
        if (fromWifiConfig) {
            // On the Wi-Fi path the name and the host both come from currentDevice's host address,
            // and the type is forced to IP_DOMAIN, so the last saved mode is ignored.
            deviceNameEdit.setText(currentDevice.getHostAddress());
            ipDomainEdit.setText(currentDevice.getHostAddress());
            portEdit.setText(String.valueOf(currentDevice.getPort()));
            // 设置默认为IP地址
            applyRegType(ConnectionConfig.ConnectionType.IP_DOMAIN);
            return;
        } else if (fromSadp) {
            // The SADP path fills the same fields as the Wi-Fi path, also with IP_DOMAIN.
            deviceNameEdit.setText(
                    String.valueOf(currentDevice.getHostAddress())
            );
            ipDomainEdit.setText(currentDevice.getHostAddress());
            portEdit.setText(String.valueOf(currentDevice.getPort()));
            // sadp添加时添加方式默认为IP地址
            applyRegType(ConnectionConfig.ConnectionType.IP_DOMAIN);
            return;
        }
        // Otherwise the type stored as DeviceRegistry's last mode code is restored through
        // ConnectionConfig.ConnectionType.fromCode.
        applyRegType(ConnectionConfig.ConnectionType.fromCode(lastRegType));
    }

    /**
     * 调整输入框的可见与隐藏
     * 
     * @param regType 添加方式
     */
    public final void applyRegType(ConnectionConfig.ConnectionType regType)
    {
        // Only forwards to showRegTypeFields.
        showRegTypeFields(regType);
    }

    /**
     * 调整输入框的可见与隐藏
     *
     * @param regType 添加方式
     */
    public void showRegTypeFields(ConnectionConfig.ConnectionType regType) {
        // Rows hidden by each branch keep their text, and saveFieldsToDevice reads every box, so
        // hidden values are still saved.
        switch (regType)
        {
            case DDNS:
                showDdnsFields();
                break;
            case IP_DOMAIN:
                showIpDomainFields();
                break;
            case IPSERVER:
                showIpServerFields();
                break;
            // The HIK_CONNECT fields use the domain picker row instead of the marker edit;
            // saveFieldsToDevice reads oblatixDomainText for this type.
            case HIK_CONNECT:
                showHikConnectFields();
            default:
                break;
        }

        ddnsMarkerText.setText(getRegTypeName(regType));

        // This label is the only record of the chosen type on screen; saveFieldsToDevice turns it
        // back into the type with parseRegType.
        regTypeText.setText(regType.getLabel());
    }

    /** 域名方式 */
    public final void showDdnsFields()
    {
        // DDNS shows only the domain row; the port row is hidden, so the port keeps whatever value
        // the box already had.
        ddnsMarkerRow.setVisibility(View.VISIBLE);
        oblatixDomainRow.setVisibility(View.GONE);
        ddnsAddressRow.setVisibility(View.GONE);
        ipDomainRow.setVisibility(View.GONE);
        ipPortRow.setVisibility(View.GONE);
    }
    // HIK_CONNECT方式
    public final void showHikConnectFields()
    {
        // HIK_CONNECT shows only the picker row.
        oblatixDomainRow.setVisibility(View.VISIBLE);
        ddnsMarkerRow.setVisibility(View.GONE);
        ddnsAddressRow.setVisibility(View.GONE);
        ipDomainRow.setVisibility(View.GONE);
        ipPortRow.setVisibility(View.GONE);
    }

    /** IP方式 */
    public final void showIpDomainFields()
    {
        // IP_DOMAIN is the only type that shows the host and port rows.
        ipDomainRow.setVisibility(View.VISIBLE);
        ipPortRow.setVisibility(View.VISIBLE);
        oblatixDomainRow.setVisibility(View.GONE);
        ddnsAddressRow.setVisibility(View.GONE);
        ddnsMarkerRow.setVisibility(View.GONE);
    }

    /** IP服务器方式 */
    public final void showIpServerFields()
    {
        // IPSERVER shows the server address and domain rows together.
        ddnsAddressRow.setVisibility(View.VISIBLE);
        ddnsMarkerRow.setVisibility(View.VISIBLE);
        oblatixDomainRow.setVisibility(View.GONE);
        ipDomainRow.setVisibility(View.GONE);
        ipPortRow.setVisibility(View.GONE);
    }

    /** 获取连接类型对应的名称 */
    public final String getRegTypeName(ConnectionConfig.ConnectionType regType)
    {
        // Picks the label for the domain row.
        int resId;
        switch (regType)
        {
            case DDNS:
                resId = R.string.kDeviceDomain;
                break;
            case IPSERVER:
                resId = R.string.kDeviceIdentity;
                break;
            default:
                // IP_DOMAIN and HIK_CONNECT get an empty label, since their domain row is hidden
                // anyway.
                return "";
        }
        return getString(resId);
    }

    /** 创建更多设置弹框 */
    public final void createMorePopup(View contentView)
    {
        // 更多弹框，显示在底部
        morePopup = new PopupWindow(
                contentView,
                getResources().getDisplayMetrics().widthPixels,
                LayoutParams.WRAP_CONTENT,
                false
        );

        morePopup.setFocusable(true);
        // With a background drawable and outside touch enabled, a tap outside dismisses the popup,
        // and SecondPopupDismissListener then runs.
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setOutsideTouchable(true);
        if(!CustomApplication.getInstance().getMonitor()
                .isTablet())
        {
        	morePopup.setAnimationStyle(R.style.PopupAnimation);
        }

        // 空白处监听，隐藏弹框
        moreMask.setOnClickListener(new DismissDialogClickListener(this));

        // 弹框隐藏监听
        morePopup.setOnDismissListener(new SecondPopupDismissListener(this));
    }

    /** 显示更多设置区域 */
    public final void showMoreMenu()
    {
        // A tablet shows the dialog if it was created. A phone shows the popup at the bottom, adds
        // the mask and posts ShowSecondViewRunnable after 200 ms.
        if (isTablet)
        {
            if (moreDialog != null)
            {
                moreDialog.show();
            }
        }
        else
        {
        	morePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            // addView throws if moreMask already has a parent, so the mask has to be removed from
            // rootView before the menu is shown again.
            rootView.addView(moreMask); // 添加空白区域
            // 延迟显示第二层界面
            handler.postDelayed(new ShowSecondViewRunnable(this), 200);
        }
    }

    /** 创建连接方式弹框 */
    public final void createRegTypePopup(View contentView)
    {
        // 添加方式弹框，显示在底部
        regTypePopup = new PopupWindow(
                contentView,
                getResources().getDisplayMetrics().widthPixels,
                LayoutParams.WRAP_CONTENT,
                false
        );

        regTypePopup.setAnimationStyle(R.style.PopupAnimation);
        regTypePopup.setFocusable(true);
        regTypePopup.setBackgroundDrawable(new BitmapDrawable());
        regTypePopup.setOutsideTouchable(true);

        // 空白处监听，隐藏弹框
        regTypeMask = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
        regTypeMask.setOnClickListener(new DismissPopupClickListener(this));

        // 弹框隐藏监听
        regTypePopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /** 显示添加方式菜单 */
    public final void updateRegTypeSelection(ConnectionConfig.ConnectionType selectedType)
    {
        // Despite its name, this both marks the given type and opens the connection type menu.
        hiddnsTag.setSelected(false);
        ipDomainTag.setSelected(false);
        ipServerTag.setSelected(false);
        hikConnectTag.setSelected(false);
        
        switch (selectedType)
        {
            case DDNS:
                hiddnsTag.setSelected(true);
                break;
            case IP_DOMAIN:
                ipDomainTag.setSelected(true);
                break;
            case IPSERVER:
                ipServerTag.setSelected(true);
                break;
            case HIK_CONNECT:
                hikConnectTag.setSelected(true);
                break;
            default:
                break;
        }

        if (isTablet)
        {
            if (regTypeDialog != null)
            {
                regTypeDialog.show();
            }
        }
        else
        {
        	regTypePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            // regTypeMask must have been removed from rootView since the last show, or addView
            // throws.
            rootView.addView(regTypeMask); // 添加空白区域
            // 延迟显示第二层界面
            handler.postDelayed(new ShowViewRunnable(this), 200);
        }
    }

    /** 创建远程控制校验码对话框 */
    public final CommonDialog createVerifyCodeDialog()
    {
        // Built fresh on each call and not shown here; the caller shows the dialog it returns.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(
                R.layout.video_verication_code_inputedit,
                null
        );

        final EditText codeEdit = (EditText) view.findViewById(R.id.local_device_verifycode_edite);

        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.kConfigStreamEncrptVerificationCode);
        builder.setCustomContent(view);
        // Confirm hands the code box to VerifyCodeListener, and cancel gives the same box to
        // EditTextConfirmListener.
        builder.setPositiveButton(R.string.kConfirm, new VerifyCodeListener(codeEdit));
        builder.setNegativeButton(R.string.kCancel, new EditTextConfirmListener(this, codeEdit));

        return builder.create();
    }

    /** 创建添加方式对话框 */
    public final void createRegTypeDialog(View contentView)
    {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setCustomContent(contentView);
        builder.setNegativeButton(R.string.kCancel, new ClosePromptListener(this));

        regTypeDialog = builder.create();
        // The tablet menu closes on an outside tap or on back, like the phone popup.
        regTypeDialog.setCanceledOnTouchOutside(true);
        regTypeDialog.setCancelable(true);
    }

    /** 创建更多设置对话框 */
    public final void createMoreDialog(View contentView)
    {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setCustomContent(contentView);
        builder.setNegativeButton(R.string.kCancel, new CancelDialogListener(this));

        moreDialog = builder.create();
        moreDialog.setCanceledOnTouchOutside(true);
        moreDialog.setCancelable(true);
    }

    /**
     * 初始化标题和右上角按钮
     */
    public final void refreshTitleAndIcon()
    {
        // Title follows deviceAction, and the icon follows viewState.
        updateTitle();
        updateIcon();
    }

    /**
     * 切换背景资源
     */
    public final void updateIcon()
    {
        // The right button shows the save icon while editing and the edit icon while viewing; any
        // other state leaves it unchanged.
        switch (viewState)
        {
            case 1:
                rightButton.setBackgroundResource(R.drawable.device_save_s);
                break;
            case 0:
                rightButton.setBackgroundResource(R.drawable.device_edit_s);
                break;
            default:
                break;
        }
    }

    /** 将设备通道加入预览列表后跳转到预览 */
    public final void playDeviceChannels()
    {
        // Builds the live view list from currentDevice's enabled channels.
        ArrayList<MemoryChannel> channels = new ArrayList<>();
        Iterator<ChannelInfo> iterator = currentDevice.getEnabledChannels().iterator();
        int index = 0;
        while (iterator.hasNext())
        {
            BaseChannel channel = iterator.next();
            // 最多32个通道
            if (index == 32)
            {
                break;
            }
            // Each entry takes the device timestamp, the channel type and number, and the running
            // position as its last argument.
            channels.add(new MemoryChannel(0, currentDevice.getTimestamp(), null, channel.getChannelType(), channel.getChannelNo(), index));
            index++;
        }
        // The whole list is replaced, not appended to, before RootActivity is opened.
        MemoryChannelManager.getInstance().replaceAll(channels);
        goToLiveView();
    }

    /**
     * 跳转到Main的LiveView
     * 
     */
    public final void goToLiveView()
    {
        // Opens RootActivity on its live view fragment and asks it to replay, then finishes this
        // screen.
        Intent intent = new Intent();
        intent.setClass(
                this,
                RootActivity.class
        );
        Bundle mBundle = new Bundle();
        mBundle.putBoolean(
                "is_need_replay_liveview",
                true
        );
        mBundle.putSerializable(
                "switch_to_fragment",
                MenuType.MENU_LIVE_VIEW
        );
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到设备管理页面
     */
    public final void goToDeviceList()
    {
        // Opens RootActivity on the devices fragment and finishes this screen.
        Intent intent = new Intent();
        intent.setClass(
                this,
                RootActivity.class
        );
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(
                "switch_to_fragment",
                MenuType.MENU_DEVICES
        );
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到Remote control
     *
     */
    public final void openRemoteControlScreen()
    {
        // This screen stays on the back stack, unlike the two RootActivity jumps.
        Intent intent = new Intent();
        intent.setClass(
                this,
                RemoteControlActivity.class
        );
        startActivity(intent);
    }

    /** 检查设备状态 */
    public final void checkDeviceStatus()
    {
        // The task reads currentDevice in the background and shows any failure when it finishes.
        new CheckDeviceStatusTask(this).execute();
    }

    /**
     * 隐藏软键盘
     *
     * @param activity 当前活动
     * @param input 输入框对象
     */
    public static void hideSoftInput(
            Activity activity,
            EditText input
    )
    {
        // Hides the keyboard only while the input method is active, using the given box's window
        // token.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive())
        {
            inputMethodManager.hideSoftInputFromWindow(
                    input.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param activity 当前活动
     * @param input 输入框对象
     */
    public static void hideKeyboardFor(
            Activity activity,
            EditText input
    )
    {
        // Static wrapper used from the inner listener, which passes the outer activity.
        LocalDeviceInfoActivity.hideSoftInput(
                activity,
                input
        );
    }

    /** 隐藏软键盘 */
    public final void hideKeyboard(View view)
    {
        // Same as hideSoftInput, but takes any view and uses this activity.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive())
        {
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    )
    {
        super.onActivityResult(
                requestCode,
                resultCode,
                data
        );
        switch (requestCode)
        {
            // Example: with RESULT_OK and activate_status 0 the screen refreshes and the success
            // toast shows; any other status shows the already-activated toast. Missing data skips
            // the toast.
            case 1:
                if (Activity.RESULT_OK == resultCode)
                {
                    refreshView();
                    if (data != null)
                    {
                        int activateState = data.getIntExtra(
                                "activate_status",
                                0
                        );
                        int ttshowid = (activateState == 0)
                                ? R.string.kActivateSuccessful
                                : R.string.kAlreadyActivate;
                        ToastHelper.makeToast(
                                LocalDeviceInfoActivity.this,
                                ttshowid,
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
                break;
            // Reloads the password box from currentDevice whatever the result code is.
            case 2:
            {
                passwordEdit.setText(currentDevice.getUserName());
                break;
            }
            default:
                break;
        }
    }

    /** 保存设备信息 */
    public final void saveDevice()
    {
        // 隐藏软键盘
        hideKeyboard(rightButton);
        // 保存设备信息
        DeviceDetail device = new DeviceDetail();
        saveFieldsToDevice(device);
        // An empty or "0" port box both give 0, and saving stops there.
        if (device.getPort() == 0)
        {
            DeviceInfoHelper.showMessage(
                    LocalDeviceInfoActivity.this,
                    getString(R.string.kErrorDevicePortNull)
            );
            return;
        }

        boolean isNewDevice;
        if (isNewDevice())
        {
            isNewDevice = true;
        }
        else
        {
            isNewDevice = false;
            // An existing record keeps its timestamp, so validation and later updates apply to the
            // same entry.
            device.setTimestamp(currentDevice.getTimestamp());
        }

        // 校验设备信息
        if (!DeviceManager.getInstance()
                .validateDevice(
                        device,
                        isNewDevice
                ))
        {
            // Validation failure shows the text for the error that ErrorRegistry currently holds.
            DeviceInfoHelper.showError(
                    LocalDeviceInfoActivity.this,
                    ErrorMessages.getInstance()
                            .describe(ErrorRegistry.getCurrentError())
            );
            return;
        }

        // 从WIFI配置页面进入时
        if (fromWifiConfig)
        {
            // Clearing the flag means a later back press goes straight to the device list, and the
            // arrow reappears on the next refresh.
            fromWifiConfig = false;
        }
        // currentDevice is updated, and DeviceManager.updateDevice called, before the background
        // task runs.
        copyDeviceInfo(
                device,
                currentDevice
        );

        // THREAD_POOL_EXECUTOR runs the task in parallel instead of on the serial default
        // executor.
        new SaveDeviceTask(
                LocalDeviceInfoActivity.this,
                currentDevice,
                isNewDevice
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 将当前页面数据保存在设备对象中
     *
     */
    public final void saveFieldsToDevice(DeviceDetail outDevice)
    {
        // Nothing is read when no target is given.
        if (outDevice == null)
            return;

        String name = deviceNameEdit.getText()
                .toString();
        // parseRegType throws a RuntimeException if the label text matches no entry in regTypes.
        ConnectionConfig.ConnectionType regType = parseRegType(regTypeText.getText().toString());
        String ipDomainAddress = ipDomainEdit.getText()
                .toString()
                .trim(); // IP
        String ddnsAddress = ddnsAddressEdit.getText().toString().trim(); // DDNS域名
        // HIK_CONNECT takes its domain from the picker text; every other type takes it from the
        // marker box.
        String ddnsMarker = regType == ConnectionConfig.ConnectionType.HIK_CONNECT ? oblatixDomainText.getText().toString().trim() :
                            ddnsMarkerEdit.getText().toString().trim(); // DDNS标识或域名
        String portString = portEdit.getText().toString();
        // Example: "8000" gives 8000 and "" gives 0; text that is not a valid int, such as
        // "99999999999", throws NumberFormatException.
        int port = !TextUtils.isEmpty(portString) ? Integer.valueOf(portString)
                : 0; // 端口
        // The server port is always set to 7071 and cannot be edited.
        int serverPort = 7071; // 服务端口
        String username = usernameEdit.getText()
                .toString();
        String password = passwordEdit.getText()
                .toString();

        outDevice.setName(name);
        outDevice.setConnectType(regType);
        outDevice.setHostAddress(ipDomainAddress);
        outDevice.setServerAddress(ddnsAddress);
        outDevice.setDomain(ddnsMarker);
        outDevice.setPort(port);
        outDevice.setServerPort(serverPort);
        outDevice.setSerial(username);
        outDevice.setUserName(password);
        // The status is reset to 0 on every save.
        outDevice.setStatus(0);
    }

    /**
     * Confirm handler of the verification code dialog; it keeps the code box so the loader can
     * reach it.
     */
    public class VerifyCodeListener implements DialogInterface.OnClickListener
    {
        public EditText codeEdit;

        public VerifyCodeListener(EditText codeEdit)
        {
            this.codeEdit = codeEdit;
        }

        public static EditText getCodeEdit(VerifyCodeListener listener)
        {
            return listener.codeEdit;
        }

        @Override
        public void onClick(
                DialogInterface dialog,
                int which
        )
        {
            // Hides the keyboard, then starts LoadDeviceRunnable on a new plain thread with this
            // listener.
            hideKeyboardFor((Activity) LocalDeviceInfoActivity.this, codeEdit);

            new Thread(new LoadDeviceRunnable(this)).start();
        }
    }

    /**
     * Copies the editable fields into outDevice and leaves its timestamp and status unchanged,
     * then tells DeviceManager whether the name changed.
     */
    public void copyDeviceInfo(DeviceDetail inDevice,DeviceDetail outDevice)
    {
        boolean nameChanged = false;
        // Compared before the copy overwrites the name, so the flag reflects the old and new
        // values.
        if (!inDevice.getName().equals(outDevice.getName())) {
            nameChanged = true;
        }
        outDevice.setName(inDevice.getName());
        outDevice.setConnectType(inDevice.getConnectType());
        outDevice.setHostAddress(inDevice.getHostAddress());
        outDevice.setServerAddress(inDevice.getServerAddress());
        outDevice.setDomain(inDevice.getDomain());
        outDevice.setPort(inDevice.getPort());
        outDevice.setServerPort(inDevice.getServerPort());
        outDevice.setSerial(inDevice.getSerial());
        outDevice.setUserName(inDevice.getUserName());
        DeviceManager.getInstance().updateDevice(outDevice, nameChanged);
    }

    /** 根据名称获取连接类型枚举 */
    public final ConnectionConfig.ConnectionType parseRegType(String regTypeStr)
    {
        // Matches the on-screen label against each entry of regTypes, in order.
        for (ConnectionConfig.ConnectionType regType : regTypes)
        {
            if (regType.getLabel().equals(regTypeStr)) {
                return regType;
            }        }
        throw new RuntimeException("注册类型不正确");
    }

    public final boolean isDefaultCredentials(
            String userName,
            String password
    )
    {
        // Called with getSerial and getUserName, which hold the username and password boxes'
        // values.
        return "admin".equals(userName) &&
                "12345".equals(password);
    }

    public final boolean isNewDevice()
    {
        // A timestamp of 0 marks a record that has not been stored yet.
        return (0L == currentDevice.getTimestamp());
    }

    /**
     * 按键抬起监听
     */
    @Override
    public boolean onKeyUp(
            int keyCode,
            KeyEvent event
    )
    {
        // 返回手机的后退键事件
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            // The back key is consumed here and routed through handleBackAction, so the default
            // finish never runs.
            handleBackAction();
            return true;
        }

        return super.onKeyUp(
                keyCode,
                event
        );
    }

    /**
     * 手机后退键事件处理
     * 
     */
    public final void handleBackAction()
    {
        // Wi-Fi and SADP entries ask for confirmation first; every other entry returns to the
        // device list.
        if (fromWifiConfig || fromSadp)
        {
            createCancelConfigDialog().show(); // 消息提示框
        }
        else
        {
            // 跳转到设备管理页面
            goToDeviceList();
        }
    }

    /**
     * 创建取消配置确认对话框
     */
    public final CommonDialog createCancelConfigDialog()
    {
        // Confirm goes to ConfirmDialogListener and cancel to CloseDialogListener.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.kPrompt); // 提示
        builder.setMessage(getResources().getString(R.string.kCancleConfig)); // 信息
        builder.setPositiveButton(R.string.kConfirm, new ConfirmDialogListener(this));
        builder.setNegativeButton(R.string.kCancel, new CloseDialogListener(this));

        return builder.create();
    }

    /**
     * 关闭Activity，并返回给调用者
     *
     */
    public final void finishWithResult(int result)
    {
        // Always returns RESULT_OK; the outcome travels in the "device_add_status" extra.
        Intent intent = new Intent();
        intent.putExtra(
                "device_add_status",
                result
        );
        setResult(
                RESULT_OK,
                intent
        );

        // 直接返回
        finish();
    }

    /**
     * 更新标题
     * 
     */
    public final void updateTitle()
    {
        // Mode 0 is titled add, 1 and 3 info, 2 edit; any other value keeps the current title.
        switch (deviceAction)
        {
            case 1:
                titleText.setText(R.string.kDeviceInfo);
                break;
            case 0:
                titleText.setText(R.string.kAddDevice);
                break;
            case 3:
                titleText.setText(R.string.kDeviceInfo);
                break;
            case 2:
                titleText.setText(R.string.kEditDevice);
                break;
            default:
                break;
        }
    }

    /**
     * 保存任务
     * 
     */
    class SaveDeviceTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Holds the record to save, and whether to insert it before registering.
         */
        public DeviceDetail device;
        public boolean isNewDevice;
        public Dialog progressDialog;
        public Context context;
        /**
         * Set only when an insert was attempted.
         */
        public boolean saved;

        /**
         * Result of DdnsSettings.removeDevice, taken only after error code 96; onPostExecute reads
         * it and then clears it.
         */
        public boolean crossAreaFlag;
        /**
         * Error taken from ErrorRegistry when insert or binding fails.
         */
        public ErrorPair error; // 错误信息

        public SaveDeviceTask(
                Context context,
                DeviceDetail device,
                boolean isNewDevice
        )
        {
            this.context = context;
            this.device = device;
            this.isNewDevice = isNewDevice;
        }

        @Override
        public void onPreExecute()
        {
            // The progress dialog is made before work starts and dismissed in onPostExecute on the
            // normal path.
            progressDialog = DeviceInfoHelper.createProgressDialog(
                    context,
                    false,
                    false
            );
        }

        @Override
        public Boolean doInBackground(Void... params)
        {
            boolean registered;
            // 新增设备时先插入
            if (isNewDevice)
            {
                // Only new records are inserted; a failed insert records the error and skips
                // registration.
                saved = DeviceManager.getInstance()
                        .insertDevice(device);
                if (!saved)
                {
                    error = ErrorRegistry.getCurrentError();
                    return false;
                }
            }

            // The device is added to AccountManager first, and the bound check decides the
            // outcome.
            AccountManager.getInstance().addDevice(device);
            registered = AccountManager.getInstance().isDeviceBound(device);
            if (registered)
            {
                // A bound device gets its info updated and then synced.
                AccountManager.getInstance().updateDeviceInfo(device);
                AccountManager.getInstance().syncDevice(device);
            }
            else
            {
                error = ErrorRegistry.getCurrentError();
                // Only error code 96 triggers removeDevice, and its result is kept for
                // onPostExecute.
                if (96 == error.getErrorCode())
                {
                    crossAreaFlag = DdnsSettings.getInstance()
                            .removeDevice(device);
                }
            }

            // 发送设备已添加广播
            if (DeviceUpdateConfigManager.getInstance().isActive())
            {
                // Sent whether or not binding worked, and limited to this app's package by
                // setPackage.
                Intent intent = new Intent();
                intent.setAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.deviceAdded");
                intent.putExtra(
                        "reboot_device_id",
                        device.getTimestamp()
                );
                intent.setPackage(CustomApplication.getInstance().getPackageName());
                sendBroadcast(intent);
            }

            // The bound result becomes the onPostExecute argument.
            return registered;
        }

        @Override
        public void onPostExecute(Boolean registered)
        {
            // SADP添加时直接返回
            if (fromSadp)
            {
                // A SADP add ends the activity with result 0 and skips every message below.
                fromSadp = false;
                finishWithResult(0);
                return;
            }

            progressDialog.dismiss();
            // 更新界面为查看状态
            setViewState(0);
            // Mode 1 makes refreshView show the saved currentDevice as read-only.
            deviceAction = 1;
            // refreshView hides the cross-area notice, so it must run before the error handling
            // below, which may show it again.
            refreshView();
            
            // 判断注册状态
            if (registered)
            {
                // 是否采用默认用户名与密码登录
                if (isDefaultCredentials(
                        device.getSerial(),
                        device.getUserName()
                ))
                {
                    // 默认密码警告
                    DeviceInfoHelper.showMessage(
                            LocalDeviceInfoActivity.this,
                            getString(R.string.kDefaultPasswordWarning)
                    );
                }
            }
            else
            {
                // The message is built up front and used by both fallback branches.
                String errorMsg = ErrorMessages.getInstance().describe(error);
                // Code 250 shows the activation prompt instead of an error text.
                if (250 == error.getErrorCode())
                {
                    // 提示激活方式
                    ActivateDialogs.createPromptDialog(LocalDeviceInfoActivity.this).show();
                }
                else if (96 == error
                        .getErrorCode() && crossAreaFlag)
                {
                    checkDeviceInfoLayout.setVisibility(View.VISIBLE);
                    // UN_EXIST shows the notice with its existing text, NOT_IN_CURRENT_AREA sets
                    // the area text, and any other mode shows the error.
                    switch (device.getConnectMode()) {
                        case UN_EXIST:
                            break;
                        case NOT_IN_CURRENT_AREA:
                            checkDeviceText.setText(
                                    R.string.kAreaNotCompare
                            );
                            break;
                        default:
                            DeviceInfoHelper.showError(
                                    context,
                                    errorMsg
                            );
                            break;
                    }
                    // Cleared so a later run starts without the flag.
                    crossAreaFlag = false;
                }
                else
                {
                    DeviceInfoHelper.showError(
                            context,
                            errorMsg
                    );
                }
            }
        }
    }

    /**
     * Checks whether currentDevice is bound and opens remote control on success; failures are
     * handled like SaveDeviceTask's.
     */
    class CheckDeviceStatusTask extends AsyncTask<Void, Void, Boolean> {
        public Context context;
        public DeviceDetail device;
        public Dialog progressDialog;
        public ErrorPair error;
        public boolean crossAreaFlag;
        /**
         * Copy of the bound result that onPostExecute reads instead of its argument.
         */
        public boolean deviceOnline;

        public CheckDeviceStatusTask(Context context)
        {
            this.context = context;
        }

        @Override
        public void onPreExecute()
        {
            progressDialog = DeviceInfoHelper.createProgressDialog(
                    context,
                    false,
                    false
            );
        }

        @Override
        public Boolean doInBackground(Void... params)
        {
            boolean connected;
            device = LocalDeviceInfoActivity.this.currentDevice;
            // A bound device is added to AccountManager before remote control opens; otherwise the
            // error is taken as in SaveDeviceTask.
            connected = AccountManager.getInstance().isDeviceBound(device);
            deviceOnline = connected;
            if (connected)
            {
                AccountManager.getInstance().addDevice(device);
                openRemoteControlScreen();
            }
            else
            {
                error = ErrorRegistry.getCurrentError();
                if (96 == error.getErrorCode())
                {
                     crossAreaFlag = DdnsSettings.getInstance()
                            .removeDevice(device);
                }
            }
            return connected;
        }

        @Override
        public void onPostExecute(Boolean result)
        {
            // A bound result needs no further UI here because remote control was already started.
            progressDialog.dismiss();
            if (!deviceOnline)
            {
                String errorMsg = ErrorMessages.getInstance().describe(error);
                // Same error branches as SaveDeviceTask: 250 shows the activation prompt, and 96
                // with crossAreaFlag shows the notice by connect mode.
                if (250 == error.getErrorCode())
                {
                    // 提示激活方式
                    ActivateDialogs.createPromptDialog(LocalDeviceInfoActivity.this).show();
                }
                else if (96 == error.getErrorCode() && crossAreaFlag)
                {
                    // The notice is shown directly, with no refreshView before it that could hide
                    // it.
                    checkDeviceInfoLayout.setVisibility(View.VISIBLE);
                    switch (device.getConnectMode())
                    {
                        case UN_EXIST:
                            break;
                        case NOT_IN_CURRENT_AREA:
                            checkDeviceText.setText(R.string.kAreaNotCompare);
                            break;
                        default:
                            DeviceInfoHelper.showError(
                                    context,
                                   errorMsg
                            );
                            break;
                    }
                    // Cleared after use, as in SaveDeviceTask.
                    crossAreaFlag = false;
                }
                else
                {
                    DeviceInfoHelper.showError(
                            context,
                            errorMsg
                    );
                }
            }
        }
    }
}

/*
 * Device-management screen: it lists stored devices, offers a scan panel of ways to add one, and
 * lets the user pick channels to encode into a QR code. onCreateView chooses header views by the
 * landscape lock, inflates the QR dialog body, builds both adapters and attaches small listener
 * classes that call back into this fragment's public fields and methods. viewMode switches between
 * normal and selection, and refreshHeader redraws the header and list to match. The QR flow runs
 * enterSelectMode, then SelectConfirmClickListener filling selectedDevices, then showQrCodeDialog.
 * View fields stay null until onCreateView runs, so methods that touch views must be called after
 * it.
 */
package app.device.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.ClearEditText;
import com.NORLEFEN.NVMS7000.ui.component.ScanRusultCheckBox;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiDeviceSerialActivity;

import app.config.DeviceRegistry;
import app.config2.ConnectionConfig;
import app.device.api.DeviceDetail;
import app.device.business.QrCodeBusiness;
import app.ui.helper.DeviceInfoHelper;
import app.device.manager.DeviceManager;
import app.device.model.DeviceConnectInfo;
import app.dispatch.EventDispatcher;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;
import app.ui.permission.PermissionResultUtil;
import app.ui.widget.CustomDialog;
import app.ui.widget.ToastHelper;
import app.logging.Logger;
import app.util.NetStatusUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalDeviceFragment extends BaseMenuFragment {

    /**
     * Backing list of the device adapter. reloadDevices and removeDevice change it in place so the
     * adapter keeps seeing the same list.
     */
    public List<DeviceDetail> devices = new ArrayList<DeviceDetail>();
    public DeviceListAdapter deviceAdapter;
    public List<ScanItem> scanMethods = new ArrayList<ScanItem>();
    public TextView titleText;
    public ImageView addButton;
    public TextView countText;
    public ListView deviceListView;
    public ListView scanListView;
    public LinearLayout scanPanel;
    public ScanMethodAdapter scanAdapter;
    public LinearLayout newVersionHint;
    public FrameLayout leftButtonLayout;
    public FrameLayout headerTitleFrame;
    public Dialog dialog;
    public FrameLayout deviceLayout;
    public LinearLayout generateQrLayout;
    public ViewMode viewMode = ViewMode.NORMAL;
    /**
     * Channels chosen for the QR code. SelectConfirmClickListener refills it before
     * showQrCodeDialog encodes it.
     */
    public List<DeviceConnectInfo> selectedDevices = new ArrayList<DeviceConnectInfo>();
    public CustomDialog qrDialog;// 添加二维码对话框
    public LinearLayout qrDialogView;// 二维码对话框view
    public ImageView qrImageView;
    public LinearLayout lockedHintLayout;
    /**
     * Holds a drawable resource id assigned in showQrCodeDialog, not a pixel size. saveQrCode
     * passes the same value on.
     */
    public int qrCodeSize;//二维码生成用的底图
    public DeviceInfoHelper.DeviceActionListener deviceCallback;
    /**
     * The same instance must be kept so onDestroyView can remove exactly what bindListeners
     * registered.
     */
    public DeviceLoadCallback loadCallback;
    public ClearEditText passwordEditText;
    public AlwaysMarqueeTextView noLockText;
    public AlwaysMarqueeTextView addHintText;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * version-hint runnables run there.
     */
    public Handler handler = new Handler();



    /**
     * Inner class whose label is shown in the scan list. ScanMethodClickListener and
     * ScanMethodAdapter compare that label with localized strings to choose an action and an icon.
     */
    public class ScanItem {
        public String label;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }

    /**
     * NORMAL shows the add button. SELECT_DEVICE shows a cancel button and the QR confirm bar.
     */
    public enum ViewMode {
        NORMAL, SELECT_DEVICE
    }





    /**
     * Builds one item per entry of the scan_list string array, in array order. Clearing first
     * stops a repeated call from duplicating items. An entry that matches none of the strings
     * checked by the click listener gets no action.
     */
    public final void loadScanMethods() {

        scanMethods.clear();
        String[] labels = getActivity().getResources().getStringArray(
                R.array.scan_list);

        for (String label : labels) {

            ScanItem item = new ScanItem();
            item.setLabel(label);

            scanMethods.add(item);
        }
    }

    public final void bindAddButton() {

        addButton.setOnClickListener(new ModeSwitchListener(this));
    }

    /**
     * Runs after request code 8 is granted. It renders a bitmap from the string returned by
     * getCacheDir in non-QR-string mode, saves it through QrCodeBusiness, shows a toast with the
     * saved path or a failure message, then closes the QR dialog if it is open.
     */
    public final void saveQrCode() {

        String deviceQrCacheDir = QrCodeBusiness.getInstance().getCacheDir();

        Bitmap bitmap = createQrBitmap(deviceQrCacheDir, qrCodeSize, false);

        String destPath = QrCodeBusiness.getInstance().saveBitmap(bitmap);
        // A null path from saveBitmap is treated as a failed save.
        if (destPath != null) {
            String tips = getString(
                    com.NORLEFEN.NVMS7000.R.string.kSaveSucess)
                    + destPath;
            ToastHelper.showToast(getContext(), tips, 1);
        } else {
            ToastHelper.showToast(getContext(), com.NORLEFEN.NVMS7000.R.string.kSaveFail, 1);
        }
        // qrDialog stays null until showQrCodeDialog first runs, so it is checked before use.
        if (null != qrDialog && qrDialog.isShowing()) {
            qrDialog.cancel();
        }
    }



    /**
     * Every listener here is attached to a view field, so this must run after onCreateView has
     * looked up all views. Each listener object keeps this fragment and calls back into it.
     */
    public final void bindListeners() {

        deviceLayout.setOnClickListener(new HidePanelListener(this));
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));

        scanListView.setOnItemClickListener(new ScanMethodClickListener(this));

        deviceListView.setOnItemLongClickListener(new DeviceLongClickListener(this));

        generateQrLayout.setOnClickListener(new SelectConfirmClickListener(this));

        // Pairs with removeCallback in onDestroyView, so each recreated view registers a fresh
        // callback.
        loadCallback = new DeviceLoadCallback(this);
        EventDispatcher.getInstance().addCallback(loadCallback);

        newVersionHint.setOnClickListener(new UpgradeClickListener(this));
    }

    public final void toggleScanPanel() {
        // Any state other than VISIBLE, including INVISIBLE, opens the panel.
        if (scanPanel.getVisibility() == View.VISIBLE) {
            hideScanPanel();
        } else {
            showScanPanel();
        }
    }

    public final void showScanPanel() {
        scanPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the header and list for the current viewMode. Selection swaps the add icon for a
     * cancel icon, shows the QR confirm bar and hides both header frames. NORMAL restores the add
     * icon and the device-management title.
     */
    public final void refreshHeader() {
        switch (viewMode) {

            case SELECT_DEVICE:
                addButton.setBackgroundResource(R.drawable.images_cancel_btn_selector);
                generateQrLayout.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.kSelectChannel));
                headerTitleFrame.setVisibility(View.INVISIBLE);
                leftButtonLayout.setVisibility(View.INVISIBLE);
                break;
            case NORMAL:
            default:
                addButton.setBackgroundResource(R.drawable.device_add_selector);
                generateQrLayout.setVisibility(View.GONE);
                titleText.setText(getString(R.string.kDeviceManage));

                // Mirrors onCreateView: the landscape lock uses the activity header's left button,
                // otherwise the page wrap frame. Only that one is made visible again.
                if (CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
                    leftButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    headerTitleFrame.setVisibility(View.VISIBLE);
                }
                break;
        }

        // A fresh mode provider is set on each call, then rebuildItems regenerates rows for the
        // new mode before the list redraws.
        deviceAdapter.setModeProvider(new AdapterModeProvider(this));

        deviceAdapter.rebuildItems();
        deviceAdapter.notifyDataSetChanged();
        // The selection counter text goes back to (0) on every mode change. toggleDevice rewrites
        // it as items are checked.
        countText.setText("(0)");
    }

    /**
     * Called from onResume, so the list reflects DeviceManager each time the screen returns to the
     * foreground.
     */
    public final void reloadDevices() {

        devices.clear();

        devices.addAll(DeviceManager.getInstance().getDevices());

        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadDevices();
    }

    /**
     * 创建二维码图片
     * @param qrCodeStr 二维码内容
     */
    public final Bitmap createQrBitmap(String qrCodeStr, int res, boolean qrString) {
        // Null or empty content returns null, and showQrCodeDialog reports a null bitmap as a
        // failed generation.
        Bitmap bitmap = null;
        if( qrCodeStr != null && ! qrCodeStr.isEmpty()) {

            // The output is square, with the side length taken from getQuality for the given mode.
            // res is passed on to createThumbnail unchanged.
            int QrCodeWidth = QrCodeBusiness.getInstance().getQuality(qrString);
            int QrCodeHeight = QrCodeWidth;

            bitmap = QrCodeBusiness.getInstance().createThumbnail(qrCodeStr, QrCodeWidth, QrCodeHeight, res, qrString);
        }
        return bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The landscape lock decides both the forced orientation and which header is used.
        if (CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
            super.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            super.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        setCurrentMenu(MenuType.MENU_DEVICES);
        // The layout is not attached to container here because the fragment framework adds the
        // returned view itself.
        View view = inflater.inflate(
                com.NORLEFEN.NVMS7000.R.layout.local_devices_fragment,
                container, false);
        // When the landscape lock is on, titleText and addButton come from this activity
        // container, so those fields point at views outside this fragment's own layout.
        FrameLayout headerView = getRootActivity().getFragmentContainer();
        RelativeLayout landViewTitle = (RelativeLayout) view.findViewById(R.id.devices_title_layout);
        headerTitleFrame = getRootActivity().getPageManager().getWrapLayout();
        leftButtonLayout = (FrameLayout) headerView.findViewById(R.id.content_left_button);
        if (CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
            headerView.setVisibility(View.VISIBLE);
            landViewTitle.setVisibility(View.GONE);
            titleText = (TextView) headerView.findViewById(R.id.content_title);
            headerTitleFrame.setVisibility(View.GONE);
            addButton = (ImageView) headerView.findViewById(R.id.content_right_button);
        } else {
            landViewTitle.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            headerTitleFrame.setVisibility(View.VISIBLE);
            titleText = (TextView) view.findViewById(R.id.device_title_textview);
            addButton = (ImageView) view.findViewById(R.id.device_right_button);
        }

        titleText.setText(getString(R.string.kDeviceManage));

        deviceLayout = (FrameLayout) view.findViewById(R.id.local_device_layout);

        // The QR dialog body is inflated without a parent and is later handed to the dialog
        // builder in showQrCodeDialog.
        qrDialogView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.localdevice_show_qrcode_dialog2, null);//dialog加载的view
        qrImageView = (ImageView) qrDialogView.findViewById(R.id.qrcode_iv);
        passwordEditText = (ClearEditText) qrDialogView.findViewById(R.id.qrcode_password_edittext);
        //修改hint字体大小
        SpannableString ss = new SpannableString(passwordEditText.getHint());
        // 12 with dip set to true means 12 dp, and the span covers the whole hint text.
        AbsoluteSizeSpan as = new AbsoluteSizeSpan(12, true);
        ss.setSpan(as, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordEditText.setHint(new SpannedString(ss));
        noLockText = (AlwaysMarqueeTextView) qrDialogView.findViewById(R.id.qrcode_nolock_textview);
        noLockText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        noLockText.getPaint().setAntiAlias(true);//抗锯齿
        lockedHintLayout = (LinearLayout) qrDialogView.findViewById(R.id.qrcode_locked_hint_layout);
        addHintText = (AlwaysMarqueeTextView) qrDialogView.findViewById(R.id.add_qrcode_hint_textview);
        generateQrLayout = (LinearLayout) view.findViewById(R.id.device_generateQR_ll);
        // The confirm bar stays hidden until refreshHeader runs in select mode.
        generateQrLayout.setVisibility(View.GONE);
        countText = (TextView) view.findViewById(R.id.tv_scan_result_num);
        deviceListView = (ListView) view.findViewById(R.id.local_device_listview);
        // The adapter shares the devices field itself, which is why reloadDevices refills that
        // list rather than replacing it.
        deviceAdapter = new DeviceListAdapter(getRootActivity(), devices);
        deviceListView.setAdapter(deviceAdapter);
        scanPanel = (LinearLayout) view.findViewById(R.id.ll_scan);
        scanListView = (ListView) view.findViewById(R.id.lv_scanlist);
        loadScanMethods();
        scanAdapter = new ScanMethodAdapter(getRootActivity(), scanMethods);
        scanListView.setAdapter(scanAdapter);

        newVersionHint = (LinearLayout) view.findViewById(R.id.devie_new_version_hint_layout);

        // Shows the hint if the dispatcher is already paused when this view is created. Later
        // changes arrive through loadCallback.
        if (EventDispatcher.getInstance().isPaused()) {
            newVersionHint.setVisibility(View.VISIBLE);
        }

        // These calls come last because bindListeners needs every view above to be assigned.
        bindAddButton();
        bindListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops the dispatcher from posting hint updates to the views of a destroyed
        // layout.
        EventDispatcher.getInstance().removeCallback(loadCallback);
        super.onDestroyView();
    }

    @Override
    public void refreshMenu() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists. Long-press device dialogs
        // receive it.
        deviceCallback = new DeviceSelectHandler(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null != data){
            String sResult = data.getStringExtra("two_dimension_code_key");
            TextUtils.isEmpty(sResult);
        }
    }

    /**
     * Removes the first device whose timestamp matches, so timestamps serve as identifiers here.
     * If nothing matches, the list is unchanged but still redrawn.
     */
    public final void removeDevice(long timestamp) {

        for (DeviceDetail device : devices) {

            if (device.getTimestamp() == timestamp) {
                devices.remove(device);
                // Leaving the for-each loop right after the removal avoids the
                // ConcurrentModificationException that the next iteration would throw.
                break;
            }
        }

        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Joins selectedDevices with an empty separator into the QR content and renders it in
     * QR-string mode. It shows the result in a dialog that is built once and reused.
     */
    public final void showQrCodeDialog() {
        // A drawable resource id, passed to createQrBitmap as res.
        qrCodeSize = com.NORLEFEN.NVMS7000.R.mipmap.about_bg;
        String deviceQrCacheDir = QrCodeBusiness.getInstance().joinList(selectedDevices, "");
        Logger.debug("", "qrCodeStr:"+deviceQrCacheDir);
        Bitmap bitmap = createQrBitmap(deviceQrCacheDir, qrCodeSize, true);

        // The builder runs only the first time. Later calls reuse the dialog and its view,
        // refreshing only the image, labels and listeners.
        if (null == qrDialog) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getRootActivity());
            builder.setCustomView(qrDialogView);//设置对话框view
            builder.setPositiveButton(com.NORLEFEN.NVMS7000.R.string.kNext, null);//给正按钮设置空OnClickListener，为了后面能让点击后不消失，目前使用的思路是先置空，稍后再拿出来设置
            builder.setNegativeButton(com.NORLEFEN.NVMS7000.R.string.kCancel, new BitmapRecycleListener(this));//取消按钮
            qrDialog = builder.create();//创建对话框
        }

        // On a failed generation the dialog is cancelled instead of shown. The listeners below are
        // still attached.
        if (bitmap == null) {
            ToastHelper.showToast(getContext(), com.NORLEFEN.NVMS7000.R.string.kGenerateQRCodeFail, 1);
            qrDialog.cancel();
        } else {
            qrImageView.setImageBitmap(bitmap);
            showQrDialogContent();
        }

        // QrButtonListener is set directly on the button after the dialog exists, replacing the
        // null listener given to the builder, and it is set again on every call.
        qrDialog.getPositiveButton().setOnClickListener(new QrButtonListener(this));

        noLockText.setOnClickListener(new HideKeyboardListener(this));
    }

    /**
     * Passes a blank device, preset to the last registration mode, to LocalDeviceInfoActivity
     * through its static setter. It then opens that activity with action 0, while startDeviceInfo
     * uses 1 for an existing device.
     */
    public final void startManualAdd() {

        DeviceDetail  deviceDetail = new DeviceDetail();
        deviceDetail.setConnectType(ConnectionConfig.ConnectionType.fromCode(DeviceRegistry.getInstance().getLastRegMode()));

        LocalDeviceInfoActivity.setCurrentDevice(deviceDetail);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 0);
        intent.setClass(getActivity(), LocalDeviceInfoActivity.class);
        startActivity(intent);
    }

    public final void startDeviceInfo(DeviceDetail deviceDetail) {

        LocalDeviceInfoActivity.setCurrentDevice(deviceDetail);

        Intent intent = new Intent();
        intent.putExtra("device_action_key", 1);
        intent.setClass(getActivity(), LocalDeviceInfoActivity.class);
        startActivity(intent);
    }

    public final void startWifiAdd() {

        Intent intent = new Intent(getRootActivity(), WiFiDeviceSerialActivity.class);

        startActivity(intent);
    }

    /**
     * Reached from the scan panel's generate-QR entry. The header and list switch to channel
     * selection.
     */
    public final void enterSelectMode() {
        viewMode = ViewMode.SELECT_DEVICE;
        refreshHeader();
    }

    public final void startOnlineDeviceList() {

        // Without a network connection this only shows a toast.
        if (NetStatusUtil.isNetworkConnected()) {
            Intent intent = new Intent(getRootActivity(), SADPDeviceListActivity.class);
            startActivity(intent);
        } else {
            ToastHelper.showToast(getActivity(), com.NORLEFEN.NVMS7000.R.string.kPleaseCheckNetwork, 0);
        }
    }

    /**
     * Called from onRequestPermissionsResult once request code 10 is granted.
     */
    public final void startQrScan() {
        Intent intent = new Intent(getRootActivity(), CaptureActivity.class);
        intent.putExtra("scan_device_qrcode_type", "scan_device_info");
        startActivity(intent);
    }



    /**
     * Flips the selection of the channel at position and its check icon (type 0 when selected, 1
     * when not), then recounts every selected channel. If the count goes above 30, a freshly
     * checked item is unchecked again and a toast appears. Example: with 30 already selected,
     * checking another gives 31, so it is reverted and the counter shows (30).
     */
    public final void toggleDevice(View view, int position) {

        DeviceConnectInfo item = deviceAdapter.getChannelItem(position);
        if (item != null) {

            ScanRusultCheckBox imageView = (ScanRusultCheckBox) view
                    .findViewById(R.id.scan_result_state_imageview);

            if (item.isSelected()) {
                item.setSelected(false);

                imageView.setCheckBoxType(1);
            } else {

                item.setSelected(true);

                imageView.setCheckBoxType(0);
            }


            // This local list hides the devices field and holds the adapter's channel items, not
            // DeviceDetail entries.
            List<DeviceConnectInfo> devices = deviceAdapter.getChannelItems();

            List<DeviceConnectInfo> selectedChannels = new ArrayList<DeviceConnectInfo>();
            int selectedCount = 0;
            for (DeviceConnectInfo dev : devices) {
                if (dev.isSelected()) {
                    selectedChannels.add(dev);
                    selectedCount++;
                }
            }

            int maxSelectCount = 30;
            if (selectedCount > maxSelectCount) {
                //最多只能选择30个
                if (item.isSelected()) {
                    item.setSelected(false);
                    imageView.setCheckBoxType(1);
                    selectedCount--;
                }

                ToastHelper.showToast(getRootActivity(),
                        R.string.kSelectDeviceMaxCount,
                        Toast.LENGTH_LONG);
            }
            // The counter shows the count after any revert.
            countText.setText(String.format("(%d)", selectedCount));
            // Redrawing keeps recycled rows in step with each item's selection state.
            deviceAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Request code 10 goes on to QR scanning and 8 to saving the QR code. Any other code goes to
     * the superclass and returns before the toast.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        boolean permissionResult = false;
        switch (requestCode) {

            // requested before scanning a device QR code
            case 10:
                permissionResult = PermissionResultUtil.allGranted(grantResults);
                if (permissionResult) {
                    startQrScan();
                }
                break;

            // requested before saving the generated QR code
            case 8:
                permissionResult = PermissionResultUtil.allGranted(grantResults);
                if (permissionResult) {

                    saveQrCode();
                }
                break;

            default:
                super.onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults
                );
                return;
        }
        // Shown when PermissionResultUtil.allGranted returned false for request code 10 or 8.
        if (!permissionResult){

            Toast.makeText(getContext(), com.NORLEFEN.NVMS7000.R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Every list click and long-click handler calls this first, so picking anything closes the
     * panel.
     */
    public final void hideScanPanel() {
        scanPanel.setVisibility(View.GONE);
    }

    /**
     * Locked state of the reused dialog: an empty, visible password field, a dimmed image, a Next
     * label and the locked hint. resetQrDialog undoes each of these steps.
     */
    public final void showQrDialogContent() {
        passwordEditText.setVisibility(View.VISIBLE);
        passwordEditText.setText("");
        qrDialog.getPositiveButton().setText(R.string.kNext);
        // 0.2 leaves the code at one-fifth opacity until the dialog is unlocked.
        qrImageView.setAlpha((float) 0.2);
        qrDialog.show();
        lockedHintLayout.setVisibility(View.VISIBLE);
        addHintText.setVisibility(View.GONE);
    }

    /**
     * Unlocked state: a Save label, the add hint in place of the locked hint, a hidden and cleared
     * password field, and the image at full opacity.
     */
    public final void resetQrDialog() {
        qrDialog.getPositiveButton().setText(R.string.kSave);
        lockedHintLayout.setVisibility(View.GONE);
        addHintText.setVisibility(View.VISIBLE);
        passwordEditText.setVisibility(View.GONE);
        passwordEditText.setText("");
        qrImageView.setAlpha(1f);
    }

}

/*
 * Lists the device entries passed in the launching intent under "scanlist", lets the user select
 * them, and adds the selected ones as devices. On the add tap, the selected entries become
 * DeviceDetail objects and go to DeviceManager.addDevices. Each device it returns is saved by a
 * SaveDeviceTask on a fixed thread pool while CheckNewerVerisionService is bound. The tasks share
 * pendingCount under lockObject, and the last one to finish posts a ScanResultRunnable to the
 * main-thread handler. showAddResult dismisses progressDialog, so it relies on the add path having
 * created that dialog first.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config2.ConnectionConfig;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.model.DeviceConnectInfo;
import app.device.qrcode.CheckVersionServiceConnection;
import app.device.qrcode.DeleteAndExitCallback;
import app.device.qrcode.ExitCallback;
import app.device.qrcode.ScanResultAdapter;
import app.device.qrcode.ScanResultItemClickListener;
import app.device.qrcode.ScanResultRunnable;
import app.device.qrcode.SelectAllClickListener;
import app.ui.permission.CameraStoragePermission;
import app.ui.widget.ToastHelper;
import app.util.ExecutorManager;
import app.logging.Logger;
import app.device.manager.DeviceManager;
import app.ui.helper.DeviceInfoHelper;
import frame.gaia.error.ErrorRegistry;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描结果类
 */
public class ScanResultActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Holds the entries copied from the intent. The adapter is built on this same list object, so
     * changes made through it, such as selection flags, are what the add step reads.
     */
    public List<DeviceConnectInfo> devices = new ArrayList<DeviceConnectInfo>();
    public ListView resultList;

    public ScanResultAdapter adapter;
    public LinearLayout addLayout;
    public TextView countText;
    public RelativeLayout maskLayout;
    public TextView maskText;
    public ImageView maskImage;
    public Dialog progressDialog;
    /**
     * Counts the save tasks still running for one add. It is read and changed only inside
     * synchronized (lockObject).
     */
    public int pendingCount;
    /**
     * Serves only as the monitor that SaveDeviceTask threads lock to update pendingCount in turn.
     */
    public String lockObject = "lock";
    public CheckNewerVerisionService.UpdateBinder serviceBinder;
    public ServiceConnection serviceConnection;
    /**
     * Created while the activity is constructed, so runnables posted to it run on the main thread.
     */
    public Handler handler = new Handler();
    public boolean adding = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scan_result_list);

        initViews();

        bindListeners();

    }

    /**
     * 初始化控件
     */
    public final void initViews() {

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setBackgroundResource(R.drawable.selected_selector);

        titleText.setText(R.string.kScanResult);

        addLayout = (LinearLayout) findViewById(R.id.ll_scan_result_add);

        maskLayout = (RelativeLayout) findViewById(R.id.scan_result_mask);
        maskImage = (ImageView) findViewById(R.id.iv_scan_result_mask);
        maskText = (TextView) findViewById(R.id.tv_scan_result_mask);
        countText = (TextView) findViewById(R.id.tv_scan_result_num);
        resultList = (ListView) findViewById(R.id.scan_result_list);

        // Must run before the adapter is created so the adapter starts with the loaded entries.
        loadScanList();
        adapter = new ScanResultAdapter(this, devices);
        resultList.setAdapter(adapter);

        // With no entries, the list and select-all button are hidden and the mask is shown, which
        // offers a way back to scanning.
        if (devices.size() == 0) {
            resultList.setVisibility(View.GONE);
            maskLayout.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            resultList.setVisibility(View.VISIBLE);
            maskLayout.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示添加结果
     *
     * @param errcode 错误码，0表示添加成功
     */
    public final void showAddResult(int errcode) {
        // Assumes the add path already showed progressDialog. Calling this first would dereference
        // null.
        progressDialog.dismiss();
        // A code of 0 shows only the finished message. Any other code appends the note that some
        // devices failed.
        if (errcode == 0) {
            ToastHelper.showToast(this,
                    getResources().getString(R.string.kAddFinished), Toast.LENGTH_LONG);
        } else {
            String result = (errcode == 0) ? getResources().getString(
                    R.string.kAddFinished) : getResources().getString(R.string.kAddFinished)
                    + " (" + getResources().getString(R.string.kAddFailForSomeDevice) + ")";
            ToastHelper.showToast(this, result, Toast.LENGTH_LONG);
        }

        // Closes the screen after the toast, whatever the result.
        finish();
    }


    /**
     * 打开二维码扫描界面
     */
    public final void openCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("scan_device_qrcode_type", "scan_device_info");
        startActivity(intent);
    }

    /**
     * 加载扫描到的数据源
     */
    @SuppressWarnings("unchecked")
    public final void loadScanList() {

        // Null when the intent carries no "scanlist" extra, in which case devices stays empty.
        // Entries are appended, so a second call would add duplicates.
        List<DeviceConnectInfo> list = (List<DeviceConnectInfo>) getIntent()
                .getSerializableExtra("scanlist");
        if (list != null) {
            for (DeviceConnectInfo item : list) {
                devices.add(item);
            }
        }
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {

        resultList.setOnItemClickListener(new ScanResultItemClickListener(this));
        maskText.setOnClickListener(this);
        maskImage.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        rightButton.setOnClickListener(new SelectAllClickListener(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan_result_mask:
                // Both mask views ask for camera and storage permission with request code 10. They
                // differ only in the callback, ExitCallback here and DeleteAndExitCallback below.
                CameraStoragePermission.requestCameraAndStorage(this, new ExitCallback(this), 10);
                break;
            case R.id.iv_scan_result_mask:
                CameraStoragePermission.requestCameraAndStorage(this, new DeleteAndExitCallback(this), 10);
                break;
            case R.id.ll_scan_result_add:

                // The limit checks only the devices already stored, not the count after adding.
                // With 255 stored, any number of selected entries passes this check.
                int deviceCount = DeviceManager.getInstance().getDeviceCount();
                if (deviceCount >= 256) {
                    ToastHelper.makeToast(this, getResources().getString(R.string.kDeviceCountLimit), Toast.LENGTH_SHORT).show();
                    break;
                }

                if (devices.size() > 0) {
                    ArrayList<DeviceDetail> addList = new ArrayList<DeviceDetail>();

                    // Only entries whose selection flag is set are converted. Unselected ones are
                    // skipped.
                    for (DeviceConnectInfo deviceInfo : devices) {
                        if (deviceInfo.isSelected()) {
                            final DeviceDetail deviceDetail = new DeviceDetail();
                            deviceDetail.setName(deviceInfo.getName());

                            // Connect type codes 0, 3, 2 and 4 each choose which address, port and
                            // domain fields are filled. Any other code leaves the connect type and
                            // address unset but still adds the entry.
                            if (deviceInfo.getConnectType() == 0) {
                                deviceDetail.setConnectType(ConnectionConfig.ConnectionType.IP_DOMAIN);
                                deviceDetail.setHostAddress(deviceInfo.getAddress());
                                deviceDetail.setPort(deviceInfo.getPort());
                            } else if (deviceInfo.getConnectType() == 3) {
                                deviceDetail.setConnectType(ConnectionConfig.ConnectionType.DDNS);
                                deviceDetail.setServerAddress(deviceInfo.getAddress());
                                deviceDetail.setServerPort(deviceInfo.getPort());
                                deviceDetail.setDomain(deviceInfo.getDomainName());
                            } else if (deviceInfo.getConnectType() == 2) {
                                deviceDetail.setConnectType(ConnectionConfig.ConnectionType.IPSERVER);
                                deviceDetail.setServerAddress(deviceInfo.getAddress());
                                deviceDetail.setServerPort(deviceInfo.getPort());
                                deviceDetail.setDomain(deviceInfo.getDomainName());
                            } else if (deviceInfo.getConnectType() == 4) {
                                deviceDetail.setConnectType(ConnectionConfig.ConnectionType.HIK_CONNECT);
                                deviceDetail.setHostAddress(deviceInfo.getAddress());
                                deviceDetail.setPort(deviceInfo.getPort());
                                deviceDetail.setDomain(deviceInfo.getDomainName());
                            }

                            deviceDetail.setSerial(deviceInfo.getUserName());
                            deviceDetail.setUserName(deviceInfo.getPassword());

                            addList.add(deviceDetail);
                        }
                    }

                    // Stops before any dialog appears when nothing was selected.
                    if (addList.size() == 0) {
                        ToastHelper.makeToast(this, getResources().getString(R.string.kSelectAtLeastOneDevice), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    progressDialog = DeviceInfoHelper.showProgressDialog(this, false, false);
                    // The returned list holds the devices actually added. For example, 3 selected
                    // and 2 returned means one failed, so the current error code is read and
                    // passed to every task.
                    ArrayList<DeviceDetail> deviceList = DeviceManager.getInstance().addDevices(addList);

                    // 有设备未能加入时，记录当前错误码
                    int errcode = 0;
                    if (addList.size() > deviceList.size()) {
                        errcode = ErrorRegistry.getCurrentError().getErrorCode();
                    }
                    // Set before any task is submitted, so no task can count down from a stale
                    // value.
                    pendingCount = deviceList.size();
                    if (pendingCount > 0) { // 有新设备需要添加到本地缓存中
                        for (DeviceDetail item : deviceList) {
                            ExecutorManager.getInstance().submitToFixedPool(new SaveDeviceTask(item, errcode));
                        }

                        serviceConnection = new CheckVersionServiceConnection(this, deviceList);
                        Intent intent = new Intent(CustomApplication.getInstance(), CheckNewerVerisionService.class);
                        CustomApplication.getInstance().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    } else { // 没有需要保存的新设备
                        showAddResult(0);
                    }
                }
                break;
            case R.id.base_left_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 保存设备
     */
    public class SaveDeviceTask implements Runnable {

        public DeviceDetail device;
        public int errcode = 0;
        /**
         * Kept so ScanResultRunnable can reach the activity from this task.
         */
        public ScanResultActivity activity = ScanResultActivity.this;

        public SaveDeviceTask(DeviceDetail device, int errcode) {
            this.device = device;
            this.errcode = errcode;
        }

        public void run() {
            if (AccountManager.getInstance().login(device)) {
                AccountManager.getInstance().loadDeviceInfo(device);
            }

            synchronized (lockObject) {
                // Counts down until one task remains. For example, with pendingCount 3 the first
                // two tasks lower it to 2 and then 1, and the third sees 1 and posts the result.
                if (pendingCount > 1) {
                    pendingCount--;
                } else {
                    // Posted through the handler so the result runs on the main thread rather than
                    // on the pool thread.
                    handler.post(
                            new ScanResultRunnable(this));
                }
            }

            Logger.info("SaveDeviceTask", device.getName() + " executed OK!");
        }
    }

}

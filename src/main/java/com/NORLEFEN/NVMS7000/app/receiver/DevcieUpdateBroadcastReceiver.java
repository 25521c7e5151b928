/*
 * Maps each device-upgrade broadcast action to a ServiceConnection subclass and binds
 * CheckNewerVerisionService with it. Each connection receives this receiver, plus any intent
 * extras that branch needs. One action pauses EventDispatcher instead of binding, and unmatched
 * actions are ignored. The static setUpgradeService and getUpgradeService pair stores and reads
 * the service binder on a given receiver.
 */
package com.NORLEFEN.NVMS7000.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import app.service.connect.DeviceUpdateByIdServiceConnection;
import app.service.connect.DeviceUpdateDefaultServiceConnection;
import app.service.connect.DeviceUpdateFlagServiceConnection;
import app.service.connect.DeviceUpdateParamsServiceConnection;
import app.service.connect.DeviceUpdateStartServiceConnection;
import app.service.connect.DeviceUpdateStatusServiceConnection;
import app.service.connect.DeviceUpdateStringServiceConnection;
import app.device.manager.DeviceManager;
import app.dispatch.EventDispatcher;
import app.device.api.DeviceDetail;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

public class DevcieUpdateBroadcastReceiver extends BroadcastReceiver {
    /**
     * Null until set through setUpgradeService.
     */
    public CheckNewerVerisionService.UpdateBinder upgradeService = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.NORLEFEN.NVMS7000.business.deviceUpdate.AutoLoginEnd")) {// 设备登录成功后回调
            ServiceConnection conn = new DeviceUpdateStatusServiceConnection(this);
            Intent secIntent = new Intent(CustomApplication.getInstance(), CheckNewerVerisionService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running, so the connection
            // can receive its binder either way. Every binding branch below follows this same
            // pattern with a different connection.
            CustomApplication.getInstance().bindService(secIntent, conn, Context.BIND_AUTO_CREATE);
        } else if ("com.NORLEFEN.NVMS7000.business.deviceUpdate.HasDeviceUpdatable".equals(action)) {// 开始更新操作
            // This branch pauses the dispatcher instead of binding and reads no extras.
            EventDispatcher.getInstance().pause();
        } else if ("com.NORLEFEN.NVMS7000.business.deviceUpdate.UpdateFinishedAndReboot".equals(action)) {// 升级完成重启设备
            // -1 is the default when the extra is missing; the branch then returns without
            // binding.
            long rebootDeviceID = intent.getLongExtra("reboot_device_id", -1);
            String path = intent.getStringExtra("firmware_file_path");
            if(rebootDeviceID == -1){
                return;
            }
            // The device looked up by id is handed to the connection together with the firmware
            // file path.
            DeviceDetail device = DeviceManager.getInstance().getDeviceById(rebootDeviceID);
            ServiceConnection conn = new DeviceUpdateParamsServiceConnection(this, device, path);
            Intent secIntent = new Intent(CustomApplication.getInstance(), CheckNewerVerisionService.class);
            CustomApplication.getInstance().bindService(secIntent, conn, Context.BIND_AUTO_CREATE);
        } else if ("com.NORLEFEN.NVMS7000.business.deviceUpdate.checkBrokenWhenLoginAPP".equals(action)) {// 升级重连检测
            ServiceConnection conn = new DeviceUpdateStartServiceConnection(this);
            Intent secIntent = new Intent(CustomApplication.getInstance(), CheckNewerVerisionService.class);
            CustomApplication.getInstance().bindService(secIntent, conn, Context.BIND_AUTO_CREATE);
        } else if ("com.NORLEFEN.NVMS7000.business.deviceUpdate.downloadAutomatically".equals(action)) {// 检测是否需要自动下载
            // Defaults to false when the extra is absent.
            boolean downloadAutomatically = intent.getBooleanExtra("download_automatically", false);
            ServiceConnection conn = new DeviceUpdateFlagServiceConnection(this, downloadAutomatically);
            Intent secIntent = new Intent(CustomApplication.getInstance(), CheckNewerVerisionService.class);
            CustomApplication.getInstance().bindService(secIntent, conn, Context.BIND_AUTO_CREATE);
        } else if ("com.NORLEFEN.NVMS7000.business.deviceUpdate.deviceAdded".equals(action)) {// 添加新设备检测是否需要更新
            // Unlike the reboot branch, a missing id is not filtered out, so -1 reaches the
            // connection.
            long id = intent.getLongExtra("reboot_device_id", -1);
            ServiceConnection conn = new DeviceUpdateByIdServiceConnection(this, id);
            Intent secIntent = new Intent(CustomApplication.getInstance(), CheckNewerVerisionService.class);
            CustomApplication.getInstance().bindService(secIntent, conn, Context.BIND_AUTO_CREATE);
        } else if ("com.NORLEFEN.NVMS7000.business.deviceUpdate.deviceDelte".equals(action)) {// 删除设备刷新
            // The string under the firmware_package_url key is passed on as is, and is null when
            // absent.
            String modelName = intent.getStringExtra("firmware_package_url");
            ServiceConnection conn = new DeviceUpdateStringServiceConnection(this, modelName);
            Intent secIntent = new Intent(CustomApplication.getInstance(), CheckNewerVerisionService.class);
            CustomApplication.getInstance().bindService(secIntent, conn, Context.BIND_AUTO_CREATE);
        } else if ("com.NORLEFEN.NVMS7000.business.deviceUpdate.autoCheckUpgrade".equals(action)) {
            // 检测是否有可升级的设备
            ServiceConnection conn = new DeviceUpdateDefaultServiceConnection(this);
            Intent secIntent = new Intent(CustomApplication.getInstance(), CheckNewerVerisionService.class);
            CustomApplication.getInstance().bindService(secIntent, conn, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Stores the binder on the given receiver; getUpgradeService reads it back from the same
     * field.
     */
    public static void setUpgradeService(DevcieUpdateBroadcastReceiver receiver, CheckNewerVerisionService.UpdateBinder service) {
        receiver.upgradeService = service;
    }

    public static CheckNewerVerisionService.UpdateBinder getUpgradeService(DevcieUpdateBroadcastReceiver receiver) {
        return receiver.upgradeService;
    }
}

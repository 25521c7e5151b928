/*
 * Starts the two device configuration tasks on the shared thread pool and reports both through the
 * same DeviceCallback. One task unbinds, turning cloud P2P off. The other changes the password
 * where needed and turns cloud P2P on.
 */
package app.ui.dialogs.hikconnect;

import android.os.AsyncTask;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;

import frame.gaia.error.ErrorPair;

/**
 * Executes async device tasks with callbacks.
 */
public class DeviceTaskRunner{

    public boolean unbindDevice(SADPDevice device, String oldPwd, DeviceCallback callback) {
        new UnbindDeviceTask(this, callback, device, oldPwd).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, device);
        // Always returns false whatever the task's outcome, because the task has only been queued
        // at this point.
        return false;
    }

    public void changeDevicePassword(SADPDevice device, String activatePwd, String confirmedPwd, DeviceCallback callback) {
        // ModifyPasswordTask reads device, old password and new password from these three slots in
        // exactly this order.
        Object[] params = new Object[]{device, activatePwd, confirmedPwd};
        new ModifyPasswordTask(this, callback, device).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * 设备任务 回调接口
     */
    public static interface DeviceCallback {

        /**
         * 任务开始前回调
         */
        void onDeviceSelected(SADPDevice device);

        /**
         * 任务结果
         */
        void onModifyResult(boolean success, ErrorPair error, SADPDevice device);
    }
}

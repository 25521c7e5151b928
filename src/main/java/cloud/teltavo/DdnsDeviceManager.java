/*
 * Registers, removes or clears this client's devices on a DDNS server by sending an XML request
 * with POST and reading the ret code from the reply. The three public wrappers choose the type
 * code and server host, and all go through modifyDevice, which calls reportSyncError on any
 * failure. Credentials come from the hardware code and app name, derived the same way as in the
 * alarm count query.
 */
package cloud.teltavo;

import app.config.SystemConfig;
import app.device.api.DeviceDetail;
import app.error.ErrorMessages;
import app.util.AppUtils;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

import ddns.resolve.DdnsSettings;

import java.util.Locale;

/**
 * DDNS 服务器后台
 */
public class DdnsDeviceManager {

    /***
     * 向DDNS服务器提交设备变更
     * @param deviceDetail 设备，清空所有时为 null
     * @param type         1-新增，2-删除，3-清空所有
     * @param server       DDNS服务器地址
     * @return 返回码为 0 或 2 时为 true
     */
    public final boolean modifyDevice(DeviceDetail deviceDetail, int type, String server) {

        boolean cnnfailed = false;
        int ret = -1;

        String url = String.format(Locale.getDefault(), "http://%s/mobileService/modifyUserDevice.do", server);

        String userid = CustomApplication.getInstance().getConfig().getAppName();

        String fingerprint = SystemConfig.getInstance().getHardwareCode();
        String salt = fingerprint + "@#$" + userid;
        String userpassword = AppUtils.md5(String.format(Locale.getDefault(), "%svendorsalt", salt));

        // Type 3 never reads deviceDetail, so clearAllDevices may pass null. The other types
        // dereference it.
        boolean isClearAll = 3 == type;

        String serial = isClearAll ? "" : deviceDetail.getAddress();

        String value = CustomApplication.getInstance().getConfig().getVersionName();
        // clientversion is the app name followed directly by the version name. For example, name
        // App and version 2.1 give App2.1.
        String data = String.format(Locale.getDefault(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request type=\"%s\" userid=\"%s\" " + "password=\"%s\" serial=\"%s\" chantype=\"1\" channo=\"1\" version=\"%s\" clientversion=\"%s\"></request>", type, salt, userpassword, serial, value, userid + value);


        String[][] headers = {{"Content-type", "text/xml; charset=utf-8"}};

        String body;

        HttpHelper.HttpResult result = HttpHelper.sendRequest(url, "POST", headers, data);
        body = result.getBody();

        String operate = "";
        switch (type) {
            case 1:
                operate = "新增设备 ";
                break;
            case 2:
                operate = "删除设备 ";
                break;
            case 3:
                operate = "清空所有设备 ";
                break;
        }

        Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE  向DDNS服务器(" + server + ")  " + operate + " 返回信息： " + body + "  (0-成功，1-参数错误，2-无此记录； 3-密码认证不通过)");

        // A null body covers both a failed connection and an error status, because HttpHelper
        // leaves the body null in either case.
        cnnfailed = body == null;

        if (cnnfailed) {
            reportSyncError(type);

        }else{
            try {
                ret = Integer.valueOf(AppUtils.substringBetween(body, "<ret>", "</ret>"));

                // Both 0 and 2 count as success, so a delete that gets ret 2 still returns true
                // and raises no error.
                if (0 == ret || 2 == ret) {

                } else {
                    cnnfailed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A missing or non-numeric ret is treated the same as a refused request.
                cnnfailed = true;
            }
            if (cnnfailed) {
                reportSyncError(type);
            }
        }

        return !cnnfailed;

    }

    /**
     * Maps the operation type to the error shown. Adding fails with 5405, and deleting or clearing
     * fails with 5406. Unknown types raise nothing.
     */
    public final void reportSyncError(int type) {
        switch (type) {
            case 1:
                ErrorMessages.getInstance().raise(5405);
                break;
            case 2:
            case 3:
                ErrorMessages.getInstance().raise(5406);
                break;
            default:
                break;
        }
    }

    public boolean addDevice(DeviceDetail deviceDetail) {
        return modifyDevice(deviceDetail, 1, DdnsSettings.getInstance().getHost());
    }

    public boolean deleteDevice(DeviceDetail deviceDetail) {
        return modifyDevice(deviceDetail, 2, DdnsSettings.getInstance().getHost());
    }


    /**
     * Takes the host as a parameter, unlike addDevice and deleteDevice, which use the configured
     * DDNS host.
     */
    public boolean clearAllDevices(String host) {
        return modifyDevice(null, 3, host);
    }


}

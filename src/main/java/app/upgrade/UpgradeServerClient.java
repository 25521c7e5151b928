/*
 * Runs device firmware upgrades through HCNetSDK and reports their results to a statistics server.
 * upgrade logs in and starts the transfer, returning a handle that is also stored on the device
 * record. The progress, state and close calls take that handle; a negative handle gets -1 or false
 * without reaching the SDK. recordEvent sends the report as an asynchronous GET to serverUrl,
 * which updateUrl can replace.
 */
package app.upgrade;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.hikvision.netsdk.HCNetSDK;

import java.util.Locale;

import app.device.business.AccountManager;
import app.account.api.DeviceActionHandler;
import app.device.api.DeviceDetail;
import app.error.ErrorMessages;
import device.hcnet.errors.ErrorCodeMap;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UpgradeServerClient implements DeviceActionHandler {
    public static UpgradeServerClient sInstance;
    /**
     * Read from a string resource when the instance is built, so CustomApplication must exist
     * before the first getInstance call.
     */
    public String serverUrl = CustomApplication.getInstance().getString(R.string.upgrade_report_url);

    public static synchronized UpgradeServerClient getInstance() {
        if (sInstance == null) {
            sInstance = new UpgradeServerClient();
        }
        return sInstance;
    }

    @Override
    public void updateUrl(String url) {
        this.serverUrl = url;
    }

    @Override
    public int upgrade(DeviceDetail item, String filename) {
        if (!AccountManager.getInstance().login(item)) {
            return -1;
        }
        HCNetSDK.getInstance().NET_DVR_SetNetworkEnvironment(0);
        int handle = HCNetSDK.getInstance().NET_DVR_Upgrade(item.getSessionTimeout(), filename);
        // A negative handle means the SDK could not start; its last error is raised through
        // ErrorCodeMap and -1 is returned.
        if (handle < 0) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorCodeMap.getInstance().raise(errorCode);
            return -1;
        } else {
            item.setUpdateFlag(handle);
            return handle;
        }
    }

    @Override
    public int getUpgradeProgress(int handle) {
        if (handle < 0) {
            return -1;
        } else {
            int progress = HCNetSDK.getInstance().NET_DVR_GetUpgradeProgress(handle);
            return progress;
        }
    }

    @Override
    public int getUpgradeState(int handle) {
        if (handle < 0) {
            return -1;
        } else {
            int status = HCNetSDK.getInstance().NET_DVR_GetUpgradeState(handle);
            return status;
        }
    }

    @Override
    public void reboot(DeviceDetail item) {
        // If login fails, no reboot is attempted and the caller gets no signal.
        if (!AccountManager.getInstance().login(item)) {
            return;
        }
        HCNetSDK.getInstance().NET_DVR_RebootDVR(item.getSessionTimeout());
    }

    @Override
    public boolean closeUpgradeHandle(int handle) {
        if (handle < 0) {
            // Error 5606 is raised and false returned, without any SDK call.
            ErrorMessages.getInstance().raise(5606);
            return false;
        } else {
            boolean result = HCNetSDK.getInstance().NET_DVR_CloseUpgradeHandle(handle);
            return result;
        }
    }

    @Override
    public void recordEvent(final String sid, final int period, final String dt, final String fc,
                          final String s, final int result, final long time) {
        // Locale.US keeps the %d fields in ASCII digits on any device locale; for example, period
        // 2 and result 1 add &p=2 and &r=1.
        String url = String.format(Locale.US, "%s/statistics.do?systemName=4500_devupgrade_report&sid=%s" +
                "&p=%d&dt=%s&fc=%s&s=%s&r=%d&t=%d", serverUrl, sid, period, dt, fc, s, result, time);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        // enqueue returns at once; the outcome only reaches the log through UpgradeReportCallback.
        call.enqueue(new UpgradeReportCallback(this, period, result, url));
    }
}

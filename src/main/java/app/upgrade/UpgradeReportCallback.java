/*
 * Logs the outcome of an asynchronous upgrade-result report; the period, result code and request
 * URL are kept only to show them in the log. Any HTTP response, including an error status, arrives
 * in onResponse; onFailure covers requests that got no response.
 */
package app.upgrade;

import app.logging.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpgradeReportCallback implements Callback {
    public final UpgradeServerClient client;
    public final int period;
    public final int resultCode;
    public final String url;

    public UpgradeReportCallback(UpgradeServerClient client, final int period, int resultCode, String url) {
        this.client = client;
        this.period = period;
        this.resultCode = resultCode;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.error("DeviceUpdateBusiness", "上报升级结果失败，结果：" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logger.info("DeviceUpdateBusiness", "上报升级结果：" + response.message() + "\nperiod:" + period + "  resultCode:" + resultCode + "\nurl" + url);
    }
}

/*
 * Points a device's HTTP event notification at the DDNS server path, or blanks it, by sending PUT
 * requests with PSIA HttpHostNotification XML to the device. updateAlarmServer builds two URL and
 * body pairs: a /httpHost/1 URL with a single notification, and a /httpHost URL with a
 * notification list. It sends them through sendWithFallback over DeviceHttp, then repeats the same
 * pair through HttpHelper if the result is not 2xx. Before clearing, disableAlarmServer asks the
 * DDNS host through hasNoAlarmEvents whether the alarm count allows it. Failures raise
 * ErrorMessages or ErrorCodeMap codes and return false.
 */
package cloud.teltavo;

import android.text.TextUtils;

import app.config.SystemConfig;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.config.web.DeviceHttp;
import app.error.ErrorMessages;
import app.util.AppUtils;
import app.util.IpAddressValidator;
import app.logging.Logger;
import app.util.encoding.Base64Encoder;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.devices.config.entity.RequestInfo;
import com.NORLEFEN.NVMS7000.ui.control.devices.config.entity.ResponseInfo;

import ddns.resolve.DdnsSettings;

import device.hcnet.errors.ErrorCodeMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import org.apache.http.HttpResponse;

/**
 *  设置设备的报警服务器
 */
public class AlarmServerConfigurator {
    
   //先用主请求，失败时用备用请求重试
    public final ResponseInfo sendWithFallback(RequestInfo request, RequestInfo fallback, boolean usePrimary) {

        ResponseInfo response = new ResponseInfo();
        try {

            HttpResponse httpResponse = null;

            String requestID = "";

            // usePrimary selects which prepared request goes out. The recursive calls below always
            // pass false, so neither the catch block nor the status check can recurse again, and
            // the recursion is at most one level deep.
            if (usePrimary) {
                httpResponse = DeviceHttp.execute(request);
                requestID = request.getRequestID();
            } else {
                httpResponse = DeviceHttp.execute(fallback);
                requestID = fallback.getRequestID();
            }
            response.setRequestId(requestID);
            if (httpResponse != null) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                response.setStatusCode(statusCode);
                response.setStatusString("OK");
                // 读取结果，转换为字符串。
                String line = null;
                StringBuilder sb = new StringBuilder();
                // The body is read line by line and joined without line separators, so multi-line
                // XML arrives as one string in the ResponseInfo data.
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                response.setData(sb.toString());
            } else {
                response.setStatusString("TIMEOUT");
            }

        } catch (IOException e) {
            Logger.error("", "   " + e.getMessage());
            // An I/O failure on the primary request is retried with the fallback request, and the
            // fallback's ResponseInfo replaces the partly filled one.
            if (usePrimary) {
                response = sendWithFallback(request, fallback, false);
            }
        }

        int statusCode = response.getStatusCode();

        //需要时把/去掉
        if ((statusCode < 200 || statusCode >= 300) && usePrimary) {
            // A primary status outside 200–299 sends the fallback request instead, and its result
            // is what the caller sees.
            response = sendWithFallback(request, fallback, false);
        }
        return response;
    }
    



    /**
     * Asks the DDNS host for the device's alarm event count. Returns true only when ret is 0 or 2
     * and either the total is at most 0, or it is exactly 1 and userhavealarmevent is true. For
     * example, a total of 2 gives false. Every other outcome, including an unparsable reply,
     * returns false.
     */
    public final boolean hasNoAlarmEvents(DeviceDetail dev) {

        String hostname = DdnsSettings.getInstance().getHost();

        String url = String.format(Locale.getDefault(), "http://%s/deviceService/queryDeviceAlarmCount.do", hostname);

        String userid = CustomApplication.getInstance().getConfig().getAppName();

        String fingerprint = SystemConfig.getInstance().getHardwareCode();
        // The userid attribute carries this combined salt string, not the bare app name, and the
        // password is the MD5 of the salt with a fixed suffix. DdnsDeviceManager.modifyDevice
        // builds the same pair.
        String salt = fingerprint + "@#$" + userid;
        String userpassword = AppUtils.md5(String.format(Locale.getDefault(), "%svendorsalt", salt));

        // The device's address value is what is sent as the serial attribute.
        String serial = dev.getAddress();

        String data = String.format(Locale.getDefault(),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request " + "userid =\"%s\" password=\"%s\" serial=\"%s\" chantype=\"1\" channo=\"1\"></request>",
                salt, userpassword, serial);

        String[][] headers = {{"Content-type", "text/xml; charset=utf-8"}, {"Host", hostname}};

        HttpHelper.HttpResult result = HttpHelper.sendRequest(url, "POST", headers, data);
        Logger.debug("zzzzz", "devlog 增加的接口返回结果码：" + result.getStatusCode());

        String body = result.getBody();

        Logger.debug("zzzzz", "devlog 增加的接口返回结果：" + body);

        if (body == null) {// ddns报警服务器不能访问
            // No body means nothing was read back, so error 7 is raised and false returned, which
            // makes disableAlarmServer skip clearing.
            ErrorMessages.getInstance().raise(7);
            return false;

        }

        try {
            // Integer.valueOf throws if the ret tag's text is not a number, and the catch below
            // turns that into false.
            int ret = Integer.valueOf(AppUtils.substringBetween(body, "<ret>", "</ret>"));

            if (0 == ret || 2 == ret) {

                int totalalarmevents = Integer.valueOf(AppUtils.substringBetween(body, "<totalalarmevents>", "</totalalarmevents>"));
                if (totalalarmevents > 1) {
                    return false;
                } else if (totalalarmevents <= 0) {
                    Logger.debug("zzzzz", "devlog 清除。。。" + totalalarmevents);
                    return true;
                } else {
                    String userhavealarmevent = AppUtils.substringBetween(body, "<userhavealarmevent>", "</userhavealarmevent>");

                    if (userhavealarmevent.equalsIgnoreCase("true")) {
                        Logger.debug("zzzzz", "devlog 清除。。。" + totalalarmevents + "  --  " + userhavealarmevent);
                        return true;
                    } else {
                        return false;
                    }

                }
            } else {
                // A ret other than 0 or 2 is only logged and falls through to the false return.
                Logger.debug("zzzzzzzzzzzzzz", " 1表示参数错误 3表示密码错误 =>" + ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }



    /**
     * Writes the notification host into the device, or blanks it when enable is false, and returns
     * true on a 2xx reply. It requires a connected DDNS setting and a device that is owned by the
     * account or has a host address. Otherwise it returns false without sending anything.
     */
    public final boolean updateAlarmServer(DeviceDetail dev, boolean enable) {

        if (!DdnsSettings.getInstance().isConnected()) {
            return false;
        }

        if (!(AccountManager.getInstance().isOwnedDevice(dev) || !TextUtils.isEmpty(dev.getHostAddress()))) {
            return false;
        }

        String ip = dev.getHostAddress();

        // The port used in both device URLs is taken from getDeviceGroup.
        int port = dev.getDeviceGroup();

        String fallback = String.format(Locale.US, "http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost", ip, port);

        String url = String.format(Locale.US, "http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost/1", ip, port);

        // The Basic credential is the Base64 of serial and user name joined by a colon. These are
        // the same values given to both RequestInfo objects as username and password.
        String authInfo = String.format(Locale.getDefault(), "Basic %s", new Base64Encoder().encode(String.format("%s:%s", dev.getSerial(), dev.getUserName()).getBytes()));

        String[][] headers = {{"Content-type", "text/xml; charset=utf-8"}, {"Authorization", authInfo}};

        String server = DdnsSettings.getInstance().getPath();
        int intervalBetweenEvents = 7200;

        // Disabling sends an empty server and 0 in place of the DDNS path and 7200.
        if (!enable) {
            server = "";
            intervalBetweenEvents = 0;
        }

        String data1;
        String data2;

        // A server that validates as an IP goes into ipAddress with addressingFormatType
        // ipaddress. Anything else goes into hostName with addressingFormatType hostname.
        boolean isIP = IpAddressValidator.isValidIpAddress(server);
        if (isIP) {
            data1 = String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\"><id>1</id><url>/</url><protocolType>HTTP</protocolType><parameterFormatType>XML</parameterFormatType><addressingFormatType>ipaddress</addressingFormatType><ipAddress>%1$s</ipAddress><portNo>%2$d</portNo><userName></userName><httpAuthenticationMethod>none</httpAuthenticationMethod><Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\"><intervalBetweenEvents>%3$d</intervalBetweenEvents></Extensions></HttpHostNotification>", server, intervalBetweenEvents, 30);
        } else {
            data1 = String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\"><id>1</id><url>/</url><protocolType>HTTP</protocolType><parameterFormatType>XML</parameterFormatType><addressingFormatType>hostname</addressingFormatType><hostName>%1$s</hostName><portNo>%2$d</portNo><userName></userName><httpAuthenticationMethod>none</httpAuthenticationMethod><Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\"><intervalBetweenEvents>%3$d</intervalBetweenEvents></Extensions></HttpHostNotification>", server, intervalBetweenEvents, 30);
        }

        // data2 wraps the same notification in an HttpHostNotificationList, because it is sent to
        // the list URL without the /1 suffix.
        if (isIP) {
            Logger.debug("DeviceAlarmOpterator", "isIP");
            data2 = String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\"><HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\"><id>1</id><url>/</url><protocolType>HTTP</protocolType><parameterFormatType>XML</parameterFormatType><addressingFormatType>ipaddress</addressingFormatType><ipAddress>%1$s</ipAddress><portNo>%2$d</portNo><userName></userName><httpAuthenticationMethod>none</httpAuthenticationMethod><Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\"><intervalBetweenEvents>%3$d</intervalBetweenEvents></Extensions></HttpHostNotification></HttpHostNotificationList>", server, intervalBetweenEvents, 30);
        } else {
            Logger.debug("DeviceAlarmOpterator", "isNotIP");

            data2 = String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\"><HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\"><id>1</id><url>/</url><protocolType>HTTP</protocolType><parameterFormatType>XML</parameterFormatType><addressingFormatType>hostname</addressingFormatType><hostName>%1$s</hostName><portNo>%2$d</portNo><userName></userName><httpAuthenticationMethod>none</httpAuthenticationMethod><Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\"><intervalBetweenEvents>%3$d</intervalBetweenEvents></Extensions></HttpHostNotification></HttpHostNotificationList>", server, intervalBetweenEvents, 30);
        }

        // Both requests carry an empty request ID, so the ResponseInfo that sendWithFallback
        // returns has an empty request ID too.
        RequestInfo primary = new RequestInfo();

        primary.setMethod("PUT");
        primary.setUrl(url);
        primary.setData(data1);
        primary.setRequestId("");
        primary.setUsername(dev.getSerial());
        primary.setPassword(dev.getUserName());


        RequestInfo fallbackReq = new RequestInfo();

        fallbackReq.setMethod("PUT");
        fallbackReq.setUrl(fallback);
        fallbackReq.setData(data2);
        fallbackReq.setRequestId("");
        fallbackReq.setUsername(dev.getSerial());
        fallbackReq.setPassword(dev.getUserName());

        // The primary request targets the /1 URL with the single-entry body. On failure,
        // sendWithFallback retries the list URL with data2.
        int statusCode = sendWithFallback(primary, fallbackReq, true).getStatusCode();

        Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE  向设备" + (enable ? "设置报警服务器地址" : "清除报警服务器地址") + " (" + server + ")  返回值：" + statusCode + " (“200-300”表示成功)");

        if (statusCode < 200 || statusCode >= 300) {


            if (statusCode==-1 || statusCode==0){// 两个地址都连不上|没有网络，不进行设置
                ErrorCodeMap.getInstance().raise(7);
                return false;
            }

            // Any other non-2xx status gets a second attempt over HttpURLConnection with the same
            // URL and body pairs, in the same primary-then-fallback order, this time sending the
            // Basic header explicitly.
            statusCode = HttpHelper.sendRequestWithFallback(url, fallback, "PUT", headers, data1, data2, true).getStatusCode();

            Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE  向设备" + (enable ? "设置报警服务器地址" : "清除报警服务器地址") + " (" + server + ")  返回值：" + statusCode + " (“200-300”表示成功)");

            if (statusCode < 200 || statusCode >= 300) {

                // -1 here means HttpHelper got no response code from either URL. A device that
                // answered with a non-2xx status gives error 23 instead.
                if (statusCode == -1) {
                    ErrorCodeMap.getInstance().raise(7);
                    return false;
                }

                ErrorCodeMap.getInstance().raise(23);
                return false;
            }

        }

        return true;


    }



    /**
     * Returns true without touching the device when hasNoAlarmEvents reports false. A refused or
     * failed count query therefore leaves the alarm server set, and only a clearable count leads
     * to the update with enable false.
     */
    public  boolean disableAlarmServer(DeviceDetail dev) {
        if (!hasNoAlarmEvents(dev)) {
            return  true;
        }
        return updateAlarmServer(dev, false);

    }

    public  boolean enableAlarmServer(DeviceDetail dev) {
       return updateAlarmServer(dev, true);
    }

}

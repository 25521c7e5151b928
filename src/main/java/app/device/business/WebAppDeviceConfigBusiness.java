/*
 * Converts data to and from JSON for the device held by LocalDeviceInfoActivity.
 * getLocalDeviceInfo caches that device with AccountManager and serializes an AppInfo built from
 * it, its channel list and a fixed capability map. proxyRequest parses a JSON request, runs it
 * through DeviceHttp and returns the status and body as JSON. saveDeviceName stores a new value on
 * the device and persists its record through DataStore.
 */
package app.device.business;

import app.device.api.DeviceDetail;
import app.device.config.web.DeviceHttp;
import app.device.model.channel.ChannelInfo;
import app.db.DataStore;
import app.player.callback.RecordMarker;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.config.entity.AppInfo;
import com.NORLEFEN.NVMS7000.ui.control.devices.config.entity.RequestInfo;
import com.NORLEFEN.NVMS7000.ui.control.devices.config.entity.ResponseInfo;
import com.NORLEFEN.NVMS7000.ui.control.devices.config.entity.WebAppChannel;
import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;

public class WebAppDeviceConfigBusiness implements RecordMarker {

    public static WebAppDeviceConfigBusiness instance;

    /**
     * Fixed feature flags, filled by initCapabilities in the constructor and attached to every
     * AppInfo this object builds.
     */
    public HashMap<String, Boolean> capabilities = null;

    /**
     * The constructor is public, so instances made directly each get their own capability map,
     * separate from the one held by the getInstance object.
     */
    public WebAppDeviceConfigBusiness(){
        initCapabilities();
    }

    public static synchronized WebAppDeviceConfigBusiness getInstance(){
        if (instance == null) {
            instance = new WebAppDeviceConfigBusiness();
        }
        return instance;
    }

    /**
     * Language and skin come from the app config, and the other fields are copied from the device
     * getters exactly as paired here. getLoginMode serves both as the analog channel count and as
     * the numbering offset passed to buildChannelList.
     */
    public final AppInfo buildAppInfo(DeviceDetail currentDevice) {
        AppInfo appInfo = new AppInfo();
        appInfo.setLanguage(CustomApplication.getInstance().getConfig().getLanguageCode());
        appInfo.setSkin(CustomApplication.getInstance().getConfig().getThemeColorHex());
        appInfo.setHostName(currentDevice.getHostAddress());
        appInfo.setDevicePort(currentDevice.getDeviceGroup());
        appInfo.setUserName(currentDevice.getSerial());
        appInfo.setPassword(currentDevice.getUserName());
        appInfo.setAnalogChannelNum(currentDevice.getLoginMode());
        appInfo.setAnalogAlarmInputNum(currentDevice.getAlarmLevel());
        appInfo.setChannelList(buildChannelList(currentDevice.getLoginMode(), currentDevice.getChannels()));
        appInfo.setCapabilities(capabilities);
        return appInfo;
    }

    public String getLocalDeviceInfo() {
        DeviceDetail currentDevice = LocalDeviceInfoActivity.getCurrentDevice();
        // The device is cached with AccountManager before its data is serialized.
        AccountManager.getInstance().cache(currentDevice);
        return JSON.toJSONString(buildAppInfo(currentDevice));
    }
    
    /**
     * json转换为 RequestInfo 对象
     */
    public String proxyRequest(String jsonStr) {
        RequestInfo requestInfo = null;
        ResponseInfo responseInfo = new ResponseInfo();
        HttpResponse response = null;
        try {
            // A JSON parse error is not an IOException, so it propagates to the caller instead of
            // being caught below.
            requestInfo = JSON.parseObject(jsonStr, RequestInfo.class);
            response = DeviceHttp.execute(requestInfo);
            responseInfo.setRequestId(requestInfo.getRequestID());
            // A null response is reported as TIMEOUT, with no status code or data set.
            if (response != null) {
                responseInfo.setStatusCode(response.getStatusLine().getStatusCode());
                // The status string is OK for every HTTP status; the real code is carried in the
                // status code field.
                responseInfo.setStatusString("OK");
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent()));
                String temp;
                // Lines are appended without separators, so any line breaks in the body are
                // dropped.
                while ((temp = reader.readLine()) != null) {
                    stringBuilder.append(temp);
                }
                responseInfo.setData(stringBuilder.toString());
            } else {
                responseInfo.setStatusString("TIMEOUT");
            }
        } catch (IOException e) {
            // After an IOException is logged, the fields already set are still returned as JSON.
            Logger.error("WebAppDeviceConfigBusiness", "WebAppDeviceConfigBusiness   " + e.getMessage());
        }

        return JSON.toJSONString(responseInfo);
    }

    /**
     * 通道信息重构
     *
     * @param channels    设备通道集合
     */
    public final ArrayList<WebAppChannel> buildChannelList(int analogNumber, ArrayList<ChannelInfo> channels) {
        // Type 3 channels are skipped, type 1 channels keep their own number, and every other type
        // is numbered after the analog range. Example: analogNumber 4 with types 1, 1, 2, 3, 2
        // gives the device's own numbers for the first two channels, then 5, then nothing, then 6.
        ArrayList<WebAppChannel> webAppChannels = new ArrayList<>();
        int digitChannelNum = 0;
        for(int i = 0; i < channels.size(); i++){
            ChannelInfo channelInfo = channels.get(i);
            if(3 == channelInfo.getType()){
                continue;
            }
            WebAppChannel webAppChannel = new WebAppChannel();
            if(1 == channelInfo.getType()){
                webAppChannel.setChannelNo(channelInfo.getChannelNo());
            }else{
                // The pre-increment makes the first such channel analogNumber + 1.
                webAppChannel.setChannelNo(analogNumber + ++digitChannelNum);
            }
            webAppChannel.setName(channelInfo.getName());
            webAppChannel.setEnable(channelInfo.isEnabled());
            webAppChannels.add(webAppChannel);
        }
        return webAppChannels;
    }

    public void saveDeviceName(String userName) {
        // Sets the value through setUserName on the current device and saves its record right
        // away.
        LocalDeviceInfoActivity.getCurrentDevice().setUserName(userName);
        DataStore.getInstance().save(LocalDeviceInfoActivity.getCurrentDevice().toRecord());
    }

    /**
     * Builds a new map on each call, replacing the old one: 15 features are set true and 9 false,
     * the same for every device.
     */
    public final void initCapabilities() {
        capabilities = new HashMap<>();
        capabilities.put("motionDetect", true);
        capabilities.put("videoTamper", true);
        capabilities.put("videoLoss", true);
        capabilities.put("alarmPir", true);
        capabilities.put("audioDetect", true);
        capabilities.put("virtualFocus", true);
        capabilities.put("sceneChange", true);
        capabilities.put("faceDetect", true);
        capabilities.put("fieldDetect", true);
        capabilities.put("lineDetect", true);
        capabilities.put("regionEntrance", true);
        capabilities.put("regionExiting", true);
        capabilities.put("temperatureDetect", true);
        capabilities.put("shipDetect", true);
        capabilities.put("fireDetect", true);

        capabilities.put("alarmInput", false);
        capabilities.put("alarmWireless", false);
        capabilities.put("alarmCallHelp", false);
        capabilities.put("loiterDetect", false);
        capabilities.put("groupDetect", false);
        capabilities.put("fastMoveDetect", false);
        capabilities.put("parkDetect", false);
        capabilities.put("legacyDetect", false);
        capabilities.put("packDetect", false);
    }
}

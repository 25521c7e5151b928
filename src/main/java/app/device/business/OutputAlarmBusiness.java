/*
 * Reads and switches a device's alarm outputs through the HCNet SDK. The one-argument isAllowed
 * fetches the on or off status of every output and builds one ChannelState per output with a
 * numbered default title. It then swaps in names read from the device config and stores the list
 * on the device. The two-argument overload writes one channel's enabled flag to the device. Both
 * first require a network connection and a logged-in device, and both report SDK failures through
 * ErrorCodeMap.
 */
package app.device.business;

import app.device.api.DeviceDetail;
import app.device.api.DeviceDetail.ChannelState;
import app.error.ErrorMessages;
import app.player.callback.AccessPolicy;
import app.util.ByteUtils;
import app.logging.Logger;
import app.util.NetStatusUtil;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMOUTCFG_V30;
import com.hikvision.netsdk.NET_DVR_ALARMOUTSTATUS_V30;

import device.hcnet.errors.ErrorCodeMap;

import java.util.ArrayList;

public class OutputAlarmBusiness implements AccessPolicy {
	public static OutputAlarmBusiness instance;

	public static AccessPolicy getInstance(){
		if (instance == null) {
			instance = new OutputAlarmBusiness();
		}
		return instance;
	}

	@Override
	public boolean isAllowed(DeviceDetail device) {
		// With no network connection, message 5600 is raised and the SDK is never called.
		if (!NetStatusUtil.isNetworkConnected()) {
			ErrorMessages.getInstance().raise(5600);
			return false;
		}
		if (!AccountManager.getInstance().isLoggedIn(device)) {
			return false;
		}

		//获取报警输出信息
		NET_DVR_ALARMOUTSTATUS_V30 alarmout = new NET_DVR_ALARMOUTSTATUS_V30();
		// A failed status read logs the device out before returning false.
		if (!HCNetSDK.getInstance().NET_DVR_GetAlarmOut_V30(device.getSessionTimeout(), alarmout)) {
			ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
			AccountManager.getInstance().logout(device);
			return false;
		}
		Logger.info("OutputAlarmBusiness", "OutputAlarm count " + device.getAlarmLevel());

		//没有报警输出通道，则直接返回
		if (device.getAlarmLevel() <= 0) {
			// With no outputs, this returns true without setting any channel states on the device.
			return true;
		}

        // getAlarmLevel serves as the output count, so it must not exceed the length of
        // alarmout.Output; a positive status byte marks an output as open.
        int count = device.getAlarmLevel();
        ArrayList<ChannelState> channelStates = new ArrayList<ChannelState>();
        for (int index = 0; index < count; index++) {
            // Pads the one-based number to two digits: index 0 gives " 01", index 8 gives " 09",
            // and index 9 gives " 10".
            String channelNO = index < 9 ? " 0" + (index + 1) : " " + (index + 1);
            String channelTitle = CustomApplication.getInstance().getResources().getString(R.string.kAlarmOutput) + channelNO;
            boolean isOpen = alarmout.Output[index] > 0;
            ChannelState channelState = new ChannelState(index, true, isOpen, channelTitle);
            channelStates.add(channelState);
        }
        // 添加名称
        for (ChannelState channelState : channelStates) {
            NET_DVR_ALARMOUTCFG_V30 AlarmOutCfg = new NET_DVR_ALARMOUTCFG_V30();
            // Each name is read with config command 1026 and the zero-based channel number; when
            // that read fails, the default numbered title is kept.
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getSessionTimeout(),
                    1026, channelState.getChannelNo(), AlarmOutCfg)) {
                Logger.info("OutputAlarmBusiness", "OutputAlarmBusiness 数组长度： " + AlarmOutCfg.sAlarmOutName.length + " outputname: " + ByteUtils.bytesToString(AlarmOutCfg.sAlarmOutName));
                for (int i = 0; i < AlarmOutCfg.sAlarmOutName.length; i++) {
                    Logger.info("OutputAlarmBusiness", "OutputAlarmBusiness byte: " +  (int)AlarmOutCfg.sAlarmOutName[i]);
                }
                channelState.setTitle(ByteUtils.bytesToString(AlarmOutCfg.sAlarmOutName));
            }
        }

        device.setChannelStates(channelStates);
        AccountManager.getInstance().logout(device);

		return true;
	}

	@Override
	public boolean isAllowed(DeviceDetail device, ChannelState channelState) {
		if (!NetStatusUtil.isNetworkConnected()) {
			ErrorMessages.getInstance().raise(5600);
			return false;
		}
		if (!AccountManager.getInstance().isLoggedIn(device)) {
			return false;
		}
		// Sends 1 for an enabled channel and 0 otherwise.
		boolean result = HCNetSDK.getInstance().NET_DVR_SetAlarmOut(device.getSessionTimeout(),
				channelState.getChannelNo(), channelState.isEnabled() ? 1 : 0);
		if(!result){
			// On failure the flag is inverted, so the in-memory state no longer shows the value
			// the device rejected.
			channelState.setEnabled(!channelState.isEnabled());
			ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
		}

		// Logout runs whether or not the write succeeded.
		AccountManager.getInstance().logout(device);

		return result;
	}

}

/*
 * Sends one key press to a logged-in device through the HCNet SDK and reports whether it took
 * effect. Callers share one lazily created instance. The device must already be logged in
 * according to AccountManager, and any failure raises the SDK's last error through ErrorCodeMap
 * before false is returned.
 */
package app.device.business;

import app.device.api.DeviceDetail;
import app.player.callback.ChannelPermission;

import com.hikvision.netsdk.HCNetSDK;

import device.hcnet.errors.ErrorCodeMap;

public class ClickKeyBusiness implements ChannelPermission {
	public static ChannelPermission instance;

	/**
	 * Synchronized so that concurrent first calls cannot each build their own instance.
	 */
	public static synchronized ChannelPermission getInstance(){
		if (instance == null) {
			instance = new ClickKeyBusiness();
		}
		return instance;
	}

	@Override
	public boolean hasPermission(DeviceDetail device, int clickKey) {
		boolean login = AccountManager.getInstance().isLoggedIn(device);
		boolean result = false;
		if (!login) {
			ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
			return result;
		}
		// Only key values 12 to 18 reach the SDK, each passed unchanged with the device's session
		// value as the login argument; any other value leaves result false and takes the error
		// branch below.
		switch (clickKey) {
			case 12:
				result = HCNetSDK.getInstance().NET_DVR_ClickKey(device.getSessionTimeout(),
						12);   //直接调用SDK的API接口，登录ID与键值
				break;
			case 13:
				result = HCNetSDK.getInstance().NET_DVR_ClickKey(device.getSessionTimeout(),
						13);
				break;
			case 14:
				result = HCNetSDK.getInstance().NET_DVR_ClickKey(device.getSessionTimeout(),
						14);
				break;
			case 15:
				result = HCNetSDK.getInstance().NET_DVR_ClickKey(device.getSessionTimeout(),
						15);
				break;
			case 16:
				result = HCNetSDK.getInstance().NET_DVR_ClickKey(device.getSessionTimeout(),
						16);
				break;
			case 17:
				result = HCNetSDK.getInstance().NET_DVR_ClickKey(device.getSessionTimeout(),
						17);
				break;
			case 18:
				result = HCNetSDK.getInstance().NET_DVR_ClickKey(device.getSessionTimeout(),
						18);
				break;
			default:
				break;
		}
		// A false result from either the SDK call or an unhandled key is reported through
		// ErrorCodeMap before it is returned.
		if (!result) {
			ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
		}
		return result;
	}

}

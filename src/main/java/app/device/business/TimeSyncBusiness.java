/*
 * Pushes the phone's current local time to a logged-in device through the HCNet SDK, using one
 * shared, lazily created instance.
 */
package app.device.business;

import app.device.api.DeviceDetail;
import app.logging.Logger;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;

import java.util.Calendar;

public class TimeSyncBusiness {
	public static TimeSyncBusiness instance;

	public static synchronized TimeSyncBusiness getInstance(){
		if (instance == null) {
			instance =  new TimeSyncBusiness();
		}
		return instance;
	}
	/**
	 * Sets the device time to the phone's current time, at most once every 10 minutes.
	 * @param device the device to sync
	 */
	public void syncTime(DeviceDetail device){
		if(device == null){
		    return;
        }
		// Locks on the device so that two concurrent calls for the same device cannot both pass
		// the time check and both send the time.
		synchronized(device) {
		    // Skips the sync when the session value is negative, the device is not logged in or
		    // not ready, or fewer than 600000 ms have passed since getLastSeenTime.
		    if(device.getSessionTimeout() < 0 || !AccountManager.getInstance().isLoggedIn(device)
                || !device.getDeviceState().isReady() || (System.currentTimeMillis() - device.getLastSeenTime()) < 600000){
		        return;
            }
            Calendar time = Calendar.getInstance();
            NET_DVR_TIME ndt = new NET_DVR_TIME();
            ndt.dwYear =time.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added: January gives 1.
            ndt.dwMonth = time.get(Calendar.MONTH)+1;
            ndt.dwDay = time.get(Calendar.DAY_OF_MONTH);
            ndt.dwHour = time.get(Calendar.HOUR_OF_DAY);
            ndt.dwMinute = time.get(Calendar.MINUTE);
            ndt.dwSecond = time.get(Calendar.SECOND);
            String message = null;
            boolean success = HCNetSDK.getInstance().NET_DVR_SetDVRConfig(device.getSessionTimeout(), 119, -1, ndt);
            if(success){
                // Only a successful write restarts the 10-minute window; after a failure, the next
                // call can try again.
                device.setLastSeenTime(System.currentTimeMillis());
                message = "\u6821\u65f6\u6210\u529f,  \u6708\u4efd\uff1a "+ndt.dwMonth;
            }else{
                message = "\u6821\u65f6\u5931\u8d25\uff0c \u9519\u8bef\u7801\uff1a"+HCNetSDK.getInstance().NET_DVR_GetLastError();
            }
            Logger.info("CustomLog", message);
        }
	}
}

/*
 * Runnable that, when AccountManager reports the given device as logged in, calls login and then
 * logout on it, in that order.
 */
package app.device.business;

import app.device.api.DeviceDetail;

public class DeviceCheckTask implements Runnable {
	
	public DeviceDetail device;
	
	public DeviceCheckTask(DeviceDetail device){
		this.device = device;
	}
	
	@Override
	public void run() {	
		AccountManager manager = AccountManager.getInstance();
		if(manager.isLoggedIn(device)){
			manager.login(device);
			manager.logout(device);
		}
		
	}

}

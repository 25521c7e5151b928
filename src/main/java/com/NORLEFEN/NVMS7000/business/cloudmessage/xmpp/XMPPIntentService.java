/*
 * Keeps push running as a started service. onCreate hands the service to an XmppServiceRunner on a
 * new thread, so creation returns at once. runPushTask starts push through the XmppPushOperator
 * singleton, and onDestroy stops it before the base teardown. onBind returns null, so the service
 * can be started but not bound.
 */
package com.NORLEFEN.NVMS7000.business.cloudmessage.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.push.xmpp.XmppPushOperator;
import app.push.xmpp.XmppServiceRunner;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

/**
 * XMPP 推送服务: keeps the push server connection while it runs (started where no Google push is
 * used); stopping the service closes the connection and unregisters the phone.
 */
public class XMPPIntentService extends Service {

	public static Intent getServiceIntent() {
		return new Intent(CustomApplication.getInstance(), XMPPIntentService.class);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(new XmppServiceRunner(this)).start();
	}

	public void runPushTask() {
		XmppPushOperator.getInstance().startPush();
	}

	@Override
	public void onDestroy() {
		XmppPushOperator.getInstance().stopPush();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

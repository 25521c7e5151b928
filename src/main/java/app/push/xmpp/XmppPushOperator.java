/*
 * Keeps one process-wide persistent XMPP connection to a push server and turns incoming
 * notification IQs into app broadcasts. startPush starts a loop thread that calls
 * connectPushServer whenever the connection is not connected and authenticated. That call works in
 * a fixed order: check DDNS, fetch the push server host and port, register the phone to get a
 * notificationId and XMPP address, then connect, log in and attach listeners. These values are
 * cached in fields and reused on later passes, and they are cleared on failures, a 401 error, or
 * stop. stopPush sets closing, unregisters, disconnects and clears the cache. connectionLock
 * guards every use of xmppConnection.
 */
package app.push.xmpp;

import android.text.TextUtils;

import app.config.SystemConfig;
import app.util.AppUtils;
import app.logging.Logger;
import ddns.resolve.DdnsSettings;

import cloud.teltavo.HttpHelper;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.provider.ProviderManager;

import java.util.Locale;

public class XmppPushOperator {
	/**
	 * Created lazily inside the synchronized getInstance, so every caller shares one set of cached
	 * server info and one connection.
	 */
	public static XmppPushOperator instance = null;
	public final Object connectionLock = new Object();
	public XMPPConnection xmppConnection = null;

	/**
	 * pushHost and pushPort are filled by fetchServerInfo. xmppHost, xmppPort and notificationId
	 * are filled by registerDevice. Both empty and null count as missing, and xmppPort -1 means no
	 * port.
	 */
	public String pushHost = "";
	public String pushPort = "";
	public String xmppHost = "";
	public int xmppPort = -1;
	public String notificationId = "";

	public ConnectWaitThread connectThread = null;
	/**
	 * The loop's exit flag. DisconnectThread sets it, and the loop resets it to false on a normal
	 * exit so a later startPush can run again.
	 */
	public boolean closing = false;

	public final ConnectionListener connectionListener = new ConnectionListener();
	public final PacketListener packetListener = new NotificationPacketListener();

	public static synchronized XmppPushOperator getInstance() {
		if (instance == null) {
			instance = new XmppPushOperator();
		}

		return instance;
	}

	public synchronized void startPush() {
		Logger.debug("XMPPPushServerOperator", "XMPPPushServerOperator  执行开启消息推送的流程");

		// Each call starts a new loop thread. connectionClosedOnError calls this only when no loop
		// thread is alive.
		connectThread = new ConnectWaitThread();
		connectThread.start();
	}

	private class ConnectWaitThread extends Thread {
		@Override
		public void run() {
			try {
				// While the connection is alive, the loop only sleeps 3 seconds between checks.
				// When it is down, every pass calls connectPushServer.
				while (!XmppPushOperator.this.closing) {
					if (!isConnectionAlive()) {
						connectPushServer();
					} else {
						Thread.sleep(3000L);
					}
				}

				XmppPushOperator.this.closing = false;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void connectPushServer() {
		try {
			// Without a DDNS connection, nothing is attempted and the loop tries again on its next
			// pass.
			if (!DdnsSettings.getInstance().isConnected()) {
				return;
			}

			if (!fetchServerInfo()) {
				// A failed fetch clears every cached value, so the next pass starts again from the
				// server info query.
				clearServerInfo();
				return;
			}

			if (!registerDevice()) {
				// Only the XMPP address and notificationId are dropped. pushHost and pushPort stay
				// cached, so the next pass registers again against the same push server.
				xmppHost = null;
				xmppPort = -1;
				notificationId = null;
				return;
			}

			// This is checked again just before locking, since another path may have connected
			// during the HTTP requests above.
			if (isConnectionAlive()) {
				return;
			}

			synchronized (connectionLock) {
				ConnectionConfiguration connectionConfig = new ConnectionConfiguration(xmppHost, xmppPort);
				// TLS is required, SASL authentication and stream compression are off, and login
				// below uses null as the password.
				connectionConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);

				connectionConfig.setSASLAuthenticationEnabled(false);
				connectionConfig.setCompressionEnabled(false);

				// An older connection that is still up is closed before the field is replaced, so
				// only one stays open.
				if ((xmppConnection != null) && xmppConnection.isConnected()) {
					xmppConnection.disconnect();
				}

				xmppConnection = new XMPPConnection(connectionConfig);

				// Connect to the server
				xmppConnection.connect();

				// Register the IQ provider for notification packets
				ProviderManager.getInstance().addIQProvider("notification", "androidpn:iq:notification", new XmlNotificationParser());

				// Login to the server
				xmppConnection.login(notificationId, null, "HIK");

				PacketTypeFilter packetFilter = new PacketTypeFilter(
						NotificationPacket.class);

				// Listeners are attached only after a successful login. The type filter passes
				// only NotificationPacket instances on to NotificationPacketListener.
				xmppConnection.addConnectionListener(connectionListener);
				xmppConnection.addPacketListener(packetListener, packetFilter);

				Logger.debug("XMPPPushServerOperator",
						"XMPPPushServerOperator  与推送服务器建立常连接      成功");
			}
		} catch (XMPPException e) {
			e.printStackTrace();
			// A message containing "401" clears all cached info, which forces a fresh server query
			// and registration. Other failures keep the cache for the next pass.
			if (e.getMessage().contains("401")) {
				clearServerInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ConnectionListener implements org.jivesoftware.smack.ConnectionListener {
		@Override
		public void connectionClosed() {
			Logger.debug("XMPPPushServerOperator", "XMPPPushServerOperator " +
					" connectionClosed");
		}
		
		@Override
		public void connectionClosedOnError(Exception e) {
			Logger.debug("XMPPPushServerOperator", "XMPPPushServerOperator " +
					" connectionClosedOnError");
			e.printStackTrace();

			if ((xmppConnection != null) && xmppConnection.isConnected()) {
				xmppConnection.disconnect();
			}

			// This synchronizes on the outer instance, the same monitor as startPush, so only one
			// new loop thread is started.
			synchronized (XmppPushOperator.this) {
				if ((connectThread == null) || !connectThread.isAlive()) {
					startPush();
				}
			}
		}

		@Override
		public void reconnectionSuccessful() {
			Logger.debug("XMPPPushServerOperator", "XMPPPushServerOperator " +
					" reconnectionSuccessful");
		}

		@Override
		public void reconnectingIn(int seconds) {
		}

		@Override
		public void reconnectionFailed(Exception e) {
		}
	}

	public synchronized void stopPush() {
		Logger.debug("XMPPPushServerOperator", "XMPPPushServerOperator  执行关闭消息推送的流程");

		// Returns at once; all the stop work is done on the DisconnectThread.
		new DisconnectThread().start();
	}

	private class DisconnectThread extends Thread {
		@Override
		public void run() {
			synchronized (connectionLock) {
				if (xmppConnection != null) {
					// Listeners are removed first, so closing this connection neither broadcasts
					// more packets nor reaches connectionClosedOnError and restarts the loop.
					xmppConnection.removeConnectionListener(connectionListener);
					xmppConnection.removePacketListener(packetListener);
				}

				// closing is set before the blocking unregister, so the loop stops at its next
				// check. This happens under connectionLock, the same lock that connectPushServer
				// uses to connect.
				closing = true;
				unregisterDevice();

				if ((xmppConnection != null) && xmppConnection.isConnected()) {
					xmppConnection.disconnect();
				}
				
				clearServerInfo();
			}
		}
	}

	public final boolean fetchServerInfo() {
		// Once both values are cached, this returns true without sending a request.
		if (!TextUtils.isEmpty(pushHost) && !TextUtils.isEmpty(pushPort)) {
			return true;
		}

		final String url = String.format(Locale.getDefault(),
				"http://%s/mobileService/queryServerInfo.do",
				DdnsSettings.getInstance().getHost());
		final String ver = CustomApplication.getInstance().getConfig().getVersionName();
		// For app name "A" and version "1.2", clientversion is "A V1.2".
		final String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request servertype=\"6\" version=\"1.0\" clientversion=\""
				+ CustomApplication.getInstance().getConfig().getAppName() + " V" + ver + "\"></request>";

		// POST 请求获取接受推送的服务器地址
		String[][] headers = {{"Content-type", "text/xml; charset=utf-8"}};
		String strResult = HttpHelper.sendRequest(url, "POST", headers, content).getBody();

		Logger.debug("XMPPPushServerOperator",
				"XMPPPushServerOperator  获取推送服务器地址      " + "返回值：" + strResult);

		if (null == strResult) {
			return false;
		}

		// A reply containing "<ip>p</ip><port>7000</port>" gives pushHost "p" and pushPort "7000".
		// The port is kept as text and is only ever used in URL formatting.
		pushHost = AppUtils.substringBetween(strResult, "<ip>", "</ip>");
		pushPort = AppUtils.substringBetween(strResult, "<port>", "</port>");

		if (TextUtils.isEmpty(pushHost) || TextUtils.isEmpty(pushPort)) {
			clearServerInfo();
			return false;
		}

		return true;
	}

	/**
	 * Sends a registration request to the push server. This should run on a background thread as it blocks.
	 * @return true if the notification id and the XMPP server address are available
	 */
	public final boolean registerDevice() {
		// When all five values are cached, this returns true without sending a request.
		if (hasRegistrationInfo()) {
			return true;
		}

		final String sim = SystemConfig.getInstance().getHardwareCode();
		final String ver = CustomApplication.getInstance().getConfig().getVersionName();

		StringBuffer buffer = new StringBuffer();

		buffer.append("action=register").append("&");       // 消息类型
		buffer.append("username=").append(sim).append("&");  // 硬件标识码
		buffer.append("type=").append("1").append("&");

		// Sim号
		buffer.append("sim=").append(sim).append("&");

		// token 为空
		buffer.append("token=").append("").append("&");

		// 版本号
		buffer.append("ver=").append(ver).append("&");

		// 应用类型
		buffer.append("app=").append(CustomApplication.getInstance().getConfig().getAppName());
		
		// POST 请求注册，返回值依次为状态码、notificationId、xmppHost:xmppPort
		final String url = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", pushHost, pushPort);
		final String[][] headers = {{"Content-type", "application/x-www-form-urlencoded"}};
		final String content = buffer.toString();
		Logger.debug("XMPPPushServerOperator", "XMPPPushServerOperator "
				+"buffer = "+buffer.toString());
		String strResult = HttpHelper.sendRequest(url, "POST", headers, content).getBody();

		Logger.debug("XMPPPushServerOperator",
				"XMPPPushServerOperator  向推送服务器注册手机      " + "返回值：" + strResult);

		if (null == strResult) {
			return false;
		}

		// A reply of "0,abc,h:1234" gives notificationId "abc", xmppHost "h" and xmppPort 1234.
		// Fewer than three fields fails.
		String[] values = strResult.split(",");
		if (null == values || values.length < 3) {
			return false;
		}

		// Only the status values "100" and "101" are rejected here; any other first field is
		// accepted.
		if ("100".equals(values[0]) || "101".equals(values[0])) {
			return false;
		}

		// notificationId is stored before the address is checked. On a later failure,
		// connectPushServer nulls it again.
		notificationId = values[1];
		if (TextUtils.isEmpty(notificationId)) {
			return false;
		}

		values = values[2].split(":");
		if (null == values || values.length < 2) {
			return false;
		}

		xmppHost = values[0];
		if (TextUtils.isEmpty(values[1])) {
			return false;
		}

		// A port that is not a number makes Integer.valueOf throw, and the exception is caught by
		// connectPushServer's general catch.
		xmppPort = Integer.valueOf(values[1]);
		if (TextUtils.isEmpty(xmppHost) || xmppPort == -1) {
			return false;
		}

		return true;
	}

	/**
	 * Sends an unregistration request to the push server.
	 */
	public final void unregisterDevice() {
		try {
			// Without a notificationId, no logout request is sent.
			if (TextUtils.isEmpty(notificationId)) {
				return;
			}

			final String sim = SystemConfig.getInstance().getHardwareCode();

			StringBuffer buffer = new StringBuffer();

			buffer.append("action=logout").append("&"); // 消息类型
			buffer.append("username=").append(sim).append("&"); // 硬件标识码
			buffer.append("type=").append("1").append("&"); // 手机类型
			buffer.append("deviceid=").append(notificationId); // 设备 id
			
			// POST 请求注销
			final String url = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", pushHost, pushPort);
			final String[][] headers = {{"Content-type", "application/x-www-form-urlencoded"}};
			final String content = buffer.toString();
			String strResult = HttpHelper.sendRequest(url, "POST", headers, content).getBody();

			Logger.debug("XMPPPushServerOperator",
					"XMPPPushServerOperator 向推送服务器注销手机      " + "返回值: " + strResult);

			if (null == strResult) {
				return;
			}

			// notificationId is cleared only when the body parses to 1. A body that is not a
			// number throws and is caught below.
			if(1 == Integer.valueOf(strResult)) {
                notificationId = null;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void clearServerInfo() {
		// Fields are set to null rather than "", which the TextUtils.isEmpty checks elsewhere
		// treat as missing in the same way.
		pushHost = null;
		pushPort = null;
		xmppHost = null;
		xmppPort = -1;
		notificationId = null;
	}

	public final boolean isConnectionAlive() {
		synchronized (connectionLock) {
			// A connection that is up but not logged in counts as down, which makes the loop
			// reconnect.
			return ((xmppConnection != null) && xmppConnection.isConnected() && xmppConnection.isAuthenticated());
		}
	}

	public final boolean hasRegistrationInfo() {
		boolean has1 = !(TextUtils.isEmpty(pushHost) || TextUtils.isEmpty(pushPort));
		boolean has2 = !(TextUtils.isEmpty(xmppHost) || xmppPort == -1);
		boolean has3 = !TextUtils.isEmpty(notificationId);

		return (has1 && has2 && has3);
	}
}

/*
 * Turns notification packets from the XMPP connection into an app broadcast. Only packets whose
 * child XML contains the androidpn:iq:notification namespace are handled. Their id, apiKey,
 * message and ext go into Intent extras named id, key, message and ext.
 */
package app.push.xmpp;

import android.content.Intent;
import android.util.Log;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * This class notifies the receiver of incoming notification packets asynchronously.
 */
public class NotificationPacketListener implements PacketListener {
	@Override
	public void processPacket(Packet packet) {
		if (packet instanceof NotificationPacket) {
			NotificationPacket notification = (NotificationPacket)packet;

			// NotificationPacket instances without this namespace in their child XML are dropped
			// silently.
			if(notification.getChildElementXML().contains("androidpn:iq:notification")) {
				String notificationId = notification.getId();
				String notificationApiKey = notification.getApiKey();
				String notificationMessage = notification.getMessage();
				String notificationExt = notification.getExt();
				Log.i("PacketListener", " processPacket: "+" notificationId: "+notificationId
						+" notificationApiKey: "+notificationApiKey+" notificationMessage: "+notificationMessage
						+" notificationExt: "+notificationExt);
				
				
				// 发送广播，将通知信息传递给广播 Receiver
				Intent intent = new Intent("com.NORLEFEN.NVMS7000.app.receiver.CloudMessageReceiver");
				intent.putExtra("id", notificationId);
				intent.putExtra("key", notificationApiKey);
				intent.putExtra("message", notificationMessage);
				intent.putExtra("ext", notificationExt);

				// Setting the package limits delivery to receivers inside this application for
				// this action.
				intent.setPackage(CustomApplication.getInstance().getPackageName());
				CustomApplication.getInstance().sendBroadcast(intent);
			}
		}
	}
 
}

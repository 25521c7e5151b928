/*
 * Builds a NotificationPacket from a notification IQ by reading pull events until the closing
 * notification tag. The id, apiKey, message and ext elements are copied in as text.
 */
package app.push.xmpp;

import org.xmlpull.v1.XmlPullParser;

/** 处理自定义 IQ 请求的解析, 此协议用于推送服务器发送通知消息 */
public class XmlNotificationParser implements org.jivesoftware.smack.provider.IQProvider {
	@Override
	public org.jivesoftware.smack.packet.IQ parseIQ(XmlPullParser parser) throws Exception {
		NotificationPacket notification = new NotificationPacket();

		boolean done = false;
		int eventType = 0;

		while(!done) {
			eventType = parser.next();

			// 2 is XmlPullParser.START_TAG. Element names other than the four handled here are
			// skipped, and nextText reads each value's text content.
			if (eventType == 2) {
				if("id".equals(parser.getName())) {
					notification.setId(parser.nextText());
				}

				if("apiKey".equals(parser.getName())) {
					notification.setApiKey(parser.nextText());
				}

				if("message".equals(parser.getName())) {
					notification.setMessage(parser.nextText());
				}
				
				if ("ext".equals(parser.getName())) {
					notification.setExt(parser.nextText());
				}
				
				continue;
			}

			// 3 is XmlPullParser.END_TAG. Closing tags of child elements do not stop the loop;
			// only the closing notification tag does.
			if((eventType == 3) && ("notification".equals(parser.getName()))) {
				done = true;
			}
		}
		
		return notification;
	}
}

/*
 * An IQ packet carrying four optional strings: id, apiKey, message and ext. They are filled
 * through setters and written back out as one notification child element.
 */
package app.push.xmpp;

import org.jivesoftware.smack.packet.IQ;

/** 推送服务器发送的通知消息 (androidpn:iq:notification), 由 XmlNotificationParser 解析 */
public class NotificationPacket extends IQ {
	public String id;
	public String apiKey;
	public String message;
	public String ext;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	@Override
	public String getChildElementXML() {
		// Only non-null fields become child tags, always in the order id, apiKey, message, ext.
		// With id "7" and message "hi", the opening tag is followed by
		// <id>7</id><message>hi</message> and then </notification>.
		StringBuilder buf = new StringBuilder("<notification xmlns=\"androidpn:iq:notification\">");
		if (id != null) {
			buf.append("<id>").append(id).append("</id>");
		}
		if (apiKey != null) {
			buf.append("<apiKey>").append(apiKey).append("</apiKey>");
		}
		if (message != null) {
			buf.append("<message>").append(message).append("</message>");
		}
		if (ext != null) {
			buf.append("<ext>").append(ext).append("</ext>");
		}
		return buf.append("</notification>").toString();
	}
}

/*
 * Key names for push message payloads, kept as public static non-final strings, so any code can
 * reassign them for the whole app.
 */
package app.config2;

public class PushKeys {
	
	public static String messageFrom = "message_from";
	public static String message = "message";
	public static String isFromGetui = "is_from_getui";
	public static String ext = "ext";
	public static String idKey = "id";
	public static String fromKey = "from";
	public static String collapseKey = "collapse_key";
	public static String oblatixMessage = "oblatix_message";

}

/*
 * Startup defaults for the DDNS server and the skin, fixed as finals, plus two mutable flags that
 * any caller may toggle at runtime.
 */
package app.config2;

public class SkinConfig {

	public static final DdnsServer defaultDdns = DdnsServer.HIK_ONLINE_DDNS; //默认DDNS服务地址
	public static final Skin defaultSkin = Skin.NORMAL; //默认皮肤

	public static boolean skinEnabled = true; //是否需要打开皮肤功能

	public static boolean targetApi23 = false; //目标SDK不低于23

	public static enum Skin {
		DEFAULT,
		NORMAL,
		BULE,
		GREEN,
		OEM3,
		BULE_AND_NORMAL,
		GREEN_AND_NORMAL,
		BLUE_BLACK_AND_NORMAL,
		OEM3_AND_NORMAL,
	}
}

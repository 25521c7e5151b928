/*
 * Wi-Fi constants; ENCRYPTION_NAMES is ordered like EncryptionType, so
 * ENCRYPTION_NAMES[t.ordinal()] gives the label of type t.
 */
package app.config2;

/**
 * wifi相关用到的常量
 *
 */
public class WifiConfig {

    public static final String[] ENCRYPTION_NAMES = {"WEP", "WPA/WPA2", "NONE"};
	public static boolean debugEnabled = false;
	
	public enum EncryptionType { WEP, WPA, NONE };
	public enum WifiAction { CREATE, MODIFY, CLEAR };
}

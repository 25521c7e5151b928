/*
 * Turns Wi-Fi login details into the "WIFI:" text form with escaped fields. QrCodeBusiness then
 * renders that text as a bitmap of the requested size.
 */
package app.qrcode;

import android.graphics.Bitmap;

import app.config2.WifiConfig;
import app.device.business.QrCodeBusiness;
import app.device.model.LoginInfo;

/**
 * Makes the QR image of a Wi-Fi network: name, password and the encryption type (carried as the
 * EncryptionType ordinal in the port field) in the common "WIFI:" text form.
 */
public class QrCodeGenerator {
    public static QrCodeGenerator instance;

    /**
     * Created lazily on the first call, and synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized QrCodeGenerator getInstance() {
        if (instance == null) {
            instance = new QrCodeGenerator();
        }
        return instance;
    }

    /**
     * For example WPA, "home" and "pa;ss" give "WIFI:T:WPA;S:home;P:pa\;ss;;".
     */
    public String toWifiText(LoginInfo config) {
        String type;
        // The port must hold a valid EncryptionType ordinal, or indexing values() throws. Any type
        // other than WEP or WPA falls to nopass, while the password is still written.
        switch (WifiConfig.EncryptionType.values()[config.getPort()]) {
            case WEP:
                type = "WEP";
                break;
            case WPA:
                type = "WPA";
                break;
            default:
                type = "nopass";
                break;
        }
        return "WIFI:T:" + type + ";S:" + escape(config.getName()) + ";P:" + escape(config.getPassword()) + ";;";
    }

    public static String escape(String text) {
        // Puts a backslash before each backslash, semicolon, comma, colon or double quote, so
        // "a:b" becomes a\:b. Null text throws.
        return text.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }

    /** Returns null for an empty network name. */
    public Bitmap createQrBitmap(LoginInfo config, int width, int height) {
        // A null name is caught before isEmpty is called, so it too gives null.
        if (config.getName() == null || config.getName().isEmpty()) {
            return null;
        }
        return ((QrCodeBusiness) QrCodeBusiness.getInstance()).createQrBitmap(toWifiText(config), width, height, false);
    }
}

/*
 * Types a network name and password into the QR screen, picks WPA and generates a code. The bitmap
 * shown is then read back with the ZXing decoder, which proves the image is a valid QR code and
 * not just any picture.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The typed Wi-Fi name and password are shown as a QR code that reads back; an empty name makes none. */
@RunWith(RobolectricTestRunner.class)
public class WiFiQRGenrateActivityTest {
    @Test
    public void generatesAReadableWifiCode() throws Exception {
        WiFiQRGenrateActivity screen = Robolectric.buildActivity(WiFiQRGenrateActivity.class).setup().get();
        screen.passwordEditText.setText("pa;ss 123");
        // The generate button stays off while the name is empty or holds only spaces. The password
        // alone never enables it.
        assertFalse(screen.generateButton.isEnabled());
        screen.ssidEditText.setText("   ");
        assertFalse(screen.generateButton.isEnabled());

        screen.ssidEditText.setText("Home Net");
        assertTrue(screen.generateButton.isEnabled());
        // The encryption row opens the type choices, and the WPA row selects one; both clicks are
        // needed before generating.
        screen.encryptionTypeRow.performClick();
        screen.wpaLayout.performClick();
        screen.generateButton.performClick();

        Bitmap shown = ((BitmapDrawable) screen.qrImageView.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied row by row into one array, which RGBLuminanceSource
        // turns into the grey levels the reader binarizes.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)));
        // In the decoded text the semicolon in the password is escaped as \; while its space is
        // kept as is.
        assertEquals("WIFI:T:WPA;S:Home Net;P:pa\\;ss 123;;", new QRCodeReader().decode(read).getText());
    }
}

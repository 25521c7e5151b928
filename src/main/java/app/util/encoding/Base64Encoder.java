/*
 * Uses Android's Base64 with NO_WRAP, so the output has no line breaks and no trailing newline.
 */
package app.util.encoding;

import android.util.Base64;

/**
 * Base64 text of a byte array, on one line (used for digests and Basic authorization).
 */
public class Base64Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

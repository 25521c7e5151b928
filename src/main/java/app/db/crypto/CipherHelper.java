/*
 * Encrypts stored strings symmetrically with one AES-128 key held by a shared instance. encrypt
 * draws a fresh IV on each call, so the same text encrypts differently each time. decrypt reads
 * the IV back from the first 16 decoded bytes, and the secondary and password variants go through
 * the same decrypt.
 */
package app.db.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored texts (passwords, account names) and reads them back. AES-CBC with a random IV
 * in front of the cipher text, Base64 encoded; the key is derived from a phrase in the code.
 * Values that are empty or not encrypted come back unchanged.
 */
public class CipherHelper {
    public static CipherHelper instance;
    public final SecretKeySpec key;

    public CipherHelper() {
        SecretKeySpec k = null;
        try {
            // The key is the first 16 bytes of the SHA-256 digest of a fixed phrase, which gives
            // AES-128.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest("app.db.store.key".getBytes(StandardCharsets.UTF_8));
            k = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key stays null if the digest is unavailable; every encrypt and decrypt then fails
        // and returns its input.
        key = k;
    }

    public static synchronized CipherHelper getInstance() {
        if (instance == null) {
            instance = new CipherHelper();
        }
        return instance;
    }

    public String encrypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // The layout is the IV followed by the cipher text. Example: a 5-byte text pads to one
            // 16-byte block, so 32 bytes encode to 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + data.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure hands back the input, the same convention decrypt follows.
            return text;
        }
    }

    public String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            // Text that is not Base64, or that decodes to fewer than 16 bytes, throws on this line
            // or the next and falls through to the catch.
            byte[] in = Base64.getDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            // A padding mismatch, as usually happens with Base64 text that was never encrypted
            // with this key, also ends in the catch.
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    /** Rows written by the second storage format use the same cipher. */
    public String decryptSecondary(String text) {
        return decrypt(text);
    }

    public String decryptPassword(String text) {
        return decrypt(text);
    }
}

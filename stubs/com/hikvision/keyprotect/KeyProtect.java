// Stands in for the key protection library: derives key bytes from the input by SHA-256.
package com.hikvision.keyprotect;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class KeyProtect {
    public static final KeyProtect instance = new KeyProtect();

    public static KeyProtect getInstance() {
        return instance;
    }

    /** Fills out[0..outLen) with SHA-256 blocks of the input chained; 0 on success, -1 on bad arguments. */
    public int ENCRYPT_GetKey(byte[] in, int inLen, byte[] out, int outLen) {
        if (in == null || out == null || inLen < 0 || inLen > in.length || outLen < 0 || outLen > out.length) {
            return -1;
        }
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] block = Arrays.copyOf(in, inLen);
            for (int pos = 0; pos < outLen; pos += block.length) {
                block = sha.digest(block);
                System.arraycopy(block, 0, out, pos, Math.min(block.length, outLen - pos));
            }
            return 0;
        } catch (NoSuchAlgorithmException e) {
            return -1;
        }
    }
}

/*
 * Decrypts Base64 text with DES or triple DES under a key taken from a string. The constructor
 * checks the key and stores a key spec and a factory. Each decrypt call rebuilds the secret key
 * and a fresh Cipher from them, so calls share no cipher state.
 */
package app.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class DesCrypto {
	private static final String UNICODE_FORMAT = "UTF8";
	public static final String DESEDE_ENCRYPTION_SCHEME = "DESede";
	public static final String DES_ENCRYPTION_SCHEME = "DES";
	public KeySpec keySpec;
	public SecretKeyFactory keyFactory;
	public String algorithm;

	public DesCrypto(String algorithm, String encryptionKey) throws CryptoException {
		if (encryptionKey == null)
			throw new IllegalArgumentException("encryption key was null");
		// The trimmed length must be at least 24, and each char encodes to at least one UTF-8
		// byte, so the key bytes cover the 24 bytes that DESedeKeySpec reads; DESKeySpec reads
		// only the first 8.
		if (encryptionKey.trim().length() < 24)
			throw new IllegalArgumentException(
					"encryption key was less than 24 characters");
		this.algorithm = algorithm;

		try {
			byte[] keyAsBytes = encryptionKey.getBytes(UNICODE_FORMAT);
			if (DESEDE_ENCRYPTION_SCHEME.equals(algorithm)) {
				keySpec = new DESedeKeySpec(keyAsBytes);
			} else if (DES_ENCRYPTION_SCHEME.equals(algorithm)) {
				keySpec = new DESKeySpec(keyAsBytes);
			} else {
				// This is thrown inside the try but matches none of the catches below, so it
				// reaches the caller unwrapped.
				throw new IllegalArgumentException("encryption scheme not supported: "
						+ algorithm);
			}
			keyFactory = SecretKeyFactory.getInstance(algorithm);

		} catch (InvalidKeyException e) {
			throw new CryptoException(e);
		} catch (UnsupportedEncodingException e) {
			throw new CryptoException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new CryptoException(e);
		}

	}

	public static String bytesToString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i ++) {
			// No charset is applied: each byte becomes one char, so an ASCII byte such as 0x41
			// comes back as 'A'.
			sb.append((char)bytes[i]);
		}
		return sb.toString();
	}

	public String decrypt(String encryptedString) throws CryptoException {

		if (encryptedString == null || encryptedString.length() <= 0)
			throw new IllegalArgumentException("encrypt string was null or empty");

		try {
			byte[] encryptedText = Base64.decode(encryptedString.getBytes(), 0);

			SecretKey key = keyFactory.generateSecret(keySpec);
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, key);

			byte[] plainText = cipher.doFinal(encryptedText);
			return bytesToString(plainText);
		} catch (Exception e) {
			throw new CryptoException(e);
		}
	}

	public static class CryptoException extends Exception {

        public CryptoException(Throwable cause) {
			super(cause);
		}
	}
}

package org.quatetix.library.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with one key and iv for the whole process (16 bytes each, set by setKey and
 * setIv).
 */
public class AesUtil {
	private static byte[] key;
	private static byte[] iv;

	public static void setKey(byte[] key) {
		AesUtil.key = key;
	}

	public static void setIv(byte[] iv) {
		AesUtil.iv = iv;
	}

	/**
	 * @param base64 true gives the cipher text as Base64 text (NO_WRAP)
	 */
	public static byte[] encrypt(byte[] data, boolean base64) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(data);
		return base64 ? Base64.encode(out, Base64.NO_WRAP) : out;
	}

	/**
	 * @param base64 true when data is Base64 text (NO_WRAP)
	 */
	public static byte[] decrypt(byte[] data, boolean base64) throws Exception {
		if (base64) {
			// Base64 input is decoded first, so data must be the exact text encrypt gave with
			// base64 true.
			data = Base64.decode(data, Base64.NO_WRAP);
		}
		// A wrong key or iv, or altered data, can fail the padding check and throw.
		return cipher(Cipher.DECRYPT_MODE).doFinal(data);
	}

	/**
	 * Cipher text as Base64 text, for a value carried inside JSON.
	 */
	public static byte[] encryptRaw(byte[] data) throws Exception {
		return encrypt(data, true);
	}

	private static Cipher cipher(int opmode) throws Exception {
		// A new Cipher on every call, so calls share no cipher state. setKey and setIv must both
		// have run before the first call.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(opmode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}

package org.quatetix.library.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the server's public key, given as its modulus in hex (public exponent
 * 65537).
 */
public class RsaUtil {
	private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);
	private static RSAPublicKey publicKey;

	public static void setPublicKey(String modulus) {
		try {
			publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
					new RSAPublicKeySpec(new BigInteger(modulus, 16), PUBLIC_EXPONENT));
		} catch (GeneralSecurityException e) {
			// A bad key spec is only printed; publicKey keeps its earlier value or stays null.
			e.printStackTrace();
		}
	}

	/**
	 * Data longer than one block (modulus length - 11 bytes) is encrypted block by block and the
	 * blocks are joined.
	 *
	 * @param base64 true gives the cipher text as Base64 text (NO_WRAP)
	 */
	public static byte[] encrypt(byte[] data, boolean base64) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// PKCS#1 padding takes 11 bytes of each block. A 1024-bit modulus gives 128 - 11 = 117
		// bytes, so 200 bytes of data make two blocks.
		int block = (publicKey.getModulus().bitLength() + 7) / 8 - 11;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += block) {
			out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
		}
		byte[] result = out.toByteArray();
		// Each block's cipher text is as long as the modulus, so two blocks under a 1024-bit key
		// give 256 bytes before Base64.
		return base64 ? Base64.encode(result, Base64.NO_WRAP) : result;
	}

	/**
	 * An AES key or iv encrypted, as Base64 text.
	 */
	public static byte[] encryptKey(byte[] key) throws Exception {
		return encrypt(key, true);
	}
}

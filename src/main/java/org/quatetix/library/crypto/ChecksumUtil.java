/*
 * Hashes a byte array with MD5 and spells the 16-byte digest in hex.
 */
package org.quatetix.library.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex characters.
 */
public class ChecksumUtil {

	public static String checksum(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0-255 (byte -1 gives 255, printed ff); %02x keeps a leading zero
				// (10 gives 0a), so every byte becomes two characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must support MD5, so this checked exception is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
	}
}

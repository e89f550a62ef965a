/*
 * Builds random strings from a digit or letter-and-digit alphabet, drawing each character from one
 * shared SecureRandom.
 */
package org.quatetix.library.crypto;

import java.security.SecureRandom;

public class RandomUtil {
	private static final String DIGITS = "0123456789";
	private static final String LETTERS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * @param digitsOnly true draws from 0-9 only, false from letters and digits
	 */
	public static String randomString(int length, boolean digitsOnly) {
		String chars = digitsOnly ? DIGITS : LETTERS_AND_DIGITS;
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// nextInt(n) gives 0 to n-1, so every one of the 10 or 62 characters is equally
			// likely; length 0 gives an empty string.
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}
}

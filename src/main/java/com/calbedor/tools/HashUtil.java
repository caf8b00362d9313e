package com.calbedor.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex digits; also names cache files after their URL or path.
 */
public final class HashUtil {

	public static String hash(String text) {
		return hash(null, null, text);
	}

	/**
	 * The two byte parts, either of which may be null, are digested before the text.
	 */
	public static String hash(byte[] first, byte[] second, String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			if (first != null) {
				digest.update(first);
			}
			if (second != null) {
				digest.update(second);
			}
			if (text != null) {
				digest.update(text.getBytes("utf-8"));
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

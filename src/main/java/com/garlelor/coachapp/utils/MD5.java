/*
 * Turns a string into the lower-case hex form of the MD5 digest of its UTF-8 bytes;
 * WeiXinPayActivity upper-cases it for its signature.
 */
package com.garlelor.coachapp.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/** The MD5 digest of a text's UTF-8 bytes, as 32 lower-case hex digits. */
	public static String hex_md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
				// "ff" rather than "ffffffff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java must support MD5 and UTF-8, so these exceptions mark a broken runtime and are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

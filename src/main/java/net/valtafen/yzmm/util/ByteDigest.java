/*
 * Returns the MD5 of a byte array as 32 lowercase hex characters; digest only delegates to
 * digestHex.
 */
package net.valtafen.yzmm.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，小写十六进制
 */
public class ByteDigest {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** 登录、注册、改密码时发送的密码摘要 */
	public static String digest(byte[] data) {
		return digestHex(data);
	}

	public static String digestHex(byte[] data) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
			char[] out = new char[md5.length * 2];
			for (int i = 0; i < md5.length; i++) {
				// Each byte gives two characters, high nibble first; the & 0x0f masks off sign
				// bits, so byte 0xAF (-81) becomes "af".
				out[i * 2] = HEX[(md5[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[md5[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

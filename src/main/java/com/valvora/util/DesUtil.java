package com.valvora.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密: passwords and amounts go to the server this way. DES/ECB/PKCS5Padding with the
 * 8-byte key "valvora1"; the text is UTF-8 and the cipher text travels as Base64 on one line.
 */
public class DesUtil {

	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";
	private static final byte[] KEY = { 'v', 'a', 'l', 'v', 'o', 'r', 'a', '1' };

	public static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
		byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"));
		byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(out, "UTF-8");
	}
}

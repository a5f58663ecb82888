package com.zalveno.zz16yy.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5) with the app's fixed key, Base64 without line breaks; the server reads the json
 * parameter the same way.
 */
public class Encrpt {
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"zz16yy@hospital!".getBytes(StandardCharsets.UTF_8), "AES");

	/**
	 * A new Cipher each call, because a Cipher keeps state between init and doFinal.
	 */
	private static byte[] run(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, KEY);
		return cipher.doFinal(data);
	}

	/**
	 * Null on any failure; a null str also gives null, since the NullPointerException is caught.
	 */
	public static String encryptStr(String str) {
		try {
			return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, str.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null for text that is not Base64, or that does not decrypt with this key and padding.
	 */
	public static String decryptStr(String str) {
		try {
			return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}

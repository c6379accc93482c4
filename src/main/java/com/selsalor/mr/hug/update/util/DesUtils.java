/*
 * Converts strings to and from DES ciphertext. The constructor derives one key and builds an
 * encrypt and a decrypt cipher; encrypt turns UTF-8 text into two hex digits per byte, and decrypt
 * reverses that.
 */
package com.selsalor.mr.hug.update.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** DES with the text as upper-case hex. */
public class DesUtils {

	public static String key = "hugdes08";

	private Cipher encryptCipher;
	private Cipher decryptCipher;

	public DesUtils(String strKey) {
		try {
			// The key bytes are cut or zero-padded to exactly eight, the length DESKeySpec reads.
			DESKeySpec spec = new DESKeySpec(Arrays.copyOf(strKey.getBytes("UTF-8"), 8));
			SecretKey k = SecretKeyFactory.getInstance("DES").generateSecret(spec);
			encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, k);
			decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, k);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String encrypt(String strIn) throws Exception {
		byte[] b = encryptCipher.doFinal(strIn.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Masking with 0xff turns the signed byte into 0–255, so -1 prints as "FF" rather than
			// a sign-extended value.
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	public String decrypt(String strIn) throws Exception {
		// Each pair of hex digits becomes one byte; an odd trailing digit is dropped by the
		// integer division.
		byte[] b = new byte[strIn.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(strIn.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(decryptCipher.doFinal(b), "UTF-8");
	}
}

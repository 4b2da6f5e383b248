package com.ixdanix.core.crypto.impl;

import com.ixdanix.core.crypto.Crypto;
import com.ixdanix.core.crypto.CryptoException;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the backend's configuration: AES-128 in CBC mode with PKCS5 padding. The key is the
 * first 16 characters of the key text, and the first 16 bytes of the data are the IV.
 */
public class CryptoAES implements Crypto {

	private static final int KEY_LENGTH = 16;
	private static final int IV_LENGTH = 16;

	@Override
	public String decrypt(String key, byte[] data) throws CryptoException {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, KEY_LENGTH, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(data, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new CryptoException(e);
		}
	}
}

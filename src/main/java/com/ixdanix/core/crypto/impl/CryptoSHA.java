package com.ixdanix.core.crypto.impl;

import com.ixdanix.core.crypto.CryptoException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes text with SHA-256.
 */
public class CryptoSHA {

	/**
	 * Returns the hash of the UTF-8 text as 64 lowercase hex characters.
	 */
	public String getHash(String text) throws CryptoException {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hash = new StringBuilder();
			for (byte b : digest) {
				hash.append(String.format("%02x", b));
			}
			return hash.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new CryptoException(e);
		}
	}
}

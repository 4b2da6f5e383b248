package com.ixdanix.core.crypto;

/**
 * Decrypts data with a key.
 */
public interface Crypto {

	public String decrypt(String key, byte[] data) throws CryptoException;
}

package com.ixdanix.core.crypto;

/**
 * This exception is thrown when data can't be hashed or decrypted.
 * 
 */
public class CryptoException extends Exception {

	private static final long serialVersionUID = -4176125071548062427L;

	public CryptoException(Throwable argCause) {
		super(argCause);
	}
}

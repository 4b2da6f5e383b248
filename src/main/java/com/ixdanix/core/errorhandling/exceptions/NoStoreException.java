package com.ixdanix.core.errorhandling.exceptions;

/**
 * This exception is thrown when SG_STORE_ID is not set, or names no store that the SDK serves.
 * 
 */
public class NoStoreException extends Exception {

	private static final long serialVersionUID = 3511236386306214301L;
	private static final String noStoreMessage = "No store set in SG_STORE_ID";

	public NoStoreException() {
		super(noStoreMessage);
	}
}

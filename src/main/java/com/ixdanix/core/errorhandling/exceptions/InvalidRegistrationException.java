package com.ixdanix.core.errorhandling.exceptions;

/**
 * This exception is thrown when the backend refuses a push registration id.
 * 
 */
public class InvalidRegistrationException extends Exception {

	private static final long serialVersionUID = 6310742816537296187L;

	private final String code;

	public InvalidRegistrationException(String code, String message) {
		super("Registration refused (" + code + "): " + message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}

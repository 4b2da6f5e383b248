package com.ixdanix.core.errorhandling.exceptions;

/**
 * This exception is thrown when SG_ENVIRONMENT_KEY is not set, so no backend host can be chosen.
 * 
 */
public class NullHostException extends Exception {

	private static final long serialVersionUID = -2466403914839434722L;
	private static final String nullHostMessage = "No host: SG_ENVIRONMENT_KEY is not set";

	public NullHostException() {
		super(nullHostMessage);
	}
}

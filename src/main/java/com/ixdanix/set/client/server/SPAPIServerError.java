package com.ixdanix.set.client.server;

/**
 * An error message that the event tracker's server answered with.
 */
public class SPAPIServerError extends Exception {

	private static final long serialVersionUID = 4411029271529718034L;

	public SPAPIServerError(String message) {
		super(message);
	}
}

package com.ixdanix.core.errorhandling.exceptions;

/**
 * This exception is thrown when a configuration (or key) is not found but is necessary.
 * 
 */
public class ConfigMissingException extends Exception {

	private static final long serialVersionUID = -1915956235791207171L;
	private static final String nullHostMessage = "Missing configuration key: ";

    public ConfigMissingException() {}
    public ConfigMissingException(String argMessage, Throwable argCause) {
        // The prefix is prepended, so the message reads "Missing configuration key: " followed by
        // the given key name.
        super(nullHostMessage + argMessage, argCause);
    }
    public ConfigMissingException(String argMessage) {
        super(nullHostMessage + argMessage);
    }
    /**
     * No prefix here; the message is taken from the cause.
     */
    public ConfigMissingException(Throwable argCause) {
        super(argCause);
    }
}

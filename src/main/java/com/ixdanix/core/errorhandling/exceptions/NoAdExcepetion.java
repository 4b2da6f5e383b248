package com.ixdanix.core.errorhandling.exceptions;

/**
 * This exception is thrown when the ad returns empty and is not shown to the
 * end user.
 * 
 */
public class NoAdExcepetion extends Exception {

    private static final long serialVersionUID = 5124175960293438877L;
    private static final String noAdExceptionMessage = "No ad retrieved ";

    public NoAdExcepetion() {
    }

    public NoAdExcepetion(String argMessage, Throwable argCause) {
        super(noAdExceptionMessage + argMessage, argCause);
    }

    public NoAdExcepetion(String argMessage) {
        super(noAdExceptionMessage + argMessage);
    }

    public NoAdExcepetion(Throwable argCause) {
        super(argCause);
    }

    /**
     * The fixed prefix is always returned, so text passed to the constructors, or carried by a
     * cause, never appears in getMessage().
     */
    @Override
    public String getMessage() {
        return noAdExceptionMessage;
    }

}

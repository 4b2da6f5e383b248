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
     * The fixed prefix alone is returned when no message or cause was given.
     */
    @Override
    public String getMessage() {
        return super.getMessage() == null ? noAdExceptionMessage : super.getMessage();
    }

}

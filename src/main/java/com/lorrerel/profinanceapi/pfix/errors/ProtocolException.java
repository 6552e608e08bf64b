package com.lorrerel.profinanceapi.pfix.errors;

/**
 * A connection to a node could not be opened or used.
 */
public final class ProtocolException extends RuntimeException {
    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}

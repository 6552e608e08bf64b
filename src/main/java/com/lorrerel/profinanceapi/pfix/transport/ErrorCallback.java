package com.lorrerel.profinanceapi.pfix.transport;

/**
 * Receives the error that ended a handler's connection.
 */
public interface ErrorCallback {
    void onError(Throwable error);
}

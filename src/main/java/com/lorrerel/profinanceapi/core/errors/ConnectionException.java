package com.lorrerel.profinanceapi.core.errors;

/**
 * ConnectionException.
 */
public final class ConnectionException {

}

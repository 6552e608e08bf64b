package com.lorrerel.profinanceapi.manager.logging;

/**
 * ErrorLogger.
 */
public interface ErrorLogger {

}

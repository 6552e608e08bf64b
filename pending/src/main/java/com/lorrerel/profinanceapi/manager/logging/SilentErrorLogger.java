package com.lorrerel.profinanceapi.manager.logging;

/**
 * SilentErrorLogger.
 */
public final class SilentErrorLogger {

}

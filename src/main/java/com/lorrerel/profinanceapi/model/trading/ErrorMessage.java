package com.lorrerel.profinanceapi.model.trading;

/**
 * An error kept in the error log; the log writes each one as a line of JSON. Nothing in the app
 * reads its parts yet.
 */
public final class ErrorMessage {
}

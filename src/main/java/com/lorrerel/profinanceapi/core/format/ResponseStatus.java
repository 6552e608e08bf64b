/*
 * Enum of response statuses with a single constant, STATUS_OK.
 */
package com.lorrerel.profinanceapi.core.format;

/**
 * ResponseStatus.
 */
public enum ResponseStatus {
    STATUS_OK;
}

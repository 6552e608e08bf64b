/*
 * One margin-warning constant, whose key is its ordinal, always 0.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * MarginWarningMode.
 */
public enum MarginWarningMode {
    MARGIN_INIT_WARN_SUPP;

    public final int getKey() {
        return ordinal();
    }
}

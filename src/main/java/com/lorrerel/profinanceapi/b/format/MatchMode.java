/*
 * Four match modes, with no codes or methods beyond the enum defaults.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * MatchMode.
 */
public enum MatchMode {
    CANCEL,
    NONE,
    SUBSCRIBE,
    UNSUBSCRIBE;
}

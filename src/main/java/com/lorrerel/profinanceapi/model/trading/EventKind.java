/*
 * Declares an event-kind enum whose single constant is EVENT.
 */
package com.lorrerel.profinanceapi.model.trading;

/**
 * EventKind.
 */
public enum EventKind {
    EVENT;
}

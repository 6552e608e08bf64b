/*
 * A single session event, LOGOUT, with no further members.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * SessionEvent.
 */
public enum SessionEvent {
    LOGOUT;
}

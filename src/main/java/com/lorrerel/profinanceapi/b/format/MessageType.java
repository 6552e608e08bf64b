/*
 * Three broker message kinds, with no codes or methods beyond the enum defaults.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * MessageType.
 */
public enum MessageType {
    BROKER_NOTIFICATION,
    BROKER_URGENT,
    BROKER_WELCOME;
}

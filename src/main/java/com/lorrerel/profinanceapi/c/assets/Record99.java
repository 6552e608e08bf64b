/*
 * A message with no fields of its own; constructing it only sets type code 99.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 99.
 */
public final class Record99 extends Record {

    public Record99() {
        setMessageType(99);
    }
}

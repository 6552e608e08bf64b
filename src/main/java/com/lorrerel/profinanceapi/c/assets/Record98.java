/*
 * A message with no fields of its own; constructing it only sets type code 98.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 98.
 */
public final class Record98 extends Record {

    public Record98() {
        setMessageType(98);
    }
}

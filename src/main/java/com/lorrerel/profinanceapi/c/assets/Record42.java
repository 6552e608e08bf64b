/*
 * Record fixed to type 42 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 42.
 */
public final class Record42 extends Record {

    public Record42() {
        setMessageType(42);
    }
}

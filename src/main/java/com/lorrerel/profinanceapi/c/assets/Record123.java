/*
 * Record fixed to type 123 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 123.
 */
public final class Record123 extends Record {

    public Record123() {
        setMessageType(123);
    }
}

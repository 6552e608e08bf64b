/*
 * Record fixed to type 57 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 57.
 */
public final class Record57 extends Record {

    public Record57() {
        setMessageType(57);
    }
}

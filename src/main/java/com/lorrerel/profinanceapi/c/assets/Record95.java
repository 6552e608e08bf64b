/*
 * Record fixed to type 95 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 95.
 */
public final class Record95 extends Record {

    public Record95() {
        setMessageType(95);
    }
}

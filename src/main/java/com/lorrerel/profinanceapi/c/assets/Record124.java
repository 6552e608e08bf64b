/*
 * Record fixed to type 124 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 124.
 */
public final class Record124 extends Record {

    public Record124() {
        setMessageType(124);
    }
}

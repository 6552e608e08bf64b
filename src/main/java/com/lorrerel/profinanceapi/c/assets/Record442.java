/*
 * Record fixed to type 442 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 442.
 */
public final class Record442 extends Record {

    public Record442() {
        setMessageType(442);
    }
}

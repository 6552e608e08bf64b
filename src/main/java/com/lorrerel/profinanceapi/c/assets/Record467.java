/*
 * Record fixed to type 467 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 467.
 */
public final class Record467 extends Record {

    public Record467() {
        setMessageType(467);
    }
}

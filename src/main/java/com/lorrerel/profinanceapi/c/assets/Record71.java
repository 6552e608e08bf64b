/*
 * Record fixed to type 71 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 71.
 */
public final class Record71 extends Record {

    public Record71() {
        setMessageType(71);
    }
}

/*
 * Record fixed to type 433 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 433.
 */
public final class Record433 extends Record {

    public Record433() {
        setMessageType(433);
    }
}

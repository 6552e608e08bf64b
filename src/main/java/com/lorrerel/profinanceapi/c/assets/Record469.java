/*
 * Record fixed to type 469 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 469.
 */
public final class Record469 extends Record {

    public Record469() {
        setMessageType(469);
    }
}

/*
 * Record fixed to type 62 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 62.
 */
public final class Record62 extends Record {

    public Record62() {
        setMessageType(62);
    }
}

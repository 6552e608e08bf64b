/*
 * Record fixed to type 490 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 490.
 */
public final class Record490 extends Record {

    public Record490() {
        setMessageType(490);
    }
}

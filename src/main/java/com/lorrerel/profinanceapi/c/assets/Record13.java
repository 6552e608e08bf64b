/*
 * Record fixed to type 13 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 13.
 */
public final class Record13 extends Record {

    public Record13() {
        setMessageType(13);
    }
}

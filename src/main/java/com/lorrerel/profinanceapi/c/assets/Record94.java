/*
 * Record fixed to type 94 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 94.
 */
public final class Record94 extends Record {

    public Record94() {
        setMessageType(94);
    }
}

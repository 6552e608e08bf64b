/*
 * Record fixed to type 64 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 64.
 */
public final class Record64 extends Record {

    public Record64() {
        setMessageType(64);
    }
}

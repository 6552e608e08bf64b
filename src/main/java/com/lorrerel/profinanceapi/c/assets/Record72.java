/*
 * Record fixed to type 72 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 72.
 */
public final class Record72 extends Record {

    public Record72() {
        setMessageType(72);
    }
}

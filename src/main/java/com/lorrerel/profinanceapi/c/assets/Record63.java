/*
 * Record fixed to type 63 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 63.
 */
public final class Record63 extends Record {

    public Record63() {
        setMessageType(63);
    }
}

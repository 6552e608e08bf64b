/*
 * Record fixed to type 468 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 468.
 */
public final class Record468 extends Record {

    public Record468() {
        setMessageType(468);
    }
}

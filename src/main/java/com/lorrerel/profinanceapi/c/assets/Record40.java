/*
 * Record fixed to type 40 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 40.
 */
public final class Record40 extends Record {

    public Record40() {
        setMessageType(40);
    }
}

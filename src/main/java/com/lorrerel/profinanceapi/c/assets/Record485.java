/*
 * Record fixed to type 485 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 485.
 */
public final class Record485 extends Record {

    public Record485() {
        setMessageType(485);
    }
}

/*
 * Record fixed to type 101 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 101.
 */
public final class Record101 extends Record {

    public Record101() {
        setMessageType(101);
    }
}

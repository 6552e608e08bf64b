/*
 * Record fixed to type 432 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 432.
 */
public final class Record432 extends Record {

    public Record432() {
        setMessageType(432);
    }
}

/*
 * Record fixed to type 440 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 440.
 */
public final class Record440 extends Record {

    public Record440() {
        setMessageType(440);
    }
}

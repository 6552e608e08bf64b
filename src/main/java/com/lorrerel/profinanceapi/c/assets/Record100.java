/*
 * Record fixed to type 100 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 100.
 */
public final class Record100 extends Record {

    public Record100() {
        setMessageType(100);
    }
}

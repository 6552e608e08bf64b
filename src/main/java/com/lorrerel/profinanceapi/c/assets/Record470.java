/*
 * Record fixed to type 470 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 470.
 */
public final class Record470 extends Record {

    public Record470() {
        setMessageType(470);
    }
}

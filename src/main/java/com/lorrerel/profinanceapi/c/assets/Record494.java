/*
 * Record fixed to type 494 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 494.
 */
public final class Record494 extends Record {

    public Record494() {
        setMessageType(494);
    }
}

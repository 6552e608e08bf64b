/*
 * Record fixed to type 450 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 450.
 */
public final class Record450 extends Record {

    public Record450() {
        setMessageType(450);
    }
}

/*
 * Record fixed to type 47 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 47.
 */
public final class Record47 extends Record {

    public Record47() {
        setMessageType(47);
    }
}

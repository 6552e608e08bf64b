/*
 * Record fixed to type 128 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 128.
 */
public final class Record128 extends Record {

    public Record128() {
        setMessageType(128);
    }
}

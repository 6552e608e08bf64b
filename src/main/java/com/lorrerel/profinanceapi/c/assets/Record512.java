/*
 * Record fixed to type 512 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 512.
 */
public final class Record512 extends Record {

    public Record512() {
        setMessageType(512);
    }
}

/*
 * Record fixed to type 75 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 75.
 */
public final class Record75 extends Record {

    public Record75() {
        setMessageType(75);
    }
}

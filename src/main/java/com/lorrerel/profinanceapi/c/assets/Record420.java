/*
 * Record fixed to type 420 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 420.
 */
public final class Record420 extends Record {

    public Record420() {
        setMessageType(420);
    }
}

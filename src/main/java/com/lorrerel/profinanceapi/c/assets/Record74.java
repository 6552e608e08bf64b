/*
 * Record fixed to type 74 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 74.
 */
public final class Record74 extends Record {

    public Record74() {
        setMessageType(74);
    }
}

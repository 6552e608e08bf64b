/*
 * Record fixed to type 54 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 54.
 */
public final class Record54 extends Record {

    public Record54() {
        setMessageType(54);
    }
}

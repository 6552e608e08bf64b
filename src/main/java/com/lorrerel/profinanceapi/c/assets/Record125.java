/*
 * Record fixed to type 125 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 125.
 */
public final class Record125 extends Record {

    public Record125() {
        setMessageType(125);
    }
}

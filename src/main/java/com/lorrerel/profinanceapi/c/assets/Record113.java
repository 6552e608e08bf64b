/*
 * Record fixed to type 113 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 113.
 */
public final class Record113 extends Record {

    public Record113() {
        setMessageType(113);
    }
}

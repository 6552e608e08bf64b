/*
 * Record fixed to type 14 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 14.
 */
public final class Record14 extends Record {

    public Record14() {
        setMessageType(14);
    }
}

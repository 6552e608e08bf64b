/*
 * Record fixed to type 478 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 478.
 */
public final class Record478 extends Record {

    public Record478() {
        setMessageType(478);
    }
}

/*
 * Record fixed to type 489 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 489.
 */
public final class Record489 extends Record {

    public Record489() {
        setMessageType(489);
    }
}

/*
 * Record fixed to type 454 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 454.
 */
public final class Record454 extends Record {

    public Record454() {
        setMessageType(454);
    }
}

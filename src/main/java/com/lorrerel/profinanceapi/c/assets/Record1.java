/*
 * Record fixed to type 1, the code QuoteMessage also sets.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 1.
 */
public final class Record1 extends Record {

    public Record1() {
        setMessageType(1);
    }
}

/*
 * Record fixed to type 486 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 486.
 */
public final class Record486 extends Record {

    public Record486() {
        setMessageType(486);
    }
}

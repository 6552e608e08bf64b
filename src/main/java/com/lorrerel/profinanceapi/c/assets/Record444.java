/*
 * Record fixed to type 444 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 444.
 */
public final class Record444 extends Record {

    public Record444() {
        setMessageType(444);
    }
}

/*
 * Record fixed to type 402 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 402.
 */
public final class Record402 extends Record {

    public Record402() {
        setMessageType(402);
    }
}

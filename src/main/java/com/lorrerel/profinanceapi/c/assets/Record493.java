/*
 * Record fixed to type 493 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 493.
 */
public final class Record493 extends Record {

    public Record493() {
        setMessageType(493);
    }
}

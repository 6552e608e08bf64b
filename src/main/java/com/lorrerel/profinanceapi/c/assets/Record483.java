/*
 * Record fixed to type 483 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 483.
 */
public final class Record483 extends Record {

    public Record483() {
        setMessageType(483);
    }
}

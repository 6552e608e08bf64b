/*
 * Record fixed to type 461 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 461.
 */
public final class Record461 extends Record {

    public Record461() {
        setMessageType(461);
    }
}

/*
 * Record fixed to type 498 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 498.
 */
public final class Record498 extends Record {

    public Record498() {
        setMessageType(498);
    }
}

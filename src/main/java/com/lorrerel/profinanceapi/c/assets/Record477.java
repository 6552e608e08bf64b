/*
 * Record fixed to type 477 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 477.
 */
public final class Record477 extends Record {

    public Record477() {
        setMessageType(477);
    }
}

/*
 * Record fixed to type 439 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 439.
 */
public final class Record439 extends Record {

    public Record439() {
        setMessageType(439);
    }
}

/*
 * Record fixed to type 505 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 505.
 */
public final class Record505 extends Record {

    public Record505() {
        setMessageType(505);
    }
}

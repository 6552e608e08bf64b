/*
 * Record fixed to type 462 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 462.
 */
public final class Record462 extends Record {

    public Record462() {
        setMessageType(462);
    }
}

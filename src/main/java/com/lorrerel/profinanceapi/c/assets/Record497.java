/*
 * Record fixed to type 497 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 497.
 */
public final class Record497 extends Record {

    public Record497() {
        setMessageType(497);
    }
}

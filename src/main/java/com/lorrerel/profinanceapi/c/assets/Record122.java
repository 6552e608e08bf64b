/*
 * Record fixed to type 122 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 122.
 */
public final class Record122 extends Record {

    public Record122() {
        setMessageType(122);
    }
}

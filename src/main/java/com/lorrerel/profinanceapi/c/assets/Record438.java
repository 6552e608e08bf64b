/*
 * Record fixed to type 438 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 438.
 */
public final class Record438 extends Record {

    public Record438() {
        setMessageType(438);
    }
}

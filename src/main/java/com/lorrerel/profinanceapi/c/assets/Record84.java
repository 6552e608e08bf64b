/*
 * Record fixed to type 84 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 84.
 */
public final class Record84 extends Record {

    public Record84() {
        setMessageType(84);
    }
}

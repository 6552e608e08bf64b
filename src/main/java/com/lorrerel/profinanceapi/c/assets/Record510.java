/*
 * Record fixed to type 510 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 510.
 */
public final class Record510 extends Record {

    public Record510() {
        setMessageType(510);
    }
}

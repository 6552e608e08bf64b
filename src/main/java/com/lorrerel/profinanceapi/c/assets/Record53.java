/*
 * Record fixed to type 53 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 53.
 */
public final class Record53 extends Record {

    public Record53() {
        setMessageType(53);
    }
}

/*
 * Record fixed to type 451 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 451.
 */
public final class Record451 extends Record {

    public Record451() {
        setMessageType(451);
    }
}

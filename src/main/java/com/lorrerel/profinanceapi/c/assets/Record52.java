/*
 * Record fixed to type 52 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 52.
 */
public final class Record52 extends Record {

    public Record52() {
        setMessageType(52);
    }
}

/*
 * Record fixed to type 481 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 481.
 */
public final class Record481 extends Record {

    public Record481() {
        setMessageType(481);
    }
}

/*
 * Record fixed to type 132 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 132.
 */
public final class Record132 extends Record {

    public Record132() {
        setMessageType(132);
    }
}

/*
 * Record fixed to type 411 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 411.
 */
public final class Record411 extends Record {

    public Record411() {
        setMessageType(411);
    }
}

/*
 * Record fixed to type 496 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 496.
 */
public final class Record496 extends Record {

    public Record496() {
        setMessageType(496);
    }
}

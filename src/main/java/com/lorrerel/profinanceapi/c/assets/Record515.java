/*
 * Record fixed to type 515 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 515.
 */
public final class Record515 extends Record {

    public Record515() {
        setMessageType(515);
    }
}

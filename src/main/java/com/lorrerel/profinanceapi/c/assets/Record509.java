/*
 * Record fixed to type 509 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 509.
 */
public final class Record509 extends Record {

    public Record509() {
        setMessageType(509);
    }
}

/*
 * Record fixed to type 69 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 69.
 */
public final class Record69 extends Record {

    public Record69() {
        setMessageType(69);
    }
}

/*
 * Record fixed to type 76 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 76.
 */
public final class Record76 extends Record {

    public Record76() {
        setMessageType(76);
    }
}

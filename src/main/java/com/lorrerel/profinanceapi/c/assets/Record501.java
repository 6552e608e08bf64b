/*
 * Record fixed to type 501 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 501.
 */
public final class Record501 extends Record {

    public Record501() {
        setMessageType(501);
    }
}

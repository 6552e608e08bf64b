/*
 * Record fixed to type 407 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 407.
 */
public final class Record407 extends Record {

    public Record407() {
        setMessageType(407);
    }
}

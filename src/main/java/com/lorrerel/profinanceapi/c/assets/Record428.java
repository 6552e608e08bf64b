/*
 * Record fixed to type 428 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 428.
 */
public final class Record428 extends Record {

    public Record428() {
        setMessageType(428);
    }
}

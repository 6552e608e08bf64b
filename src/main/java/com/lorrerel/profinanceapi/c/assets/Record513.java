/*
 * Record fixed to type 513 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 513.
 */
public final class Record513 extends Record {

    public Record513() {
        setMessageType(513);
    }
}

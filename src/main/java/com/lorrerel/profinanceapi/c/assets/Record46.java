/*
 * Record fixed to type 46 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 46.
 */
public final class Record46 extends Record {

    public Record46() {
        setMessageType(46);
    }
}

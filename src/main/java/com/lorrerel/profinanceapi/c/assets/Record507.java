/*
 * Record fixed to type 507 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 507.
 */
public final class Record507 extends Record {

    public Record507() {
        setMessageType(507);
    }
}

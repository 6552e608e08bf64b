/*
 * Record fixed to type 401 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 401.
 */
public final class Record401 extends Record {

    public Record401() {
        setMessageType(401);
    }
}

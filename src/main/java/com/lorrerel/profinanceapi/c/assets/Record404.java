/*
 * Record fixed to type 404 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 404.
 */
public final class Record404 extends Record {

    public Record404() {
        setMessageType(404);
    }
}

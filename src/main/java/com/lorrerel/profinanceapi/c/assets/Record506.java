/*
 * Record fixed to type 506 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 506.
 */
public final class Record506 extends Record {

    public Record506() {
        setMessageType(506);
    }
}

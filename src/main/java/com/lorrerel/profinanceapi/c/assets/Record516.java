/*
 * Record fixed to type 516 by its constructor; fields come only from read.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 516.
 */
public final class Record516 extends Record {

    public Record516() {
        setMessageType(516);
    }
}

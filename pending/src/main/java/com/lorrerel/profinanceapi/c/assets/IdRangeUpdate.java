package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 625.
 */
public final class IdRangeUpdate extends Message {

    public IdRangeUpdate() {
        setMessageType(625);
    }
}

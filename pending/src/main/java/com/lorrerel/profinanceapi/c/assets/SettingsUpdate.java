package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 662.
 */
public final class SettingsUpdate extends Message {

    public SettingsUpdate() {
        setMessageType(662);
    }
}

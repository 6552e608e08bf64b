package com.lorrerel.profinanceapi.c.assets;

/**
 * Protocol message, code 622.
 */
public final class FileResponse extends Message {

    public FileResponse() {
        setMessageType(622);
    }
}

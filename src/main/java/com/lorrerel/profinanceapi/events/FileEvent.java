/*
 * Immutable value pairing a request id with a File; both are fixed at construction and the getters
 * return the stored values.
 */
package com.lorrerel.profinanceapi.events;

import java.io.File;

/**
 * A requested file has been downloaded.
 */
public final class FileEvent {
    private final int requestId;
    private final File file;

    public FileEvent(int requestId, File file) {
        this.requestId = requestId;
        this.file = file;
    }

    public final int getRequestId() {
        return requestId;
    }

    public final File getFile() {
        return file;
    }
}

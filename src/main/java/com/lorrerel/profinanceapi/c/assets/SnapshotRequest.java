package com.lorrerel.profinanceapi.c.assets;

/**
 * Request message, code 663; its fields travel as described on FieldId.
 */
public final class SnapshotRequest extends Request {

    public SnapshotRequest() {
        setMessageType(663);
    }
}

package com.lorrerel.profinanceapi.protocol.fieldmapping;

/**
 * How a commission (an account group's withdrawal fee) is charged, by the byte the server sends
 * for it (GroupEntry.getType): none, a fixed amount, a percentage of the amount, or both.
 */
public enum FeeType {
    NONE((byte) 0),
    FIXED_FEE((byte) 1),
    PERCENTAGE((byte) 2),
    FIXED_AND_PERCENTAGE((byte) 3);

    private final byte type;

    FeeType(byte type) {
        this.type = type;
    }

    public final byte getType() {
        return type;
    }
}

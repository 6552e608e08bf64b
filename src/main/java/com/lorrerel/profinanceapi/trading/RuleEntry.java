/*
 * Holds one subscription-reply rule: a code, flags, data and a count set later. The enabled state
 * is fixed once, at construction.
 */
package com.lorrerel.profinanceapi.trading;

/**
 * RuleEntry.
 */
public final class RuleEntry {

    public RuleEntry() {
    }

    /** The rule of a subscription reply: its code, flags and data; flag bit 1 enables it. */
    public RuleEntry(int code, int flags, String data) {
        // Narrowing to short wraps values past 32767: 40000 becomes -25536.
        this.code = (short) code;
        this.flags = flags;
        this.data = data;
        // Only the lowest bit counts, so flags 3 enables and 2 does not. The no-argument
        // constructor leaves this false.
        this.enabled = (flags & 1) != 0;
    }

    private short code;
    private int flags;
    private String data;

    public final short getCode() {
        return code;
    }

    public final int getFlags() {
        return flags;
    }

    public final String getData() {
        return data;
    }

    private boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}

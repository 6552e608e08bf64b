package com.lorrerel.profinanceapi.trading;

/**
 * RuleEntry.
 */
public final class RuleEntry {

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

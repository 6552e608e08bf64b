package com.lorrerel.profinanceapi.trading;

/**
 * RuleEntry.
 */
public final class RuleEntry {

    private boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }
}

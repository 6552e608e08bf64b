package com.lorrerel.profinanceapi.trading;

/**
 * What the server permits for a symbol.
 */
public final class SymbolPermissions {

    private boolean rebatesAllowed;

    public final boolean isRebatesAllowed() {
        return rebatesAllowed;
    }

    public final void setRebatesAllowed(boolean rebatesAllowed) {
        this.rebatesAllowed = rebatesAllowed;
    }
}

package com.lorrerel.profinanceapi.core.trading.links;

/**
 * ExternalLink.
 */
public final class ExternalLink {

    private boolean flagged;

    public final boolean isFlagged() {
        return flagged;
    }
}

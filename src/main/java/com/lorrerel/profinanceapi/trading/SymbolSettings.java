/*
 * Holds one display flag, whether a symbol's settlement date is shown. It starts true until set
 * otherwise.
 */
package com.lorrerel.profinanceapi.trading;

/**
 * Display settings of a symbol's info rows.
 */
public final class SymbolSettings {

    private boolean settlementDateShown = true;

    public final boolean showSettlementDate() {
        return settlementDateShown;
    }

    public final void setSettlementDateShown(boolean settlementDateShown) {
        this.settlementDateShown = settlementDateShown;
    }
}

package com.lorrerel.core.model.cells;

import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

/**
 * The strike row chosen in the option master's strike list and the instrument of it the orders are
 * opened on (its call, or its put when it has no call).
 */
public final class OrderSelection {
    private OptionLeg leg;
    private SymbolInfo instrument;

    public OrderSelection(OptionLeg leg, SymbolInfo instrument) {
        this.leg = leg;
        this.instrument = instrument;
    }

    public final OptionLeg getLeg() {
        return this.leg;
    }

    public final void setLeg(OptionLeg leg) {
        this.leg = leg;
    }

    public final SymbolInfo getInstrument() {
        return this.instrument;
    }

    public final void setInstrument(SymbolInfo instrument) {
        this.instrument = instrument;
    }
}

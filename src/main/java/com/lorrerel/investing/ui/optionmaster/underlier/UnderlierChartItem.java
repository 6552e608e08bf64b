package com.lorrerel.investing.ui.optionmaster.underlier;

import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

/**
 * The option master underlier screen's chart section for the underlier symbol.
 */
public final class UnderlierChartItem implements InstrumentInfoFragmentObject {
    private final String symbolId;

    public UnderlierChartItem(SymbolId symbolId) {
        this.symbolId = symbolId.toString();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}

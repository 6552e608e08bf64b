package com.lorrerel.investing.ui.optionmaster.underlier;

import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

/**
 * The option master underlier screen's info (quote) section for the underlier symbol.
 */
public final class UnderlierInfoItem implements InstrumentInfoFragmentObject {
    private final String symbolId;

    public UnderlierInfoItem(SymbolId symbolId) {
        this.symbolId = symbolId.toString();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}

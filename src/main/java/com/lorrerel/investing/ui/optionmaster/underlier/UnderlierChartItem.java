/*
 * Supplies a chart fragment for one symbol and always reports itself available; the symbol is kept
 * as its string form and turned back into a SymbolId each time a fragment is made.
 */
package com.lorrerel.investing.ui.optionmaster.underlier;

import androidx.fragment.app.Fragment;

import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;
import com.lorrerel.investing.ui.chart.ChartFragment;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.util.Collections;
import java.util.List;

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

    /** The underlier's chart, without order buttons. */
    @Override
    public Fragment createFragment(List<? extends QuoteField> screenQuoteFields) {
        SymbolId symbol = new SymbolId(this.symbolId);
        // The same symbol fills both symbol arguments, with the MOB_INV_CHART_OE panel and an
        // empty list.
        return ChartFragment.Companion.newInstance(symbol, ClientPanel.MOB_INV_CHART_OE, symbol, false, Collections.emptyList());
    }
}

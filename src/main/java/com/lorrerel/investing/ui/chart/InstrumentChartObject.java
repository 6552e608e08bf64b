package com.lorrerel.investing.ui.chart;

import androidx.fragment.app.Fragment;

import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.enums.MarketOperationSide;

import java.util.Arrays;
import java.util.List;

/**
 * The instrument info screen's chart section: the symbol's chart on the given panel, and the
 * symbol whose info fields it shows. Symbol ids are kept in their string form.
 */
public final class InstrumentChartObject implements InstrumentInfoFragmentObject {
    private final String symbolId;
    private final ClientPanel panel;
    private final String infoFieldsSymbolId;
    private final AppType appType;

    public InstrumentChartObject(SymbolId symbolId, ClientPanel panel, SymbolId infoFieldsSymbolId, AppType appType) {
        this.symbolId = symbolId.toString();
        this.panel = panel;
        this.infoFieldsSymbolId = infoFieldsSymbolId.toString();
        this.appType = appType;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /** The symbol's chart with the watchlist box and buy and sell buttons, trading the info fields' symbol. */
    @Override
    public Fragment createFragment(List<? extends QuoteField> screenQuoteFields) {
        return ChartFragment.Companion.newInstance(new SymbolId(this.symbolId), this.panel, new SymbolId(this.infoFieldsSymbolId), true,
                Arrays.asList(MarketOperationSide.BUY, MarketOperationSide.SELL));
    }
}

package com.lorrerel.investing.ui.chart;

import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.enums.AppType;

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
}

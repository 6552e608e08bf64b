/*
 * Sends each cell request to the formatter that owns its kind of column and returns that
 * formatter's InfoRow. IPO columns go to the IpoInfoMaker, and instrument columns go to the
 * InstrumentInfoFormatter. Both formatters are fixed at construction, and the router keeps no
 * other state.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.InstrumentQuote;
import com.lorrerel.profinanceapi.model.trading.IpoInfo;

public final class InfoMakerRouter {
    private final IpoInfoMaker ipoInfoMaker;
    private final InstrumentInfoFormatter instrumentInfoMaker;

    public InfoMakerRouter(InstrumentInfoFormatter instrumentInfoMaker, IpoInfoMaker ipoInfoMaker) {
        Intrinsics.checkNotNullParameter(instrumentInfoMaker, "instrumentInfoMaker");
        Intrinsics.checkNotNullParameter(ipoInfoMaker, "ipoInfoMaker");
        this.instrumentInfoMaker = instrumentInfoMaker;
        this.ipoInfoMaker = ipoInfoMaker;
    }

    public final InfoRow makeIpoInfo(IpoColumn type, IpoInfo ipoInfo) {
        Intrinsics.checkNotNullParameter(ipoInfo, "ipoInfo");
        // Only ipoInfo is checked for null here; a null column is passed on, and makeRow answers
        // it with a blank row.
        return ipoInfoMaker.makeRow(type, ipoInfo);
    }

    public final InfoRow makeInstrumentInfo(InstrumentColumn type, Instrument instrumentInfo) {
        Intrinsics.checkNotNullParameter(instrumentInfo, "instrumentInfo");
        return instrumentInfoMaker.createCell(type, instrumentInfo);
    }

    /** A list row's cell; the rows' quotes are instruments. */
    public final InfoRow makeInstrumentInfo(InstrumentColumn type, InstrumentQuote instrumentInfo) {
        // The cast selects the Instrument overload rather than calling this method again; a quote
        // that is not an Instrument throws ClassCastException.
        return makeInstrumentInfo(type, (Instrument) instrumentInfo);
    }
}

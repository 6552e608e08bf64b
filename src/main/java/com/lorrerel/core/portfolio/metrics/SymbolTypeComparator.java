/*
 * Orders portfolio rows by the text label of their asset type, so rows sort alphabetically by
 * label rather than by the order of the InstrumentType constants.
 */
package com.lorrerel.core.portfolio.metrics;

import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.TradeLabels;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SymbolTypeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Quote quote = (Quote) first;
        TradeLabels.Companion labels = TradeLabels.Companion;
        SymbolInfo security = quote.getSecurity();
        InstrumentType generalType = InstrumentType.GENERAL;
        // The asset type is mapped by its name into InstrumentType. A missing security, a missing
        // asset type or a null result from fromName all fall back to GENERAL, so both labels are
        // always built and never compare as null.
        InstrumentType assetType = security != null && security.getAssetType() != null ? InstrumentType.Companion.fromName(security.getAssetType().name()) : null;
        String instrumentTypeName = TradeLabels.Companion.getInstrumentTypeName(labels, assetType == null ? generalType : assetType, false, 2, null);
        Quote quote2 = (Quote) second;
        TradeLabels.Companion labels2 = TradeLabels.Companion;
        SymbolInfo security2 = quote2.getSecurity();
        InstrumentType assetType2 = security2 != null && security2.getAssetType() != null ? InstrumentType.Companion.fromName(security2.getAssetType().name()) : null;
        return ComparisonsKt.compareValues((Comparable) instrumentTypeName, (Comparable) TradeLabels.Companion.getInstrumentTypeName(labels2, assetType2 == null ? InstrumentType.GENERAL : assetType2, false, 2, null));
    }
}

/*
 * Supplies the secondary sort key for assets: the description of the asset's instrument, reached
 * through its symbol info. The key is null when the asset has no symbol info or the symbol info
 * has no instrument.
 */
package com.lorrerel.view.main.assets;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;

final class AssetNameSelector extends Lambda implements Function1 {

    public static final AssetNameSelector INSTANCE = new AssetNameSelector();

    AssetNameSelector() {
        super(1);
    }

    public final Comparable<?> invoke(Asset asset) {
        SymbolInfo symbolInfo = asset.getSymbolInfo();
        String str = null;
        if (symbolInfo != null) {
            Instrument instrument = symbolInfo.getInstrument();
            if (instrument != null) {
                str = instrument.getDescription();
            }
        }
        // Under Kotlin's compareBy a null key sorts ahead of any description, so assets without an
        // instrument come first within their order.
        return (Comparable) str;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Asset) o);
    }
}

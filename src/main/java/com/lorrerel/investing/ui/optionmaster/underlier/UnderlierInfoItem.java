package com.lorrerel.investing.ui.optionmaster.underlier;

import androidx.fragment.app.Fragment;

import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;
import com.lorrerel.investing.ui.quoteInfo.QuoteInfoFragment;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.util.ArrayList;
import java.util.List;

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

    /** The underlier's quote, in the fields the screen was opened with. */
    @Override
    public Fragment createFragment(List<? extends QuoteField> screenQuoteFields) {
        return QuoteInfoFragment.newInstance(this.symbolId, "", 3, new ArrayList<>(screenQuoteFields));
    }
}

package com.lorrerel.investing.ui.quoteInfo;

import androidx.fragment.app.Fragment;

import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.util.ArrayList;
import java.util.List;

/**
 * The instrument info screen's quote section: the given quote fields under a title, in the given
 * number of columns. Shown only when it has fields.
 */
public final class QuoteInfoItem implements InstrumentInfoFragmentObject {
    private final String symbolId;
    private final String title;
    private final int columns;
    private final ArrayList<QuoteField> fields;

    public QuoteInfoItem(SymbolId symbolId, String title, int columns, List<QuoteField> fields) {
        this.symbolId = symbolId.toString();
        this.title = title;
        this.columns = columns;
        this.fields = new ArrayList<>(fields);
    }

    @Override
    public boolean isAvailable() {
        return !this.fields.isEmpty();
    }

    @Override
    public Fragment createFragment(List<? extends QuoteField> screenQuoteFields) {
        return QuoteInfoFragment.newInstance(this.symbolId, this.title, this.columns, this.fields);
    }
}

/*
 * Holds one instrument's symbol id, title and statistics fields and turns them into an
 * InstrumentProfileFragment; the section counts as available only when at least one field was
 * given.
 */
package com.lorrerel.investing.ui.profile;

import androidx.fragment.app.Fragment;

import com.lorrerel.core.symbolinfo.InstrumentStatField;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.investing.ui.InstrumentInfoFragmentObject;
import com.lorrerel.investing.ui.instrumentProfile.InstrumentProfileFragment;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.util.ArrayList;
import java.util.List;

/**
 * The instrument info screen's profile section: the instrument's statistics fields under a title.
 * Shown only when it has fields.
 */
public final class InstrumentProfileItem implements InstrumentInfoFragmentObject {
    private final String symbolId;
    private final String title;
    private final ArrayList<InstrumentStatField> fields;

    public InstrumentProfileItem(SymbolId symbolId, String title, List<InstrumentStatField> fields) {
        this.symbolId = symbolId.toString();
        this.title = title;
        // The list is copied, so later changes to the caller's list do not change what this
        // section shows or passes on.
        this.fields = new ArrayList<>(fields);
    }

    @Override
    public boolean isAvailable() {
        return !this.fields.isEmpty();
    }

    @Override
    public Fragment createFragment(List<? extends QuoteField> screenQuoteFields) {
        // The screen's quote fields are not used; the profile shows only its own fields.
        return InstrumentProfileFragment.newInstance(this.symbolId, this.title, this.fields);
    }
}

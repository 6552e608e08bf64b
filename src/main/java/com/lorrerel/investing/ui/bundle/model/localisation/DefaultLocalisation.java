package com.lorrerel.investing.ui.bundle.model.localisation;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.investing.ui.lookup.model.localisation.Localisation;
import com.lorrerel.velocity.R;

/** The lookup texts used when the opener gives none: the search field asks for a symbol. */
public final class DefaultLocalisation implements Localisation {
    private final String hint;

    public DefaultLocalisation() {
        this(ResourceStrings.instance.getString(R.string.investing_symbol));
    }

    public DefaultLocalisation(String hint) {
        this.hint = hint;
    }

    @Override
    public String getHint() {
        return hint;
    }
}

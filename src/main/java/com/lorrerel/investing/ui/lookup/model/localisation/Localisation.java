package com.lorrerel.investing.ui.lookup.model.localisation;

import java.io.Serializable;

/**
 * The texts a lookup screen shows that its opener may choose. It travels in the screen's argument
 * bundle, so it is Serializable.
 */
public interface Localisation extends Serializable {
    String getHint();

    /** The name the trading lookup screen reads the same text by. */
    default String getSearchHint() {
        return getHint();
    }
}

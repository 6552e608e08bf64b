package com.lorrerel.investing.ui;

import androidx.fragment.app.Fragment;

import com.lorrerel.core.symbolinfo.QuoteField;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the instrument info screen (chart, quote, profile ...). The screen keeps the
 * sections in its arguments, so they are Serializable; a section with nothing to show is left out.
 */
public interface InstrumentInfoFragmentObject extends Serializable {
    boolean isAvailable();

    /** The section's panel; the screen's own quote fields go to a section that shows them. */
    Fragment createFragment(List<? extends QuoteField> screenQuoteFields);
}

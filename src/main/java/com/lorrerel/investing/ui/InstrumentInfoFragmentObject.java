package com.lorrerel.investing.ui;

import java.io.Serializable;

/**
 * One section of the instrument info screen (chart, quote, profile ...). The screen keeps the
 * sections in its arguments, so they are Serializable; a section with nothing to show is left out.
 */
public interface InstrumentInfoFragmentObject extends Serializable {
    boolean isAvailable();
}

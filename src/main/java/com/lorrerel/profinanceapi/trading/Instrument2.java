package com.lorrerel.profinanceapi.trading;

/**
 * Instrument2: an offer of the IPO list (see IpoInfo).
 */
public final class Instrument2 extends com.lorrerel.profinanceapi.model.trading.IpoInfo {

    public Instrument2(double id) {
        super(id);
    }

    /** This offer under another id (its sort index), as one copy per symbol of its instrument. */
    public final Instrument2 copy(double id) {
        Instrument2 copy = new Instrument2(id);
        copyTo(copy);
        return copy;
    }
}

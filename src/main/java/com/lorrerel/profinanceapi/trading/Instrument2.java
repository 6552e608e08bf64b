package com.lorrerel.profinanceapi.trading;

/**
 * Instrument2: an offer of the IPO list (see IpoInfo).
 */
public final class Instrument2 extends com.lorrerel.profinanceapi.model.trading.IpoInfo {

    public Instrument2(double id) {
        super(id);
    }
}

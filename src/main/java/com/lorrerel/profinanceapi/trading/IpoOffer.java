package com.lorrerel.profinanceapi.trading;

/**
 * IpoOffer: an offer of the IPO list (see IpoInfo).
 */
public final class IpoOffer extends com.lorrerel.profinanceapi.model.trading.IpoInfo {

    public IpoOffer(double id) {
        super(id);
    }

    /** This offer under another id (its sort index), as one copy per symbol of its instrument. */
    public final IpoOffer copy(double id) {
        IpoOffer copy = new IpoOffer(id);
        copyTo(copy);
        return copy;
    }
}

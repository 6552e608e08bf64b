/*
 * Pairs a request id with the offers received for it, so a listener can match the list to its own
 * request.
 */
package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.IpoOffer;
import java.util.List;

/**
 * IpoListEvent: the offers of a request arrived.
 */
public final class IpoListEvent {
    /**
     * Boxed, so it may be null when no id came with the offers.
     */
    private final Integer requestId;
    private final List<IpoOffer> offers;

    public IpoListEvent(Integer requestId, List<IpoOffer> offers) {
        this.requestId = requestId;
        this.offers = offers;
    }

    public final Integer getRequestId() {
        return requestId;
    }

    public final List<IpoOffer> getOffers() {
        return offers;
    }
}

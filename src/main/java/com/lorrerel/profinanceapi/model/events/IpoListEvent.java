package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.Instrument2;
import java.util.List;

/**
 * IpoListEvent: the offers of a request arrived.
 */
public final class IpoListEvent {
    private final Integer requestId;
    private final List<Instrument2> offers;

    public IpoListEvent(Integer requestId, List<Instrument2> offers) {
        this.requestId = requestId;
        this.offers = offers;
    }

    public final Integer getRequestId() {
        return requestId;
    }

    public final List<Instrument2> getOffers() {
        return offers;
    }
}

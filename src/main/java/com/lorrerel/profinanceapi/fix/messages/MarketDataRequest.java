package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element of a SubscribeMessage: the instruments to stream, as InstrumentSubscription and IdSubscription elements.
 */
public final class MarketDataRequest extends FieldElement {
    public MarketDataRequest() {
        setMessageType(702);
    }

    @Override
    public FieldElement newInstance() {
        return new MarketDataRequest();
    }
}

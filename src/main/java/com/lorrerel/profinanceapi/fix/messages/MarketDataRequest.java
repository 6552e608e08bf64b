package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element of a SubscribeMessage: the instruments to stream, as InstrumentSubscription and IdSubscription elements.
 */
public final class MarketDataRequest extends Element2 {
    public MarketDataRequest() {
        setMessageType(702);
    }

    @Override
    public Element2 newInstance() {
        return new MarketDataRequest();
    }
}

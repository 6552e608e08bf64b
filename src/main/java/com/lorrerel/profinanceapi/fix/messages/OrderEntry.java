package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Group element, type 723.
 */
public final class OrderEntry extends Element2 {

    public OrderEntry() {
        setMessageType(723);
    }

    @Override
    public Element2 newInstance() {
        return new OrderEntry();
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    public final Double getPrice() {
        return getFieldValue(FieldId.FIELD_PRICE);
    }

    public final String getDescription() {
        return getFieldValue(FieldId.FIELD_DESCRIPTION);
    }

    private List levels;

    public final List getLevels() {
        return levels;
    }

    public final String getExchange() {
        return getFieldValue(FieldId.FIELD_EXCHANGE);
    }

    public final String getSymbolName() {
        return getFieldValue(FieldId.FIELD_SYMBOL_NAME);
    }
}

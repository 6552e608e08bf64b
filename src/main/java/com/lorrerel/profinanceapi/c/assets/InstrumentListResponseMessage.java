package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.InstrumentData;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Protocol message, code 419.
 */
public final class InstrumentListResponseMessage extends Message {

    public InstrumentListResponseMessage() {
        setMessageType(419);
    }

    public final Integer getRequestId() {
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }

    private List<InstrumentData> instruments;

    public final List<InstrumentData> getInstruments() {
        return instruments;
    }

    /** The request id (the asset screen asks under the asset's id). */
    public final Integer getId() {
        return getRequestId();
    }

    public final List<InstrumentData> getItems() {
        return instruments;
    }

    private List optionGroups;

    public final List getOptionGroups() {
        return optionGroups;
    }
}

/*
 * Message of type 419 answering an instrument list request. It reads its request id field and
 * turns each nested element of type 712 into an InstrumentData object, building that list once on
 * first use. getId and getItems return the same request id and list under other names.
 */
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

    /** The instruments found: as set, else the message's instrument elements (712). */
    public final List<InstrumentData> getInstruments() {
        // The list is built once: after the first call the cached list is returned even if the
        // message's groups change later, and an answer with no type 712 elements gives an empty
        // list, not null.
        if (instruments == null) {
            instruments = new java.util.ArrayList<>();
            for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
                if (element.getMessageType() == 712) {
                    InstrumentData instrument = new InstrumentData();
                    instrument.copyFrom(element);
                    instruments.add(instrument);
                }
            }
        }
        return instruments;
    }

    /** The request id (the asset screen asks under the asset's id). */
    public final Integer getId() {
        return getRequestId();
    }

    public final List<InstrumentData> getItems() {
        return getInstruments();
    }

    /**
     * A raw list that starts empty and is returned as is, so callers add to it directly.
     */
    private List optionGroups = new java.util.ArrayList<>();

    public final List getOptionGroups() {
        return optionGroups;
    }
}

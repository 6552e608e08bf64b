package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.ArrayList;
import java.util.List;

/**
 * Protocol message, code 517: an algorithm (screener) the server offers: its id, its type (AlgorithmType's key), the
 * country whose market it ranks (none: the whole market), its name, and the instruments it ranks (type 767 elements).
 */
public final class AlgorithmMessage extends Message {
    /** The type of the elements naming the algorithm's instruments. */
    public static final int INSTRUMENT = 767;

    public AlgorithmMessage() {
        setMessageType(517);
    }

    public final long getId() {
        Number id = getFieldValue(FieldId.FIELD_ID);
        return id == null ? 0L : id.longValue();
    }

    public final Integer getTypeKey() {
        return getFieldValue(FieldId.FIELD_TYPE);
    }

    public final Integer getCountryId() {
        return getFieldValue(FieldId.FIELD_COUNTRY_ID);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    public final List<Integer> getInstrumentIds() {
        List<Integer> ids = new ArrayList<>();
        for (FieldElement element : getGroups()) {
            Integer id = element.getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
            if (element.getMessageType() == INSTRUMENT && id != null) {
                ids.add(id);
            }
        }
        return ids;
    }
}

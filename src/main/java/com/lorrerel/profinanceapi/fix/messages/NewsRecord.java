/*
 * News item of message type 718. Scalar getters read the id, route id, date, source, link and
 * title fields, and getTextParts collects the body from nested group 719 elements.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.protocol.fields.NewsTextPart;

/**
 * Group element, type 718.
 */
public final class NewsRecord extends FieldElement {

    public NewsRecord() {
        setMessageType(718);
    }

    @Override
    public FieldElement newInstance() {
        return new NewsRecord();
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }

    public final Integer getRouteId() {
        return getFieldValue(FieldId.FIELD_ROUTE_ID);
    }

    /**
     * Returned as a raw Long; this class applies no time unit or conversion.
     */
    public final Long getDate() {
        return getFieldValue(FieldId.FIELD_DATE);
    }

    public final String getSource() {
        return getFieldValue(FieldId.FIELD_SOURCE);
    }

    /** The item's page; empty when the item has none. */
    public final String getLink() {
        return getUnnecessaryFieldValue(FieldId.FIELD_LINK, "");
    }

    public final String getTitle() {
        return getFieldValue(FieldId.FIELD_TITLE);
    }

    /** The text of the news item in parts (group 719). */
    public final java.util.List<NewsTextPart> getTextParts() {
        java.util.List<NewsTextPart> parts = getGroups(719);
        // A null from getGroups becomes an immutable empty list, so callers can loop over the
        // result without a null check but must not add to it.
        return parts != null ? parts : java.util.Collections.emptyList();
    }
}

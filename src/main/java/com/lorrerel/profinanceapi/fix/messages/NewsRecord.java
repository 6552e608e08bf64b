package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 718.
 */
public final class NewsRecord extends Element2 {

    public NewsRecord() {
        setMessageType(718);
    }

    @Override
    public Element2 newInstance() {
        return new NewsRecord();
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }

    public final Integer getRouteId() {
        return getFieldValue(FieldId.FIELD_ROUTE_ID);
    }

    public final Long getDate() {
        return getFieldValue(FieldId.FIELD_DATE);
    }

    public final String getSource() {
        return getFieldValue(FieldId.FIELD_SOURCE);
    }

    public final String getLink() {
        return getFieldValue(FieldId.FIELD_LINK);
    }

    public final String getTitle() {
        return getFieldValue(FieldId.FIELD_TITLE);
    }

    /** The text of the news item in parts (the text field, split on new lines). */
    public final java.util.List<String> getTextParts() {
        String text = getUnnecessaryFieldValue(FieldId.FIELD_TEXT, "");
        return java.util.Arrays.asList(text.split("\n", -1));
    }
}

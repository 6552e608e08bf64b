/*
 * Read-only view of a type 454 message that describes a link: its id, title, description, link
 * data, a downloadable flag and a link type.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.ExternalLinkType;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 454.
 */
public final class LinkUpdateMessage extends Message {

    public LinkUpdateMessage() {
        setMessageType(454);
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }

    public final String getTitle() {
        return getFieldValue(FieldId.FIELD_TITLE);
    }

    public final boolean isDownloadable() {
        // false is passed as the fallback for this flag.
        return getUnnecessaryFieldValue(FieldId.FIELD_DOWNLOADABLE, false);
    }

    public final String getDescription() {
        return getFieldValue(FieldId.FIELD_DESCRIPTION);
    }

    public final ExternalLinkType getLinkType() {
        // The numeric type field, with 0 as its fallback, is mapped to an ExternalLinkType by its
        // Companion's fromKey.
        return ExternalLinkType.Companion.fromKey(getUnnecessaryFieldValue(FieldId.FIELD_TYPE, 0));
    }

    public final String getLinkData() {
        return getFieldValue(FieldId.FIELD_LINK_DATA);
    }
}

package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 725.
 */
public final class OrderItem extends Element2 {

    public OrderItem() {
        setMessageType(725);
    }

    @Override
    public Element2 newInstance() {
        return new OrderItem();
    }

    private long refreshedAt;

    /** Marks the item as taken in now (before the instrument's item list is replaced). */
    public final void refresh() {
        refreshedAt = System.currentTimeMillis();
    }

    public final long getRefreshedAt() {
        return refreshedAt;
    }

    /** The item's label in the instrument's action chooser. */
    public final String getTitle() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TITLE, "");
    }

    /** What the item opens (a link). */
    public final String getValue() {
        return getUnnecessaryFieldValue(FieldId.FIELD_VALUE, "");
    }
}

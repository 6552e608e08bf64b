package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 725.
 */
public final class OrderItem extends FieldElement {

    public OrderItem() {
        setMessageType(725);
    }

    @Override
    public FieldElement newInstance() {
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

    /** The item's label in the instrument's option-master chooser. */
    public final String getTitle() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TITLE, "");
    }

    /** The instrument whose option chain the item opens in the option master. */
    public final int getValue() {
        return getUnnecessaryFieldValue(FieldId.FIELD_INSTRUMENT_ID, 0);
    }
}

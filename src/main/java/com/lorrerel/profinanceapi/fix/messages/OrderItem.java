package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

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
}

package com.lorrerel.profinanceapi.model.event;

import com.lorrerel.profinanceapi.core.trading.links.ChartItem;

/**
 * A chart item (external link) was added or changed.
 */
public final class LinkUpdateEvent {
    private final ChartItem item;

    public LinkUpdateEvent(ChartItem item) {
        this.item = item;
    }

    public final ChartItem getItem() {
        return item;
    }

    /** The external link the event is about (the item under the name the browser page reads). */
    public final ChartItem getLink() {
        return getItem();
    }
}

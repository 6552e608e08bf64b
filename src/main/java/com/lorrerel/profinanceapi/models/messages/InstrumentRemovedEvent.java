package com.lorrerel.profinanceapi.models.messages;

import com.lorrerel.profinanceapi.core.trading.links.ChartItem;

/**
 * InstrumentRemovedEvent: a chart item (external link) was removed.
 */
public final class InstrumentRemovedEvent {
    private final ChartItem item;

    public InstrumentRemovedEvent(ChartItem item) {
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

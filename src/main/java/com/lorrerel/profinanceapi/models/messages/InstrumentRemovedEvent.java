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
}

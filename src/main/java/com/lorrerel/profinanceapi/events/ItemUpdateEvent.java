package com.lorrerel.profinanceapi.events;

/**
 * A route (code 105) was added or changed.
 */
public final class ItemUpdateEvent {
    private final int page;

    public ItemUpdateEvent(int page) {
        this.page = page;
    }

    public final int getPage() {
        return page;
    }
}

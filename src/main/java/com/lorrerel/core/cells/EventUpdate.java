package com.lorrerel.core.cells;

/**
 * Posted when a recorded trading event changed (e.g. its order filled); its detail screen shows it again.
 */
public final class EventUpdate {
    private final EventDetail detail;

    public EventUpdate(EventDetail detail) {
        this.detail = detail;
    }

    public final EventDetail getDetail() {
        return detail;
    }
}

/*
 * Immutable event holding the Position that changed; the reference is stored as passed and
 * returned unchanged by getPosition.
 */
package com.lorrerel.profinanceapi.core.events;

import com.lorrerel.profinanceapi.trading.Position;

/**
 * PositionChangedEvent: a position changed.
 */
public final class PositionChangedEvent {
    private final Position position;

    public PositionChangedEvent(Position position) {
        this.position = position;
    }

    public final Position getPosition() {
        return position;
    }
}

package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.Position;

/**
 * PositionClosedEvent: posted when a position has nothing left open and leaves the open positions;
 * carries the position.
 */
public final class PositionClosedEvent {
    private final Position position;

    public PositionClosedEvent(Position position) {
        this.position = position;
    }

    public final Position getPosition() {
        return position;
    }
}

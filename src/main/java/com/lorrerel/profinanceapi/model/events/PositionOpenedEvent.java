package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.Position;

/**
 * PositionOpenedEvent: posted when a new position of an account has been opened; carries the position.
 */
public final class PositionOpenedEvent {
    private final Position position;

    public PositionOpenedEvent(Position position) {
        this.position = position;
    }

    public final Position getPosition() {
        return position;
    }
}

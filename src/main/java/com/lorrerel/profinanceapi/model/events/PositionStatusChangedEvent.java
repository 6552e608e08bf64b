package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.Position;

/**
 * PositionStatusChangedEvent: posted when a position's status (such as pending exercise) has changed; carries the position.
 */
public final class PositionStatusChangedEvent {
    private final Position position;

    public PositionStatusChangedEvent(Position position) {
        this.position = position;
    }

    public final Position getPosition() {
        return position;
    }
}

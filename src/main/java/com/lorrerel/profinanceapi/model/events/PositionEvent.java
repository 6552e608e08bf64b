package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.trading.Position;

/**
 * PositionEvent: posted when a position of an account has been opened or updated; carries the
 * position.
 */
public final class PositionEvent {
    private final Position position;

    public PositionEvent(Position position) {
        this.position = position;
    }

    public final Position getPosition() {
        return position;
    }
}

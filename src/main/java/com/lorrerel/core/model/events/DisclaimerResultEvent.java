package com.lorrerel.core.model.events;

/** The user's answer to the inactivity disclaimer: accepted (turn the inactivity logout off) or not. */
public final class DisclaimerResultEvent {
    private final boolean isAccepted;

    public DisclaimerResultEvent(boolean isAccepted) {
        this.isAccepted = isAccepted;
    }

    public final boolean isAccepted() {
        return isAccepted;
    }
}

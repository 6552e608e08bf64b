package com.lorrerel.core.model.events;

/** The inactivity setting was settled after the disclaimer; screens showing it read it again. */
public final class DisclaimerUpdatedEvent {
}

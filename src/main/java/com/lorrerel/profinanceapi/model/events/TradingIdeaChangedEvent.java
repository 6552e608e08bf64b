package com.lorrerel.profinanceapi.model.events;

/**
 * TradingIdeaChangedEvent: a trading idea the user acts on changed; open order tickets refresh
 * their state.
 */
public final class TradingIdeaChangedEvent {
}

package com.lorrerel.profinanceapi.core.event;

/**
 * The trading systems (the sources of trading ideas) or their subscriptions changed; the ideas
 * screens rebuild their lists.
 */
public final class TradingSystemsChangedEvent {
}

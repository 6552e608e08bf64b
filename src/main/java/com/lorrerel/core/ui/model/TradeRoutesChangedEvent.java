package com.lorrerel.core.ui.model;

/**
 * The account's trade routes changed; screens that show a symbol's route data reload it.
 */
public final class TradeRoutesChangedEvent {
}

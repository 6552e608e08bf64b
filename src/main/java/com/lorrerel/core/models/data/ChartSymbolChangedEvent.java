package com.lorrerel.core.models.data;

/**
 * Posted when the watchlist makes another symbol the current one (ScreenTracker.currentSymbol),
 * so a shown chart can follow it.
 */
public final class ChartSymbolChangedEvent {
}

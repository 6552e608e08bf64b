package com.lorrerel.core.model.cells;

/**
 * Posted when a setting the chart draws from changed (e.g. extended sessions); the chart reloads.
 */
public final class ChartRefreshEvent extends com.lorrerel.core.model.events.RefreshEvent {
}

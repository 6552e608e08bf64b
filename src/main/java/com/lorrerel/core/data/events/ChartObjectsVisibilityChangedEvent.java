package com.lorrerel.core.data.events;

/**
 * Posted on the EventBus when the chart settings show or hide orders, positions or alerts.
 */
public final class ChartObjectsVisibilityChangedEvent {
}

package com.lorrerel.core.model.cells;

/**
 * Posted when an indicator's edited settings have been applied; the chart draws its lines again.
 */
public final class IndicatorChangeEvent {
}

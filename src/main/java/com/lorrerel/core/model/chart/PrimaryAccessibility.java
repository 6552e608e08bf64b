package com.lorrerel.core.model.chart;

/**
 * Test helper that Accessibility creates when test functions are on; its callers use only the
 * constructor.
 */
public final class PrimaryAccessibility {
}

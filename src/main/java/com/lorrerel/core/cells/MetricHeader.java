/*
 * Extends MetricItem with a fixed title and a checked flag that, unlike the title, can be changed
 * after construction.
 */
package com.lorrerel.core.cells;

import com.lorrerel.profinanceapi.b.format.LegKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A metric as the metric chooser lists it: its title and whether it is shown.
 */
public final class MetricHeader extends MetricItem {
    private final String title;
    private boolean checked;

    public MetricHeader(String title, boolean checked, LegKey key) {
        super(key);
        this.title = title;
        this.checked = checked;
    }

    /**
     * Kotlin default-argument constructor: bit 2 of mask gives checked its default, false, so mask
     * 2 yields false whatever checked is. Title and key pass through unchanged for any mask.
     */
    public MetricHeader(String title, boolean checked, LegKey key, int mask, DefaultConstructorMarker marker) {
        this(title, (mask & 2) == 0 && checked, key);
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}

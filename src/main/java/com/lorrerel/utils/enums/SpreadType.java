package com.lorrerel.utils.enums;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

/**
 * The chart's spread setting, as chart templates and the chart settings list keep it.
 */
public enum SpreadType {
    NONE(R.string.spread_type_none);

    private final int strResId;

    SpreadType(int strResId) {
        this.strResId = strResId;
    }

    /** The label the chart settings list shows. */
    public final String typeName() {
        return ResourceStrings.instance.getString(this.strResId);
    }
}

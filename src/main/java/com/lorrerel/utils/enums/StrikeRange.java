package com.lorrerel.utils.enums;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

/**
 * How many strikes around the underlying's price the option master lists (RANGE_20 by default);
 * ALL lists every strike.
 */
public enum StrikeRange {
    RANGE_20(R.string.om_strike_range_20, 20),
    ALL(R.string.om_strike_range_all, Integer.MAX_VALUE);

    private final int strResId;
    private final int count;

    StrikeRange(int strResId, int count) {
        this.strResId = strResId;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getTitle() {
        return ResourceStrings.instance.getString(this.strResId);
    }
}

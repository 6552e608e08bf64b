/*
 * Lists the groups that indicators are sorted into, turns an int index back into a group, and
 * gives each group a localized display name read through ResourceStrings.
 */
package com.lorrerel.view.main.chart.proChart.indicators;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

public enum EIndicatorType {
    /**
     * No EIndicator constant carries ADD, so getByType finds nothing for it.
     */
    ADD,
    CHANNELS,
    MOVING_AVARAGES,
    OSCILATORS,
    TREND,
    VOLATILITY,
    VOLUME,
    OTHER;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker g) {
            this();
        }

        // Out-of-range indices fall back to CHANNELS.
        public final EIndicatorType valueOf(int value) {
            if (value < 0 || value >= values().length) return CHANNELS;
            // Indexes by ordinal: 0 gives ADD, 3 gives OSCILATORS, 7 gives OTHER, so reordering
            // the constants changes what each stored index means.
            return values()[value];
        }
    }

    /**
     * Looks the text up again on each call; OTHER has no case and falls through to an empty
     * string.
     */
    public final String getNameString() {
        switch (this){
            case ADD:
                return ResourceStrings.instance.getString(R.string.indicator_group_added_indicators);
            case TREND:
                return ResourceStrings.instance.getString(R.string.indicator_group_trend);
            case VOLATILITY:
                return ResourceStrings.instance.getString(R.string.indicator_group_volatility);
            case VOLUME:
                return ResourceStrings.instance.getString(R.string.indicator_group_volume);
            case CHANNELS:
                return ResourceStrings.instance.getString(R.string.indicator_group_channels);
            case OSCILATORS:
                return ResourceStrings.instance.getString(R.string.indicator_group_oscillators);
            case MOVING_AVARAGES:
                return ResourceStrings.instance.getString(R.string.indicator_group_moving_averages);
        }
        return "";
    }
}

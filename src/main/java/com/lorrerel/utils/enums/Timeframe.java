/*
 * Chart timeframes from one minute to one month, declared in ascending order, so ordinal order is
 * also duration order. The Companion turns a stored index back into a constant, clamping bad input
 * to MIN1. Each constant reports its length in minutes and its label string resource.
 */
package com.lorrerel.utils.enums;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.velocity.R;

public enum Timeframe {
    MIN1, MIN5, MIN15, MIN30, H1, H4, D1, W1, M1;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion(){

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** The timeframe stored as its ordinal (the chart settings' aggregation type). */
        public final Timeframe fromOrdinal(int ordinal) {
            return fromIndex(ordinal);
        }

        public final Timeframe fromIndex(int index) {
            // The valid range is 0 to 8 for the nine constants. For example, index 4 gives H1,
            // while -1 or 9 fall through to MIN1 instead of throwing.
            if(index >= 0 && index < values().length){
                return values()[index];
            }
            return MIN1;

        }

    }

    /**
     * Length in minutes: H4 is 4×60 = 240, D1 is 24×60 = 1440, W1 is 7×1440 = 10080, and M1 counts
     * a month as 30 days, 30×1440 = 43200.
     */
    public final int getPeriod()
    {
        switch(this)
        {
            case MIN1:
                return 1;

            case MIN5:
                return 5;

            case MIN15:
                return 15;

            case MIN30:
                return 30;

            case H1:
                return 60;

            case H4:
                return 240;

            case D1:
                return 1440;

            case W1:
                return 10080;

            case M1:
                return 43200;

            // Every constant has a case, so this runs only if a constant is added without one; the
            // same holds in getStringResId.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int getStringResId()
    {
        switch(this)
        {
            case MIN1:
                return R.string.proChart_timeframe_1m;

            case MIN5:
                return R.string.proChart_timeframe_5m;

            case MIN15:
                return R.string.proChart_timeframe_15m;

            case MIN30:
                return R.string.proChart_timeframe_30m;

            case H1:
                return R.string.proChart_timeframe_1h;

            case H4:
                return R.string.proChart_timeframe_4h;

            case D1:
                return R.string.proChart_timeframe_1d;

            case W1:
                return R.string.proChart_timeframe_1w;

            case M1:
                return R.string.proChart_timeframe_1M;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}

/*
 * Names the five rows of chart cursor information (open, high, low, close, and high minus low),
 * each with the string resource for its title, and offers a lookup from a constant name.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.velocity.R;

/*
        Cursor Information Open / High / Low / Close / High - Low
 */

public enum CrosshairInfoData {
    OPEN(R.string.chart_cursor_information_open),
    HIGH(R.string.chart_cursor_information_high),
    LOW(R.string.chart_cursor_information_low),
    CLOSE(R.string.chart_cursor_information_close),
    HIGH_MINUS_LOW(R.string.chart_cursor_information_high_minus_low);

    public static final Lookup Companion = new Lookup();
    private final int strResId;

    CrosshairInfoData(int strResId) {
        this.strResId = strResId;
    }

    public final int getStrResId() {
        return strResId;
    }

    public static final class Lookup {
        private Lookup() {
        }

        /**
         * Returns null for a null name or when there is no exact, case-sensitive match on name();
         * the loop stops at the first match.
         */
        public final CrosshairInfoData find(String name) {
            if (name == null) return null;

            CrosshairInfoData found = null;

            CrosshairInfoData[] values = CrosshairInfoData.values();

            int count = values.length;

            for (int index = 0; index < count; ++index) {
                CrosshairInfoData c = values[index];

                if (Intrinsics.areEqual(c.name(), name)) {
                    found = c;
                    break;
                }
            }
            return found;
        }
    }
}

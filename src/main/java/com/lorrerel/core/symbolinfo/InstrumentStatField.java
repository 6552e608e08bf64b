/*
 * Lists the instrument statistics InstrumentStatFormatter can show. Each constant carries a title
 * string id, key and value view ids, and a theme color attribute used when the formatter's builder
 * leaves the row uncolored. Companion.fromName maps a constant's exact name back to the constant.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum InstrumentStatField {

    /**
     * All three constants use color_primary_text as their fallback color.
     */
    SECTOR(R.string.si_sector,
            R.id.investing_id_instrument_sector_key,
            R.id.investing_id_instrument_sector_value,
            R.attr.color_primary_text),

    INDUSTRY(R.string.si_industry,
            R.id.investing_id_instrument_industry_key,
            R.id.investing_id_instrument_industry_value,
            R.attr.color_primary_text),


    MARKET_CAP(R.string.si_market_cap,
            R.id.investing_id_instrument_market_cap_key,
            R.id.investing_id_instrument_market_cap_value,
            R.attr.color_primary_text);

    public static final InstrumentStatCompanion Companion = new InstrumentStatCompanion(null);
    private final int defaultColorResId;
    private final int keyResId;
    private final int strResId;
    private final int valueResId;

    public static final class InstrumentStatCompanion {
        private InstrumentStatCompanion() {}

        public InstrumentStatCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Linear scan over values(), matching case-sensitively. An unknown name returns null where
         * valueOf would throw IllegalArgumentException, and a null name fails
         * checkNotNullParameter.
         */
        public final InstrumentStatField fromName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            for (InstrumentStatField instrumentStatData : InstrumentStatField.values()) {
                if (Intrinsics.areEqual(instrumentStatData.name(), name)) {
                    return instrumentStatData;
                }
            }
            return null;
        }
    }

    /**
     * Argument order is title string, key view id, value view id, default color attribute; every
     * constant above depends on this order.
     */
    InstrumentStatField(
            int strResId,
            int keyResId,
            int valueResId,
            int defaultColorResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;

        this.defaultColorResId = defaultColorResId;
    }

    public final int getDefaultColorResId() {
        return this.defaultColorResId;
    }

    public final int getKeyResId() {
        return this.keyResId;
    }

    public final int getStrResId() {
        return this.strResId;
    }

    public final int getValueResId() {
        return this.valueResId;
    }
}

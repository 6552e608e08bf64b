package com.lorrerel.utils.enums;

import com.lorrerel.velocity.R;

/**
 * InstrumentType.
 */
public enum InstrumentType {
    FORWARD(R.string.instrumentType_forward, R.string.instrumentType_short_forward, R.attr.color_default_purple, R.id.instrument_type_forward),
    ALL(R.string.investing_all, R.string.investing_all, R.attr.color_default_neutral, R.id.instrument_type_all),
    FUNDAMENTAL(R.string.instrumentType_fundamental, R.string.instrumentType_short_fundamental, R.attr.color_default_neutral, R.id.instrument_type_fundamental),
    FUTURES(R.string.instrumentType_futures, R.string.instrumentType_short_futures, R.attr.color_default_blue, R.id.instrument_type_futures),
    FUTURES_CFD(R.string.instrumentType_future_cfd, R.string.instrumentType_short_future_cfd, R.attr.color_default_positive, R.id.instrument_type_futures_cfd),
    GENERAL(R.string.instrumentType_general, R.string.instrumentType_short_general, R.attr.color_default_neutral, R.id.instrument_type_general),
    INDICES_CHART(R.string.instrumentType_indices, R.string.instrumentType_short_indices, R.attr.color_default_negative, R.id.instrument_type_indices_chart),
    INDICIES(R.string.instrumentType_indices, R.string.instrumentType_short_indices, R.attr.color_default_negative, R.id.instrument_type_indices),
    OPTIONS(R.string.instrumentType_options, R.string.instrumentType_short_options, R.attr.color_default_purple, R.id.instrument_type_options);

    private final int nameID;
    private final int shortNameResId;
    private final int colorResId;
    private final int resID;

    InstrumentType(int nameID, int shortNameResId, int colorResId, int resID) {
        this.nameID = nameID;
        this.shortNameResId = shortNameResId;
        this.colorResId = colorResId;
        this.resID = resID;
    }

    /** The type's name shown on its group tab. */
    public final int getNameID() {
        return nameID;
    }

    /** The short badge text shown beside the name. */
    public final int getShortNameResId() {
        return shortNameResId;
    }

    /** The theme attribute of the badge colour. */
    public final int getColorResId() {
        return colorResId;
    }

    /** The view id the type's tab takes. */
    public final int getResID() {
        return resID;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType create(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType from(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType fromAssetType(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType fromAssetTypes(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final InstrumentType fromValue(Number key) {
            return create(key);
        }

        public final InstrumentType fromName(String name) {
            for (InstrumentType value : values()) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
            return null;
        }
    }
}

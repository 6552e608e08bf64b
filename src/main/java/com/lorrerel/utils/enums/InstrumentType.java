package com.lorrerel.utils.enums;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * InstrumentType: an instrument's type, its ordinal the server's type code (TradeLabels names each code by it, the
 * instrument's type is the constant of its code), and the lookup's group tabs (ALL, the groups, FUNDAMENTAL,
 * INDICES_CHART). Code 9 names no type: ALL stands there.
 */
public enum InstrumentType {
    GENERAL(R.string.instrumentType_general, R.string.instrumentType_short_general, R.attr.color_default_neutral, R.id.instrument_type_general),
    FOREX(R.string.instrumentType_forex),
    EQUITIES(R.string.instrumentType_equities),
    FUTURES(R.string.instrumentType_futures, R.string.instrumentType_short_futures, R.attr.color_default_blue, R.id.instrument_type_futures),
    OPTIONS(R.string.instrumentType_options, R.string.instrumentType_short_options, R.attr.color_default_purple, R.id.instrument_type_options),
    EQUITIES_CFD(R.string.instrumentType_equitie_cfd),
    FORWARD(R.string.instrumentType_forward, R.string.instrumentType_short_forward, R.attr.color_default_purple, R.id.instrument_type_forward),
    FUTURES_CFD(R.string.instrumentType_future_cfd, R.string.instrumentType_short_future_cfd, R.attr.color_default_positive, R.id.instrument_type_futures_cfd),
    INDICIES(R.string.instrumentType_indices, R.string.instrumentType_short_indices, R.attr.color_default_negative, R.id.instrument_type_indices),
    ALL(R.string.investing_all, R.string.investing_all, R.attr.color_default_neutral, R.id.instrument_type_all),
    CRYPTO(R.string.instrumentType_crypto),
    SPREADBET(R.string.instrumentType_spreadbet),
    BOND(R.string.instrumentType_bond),
    EXCHANGE_TRADE_FUND(R.string.instrumentType_exchange_traded_fund),
    T_BILL(R.string.instrumentType_t_bill),
    SPOT(R.string.instrumentType_spot),
    CORPORATE(R.string.instrumentType_corporate),
    FUNDAMENTAL(R.string.instrumentType_fundamental, R.string.instrumentType_short_fundamental, R.attr.color_default_neutral, R.id.instrument_type_fundamental),
    INDICES_CHART(R.string.instrumentType_indices, R.string.instrumentType_short_indices, R.attr.color_default_negative, R.id.instrument_type_indices_chart);

    /** The groups a server type shows under (ALL aside), in the order the lookup's tabs list them. */
    private static final List<InstrumentType> GROUPS = Arrays.asList(FORWARD, FUTURES, FUTURES_CFD, GENERAL, INDICIES, OPTIONS);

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

    /** A server type no group tab of its own shows: the GENERAL group's badge. */
    InstrumentType(int nameID) {
        this(nameID, R.string.instrumentType_short_general, R.attr.color_default_neutral, 0);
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

    /**
     * The server's instrument types this group shows: ALL every type, GENERAL every type no other
     * group names, the index groups the indices, the others their own type; FUNDAMENTAL none.
     */
    public final Set<AssetClass> getInstrumentTypes() {
        switch (this) {
            case ALL:
                return EnumSet.allOf(AssetClass.class);
            case FUNDAMENTAL:
                return EnumSet.noneOf(AssetClass.class);
            case INDICES_CHART:
            case INDICIES:
                return EnumSet.of(AssetClass.INDICIES);
            case GENERAL:
                return EnumSet.of(AssetClass.GENERAL, AssetClass.CRYPTO, AssetClass.EQUITIES,
                        AssetClass.EQUITIES_CFD, AssetClass.EXCHANGE_TRADE_FUND, AssetClass.FOREX,
                        AssetClass.SPOT, AssetClass.SPREADBET);
            default:
                for (AssetClass type : AssetClass.values()) {
                    if (type.name().equals(name())) {
                        return EnumSet.of(type);
                    }
                }
                return EnumSet.noneOf(AssetClass.class);
        }
    }

    /** The group's badge: a rounded box in the group's colour. */
    public final GradientDrawable createInstrumentTypeBackground(Context context, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(ContextUtilsKt.resolveAttributeData(context, colorResId, new android.util.TypedValue(), true));
        return drawable;
    }

    /** The lookup's group tabs for a set of server instrument types: ALL first, then each group that has one of them. */
    /** The groups the given asset types fall in, with how many of them each holds (Kotlin's form of Companion.create). */
    public static Groups summarize(Collection<? extends AssetClass> available) {
        return Companion.create(available);
    }

    public static final class Groups {
        private final List<InstrumentType> types;
        private final Map<InstrumentType, Integer> counts = new HashMap<>();

        Groups(List<InstrumentType> types) {
            this.types = types;
        }

        public final List<InstrumentType> getTypes() {
            return types;
        }

        /** How many of the given asset types each group holds (ALL holds them all). */
        public final Map<InstrumentType, Integer> getCounts() {
            return counts;
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The type of this server code, or null when there is none. */
        public final InstrumentType create(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() > CORPORATE.ordinal() || key.intValue() == ALL.ordinal()) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The type of this server code, or null when there is none. */
        public final InstrumentType from(Number key) {
            return create(key);
        }

        /** The type of this server code, or null when there is none. */
        public final InstrumentType fromAssetType(Number key) {
            return create(key);
        }

        /** The type of this server code, or null when there is none. */
        public final InstrumentType fromAssetTypes(Number key) {
            return create(key);
        }

        /** The type of this server code, or null when there is none. */
        public final InstrumentType fromValue(Number key) {
            return create(key);
        }

        public final InstrumentType fromAssetType(AssetClass type) {
            return from(type);
        }

        /** The group a server instrument type shows under. */
        public final InstrumentType from(AssetClass type) {
            if (type == null) {
                return GENERAL;
            }
            for (InstrumentType value : GROUPS) {
                if (value.getInstrumentTypes().contains(type)) {
                    return value;
                }
            }
            return GENERAL;
        }

        public final Groups create(Collection<? extends AssetClass> available) {
            List<InstrumentType> types = new ArrayList<>();
            types.add(ALL);
            for (InstrumentType value : GROUPS) {
                for (AssetClass type : available) {
                    if (value.getInstrumentTypes().contains(type)) {
                        types.add(value);
                        break;
                    }
                }
            }
            Groups groups = new Groups(types);
            for (InstrumentType value : types) {
                int count = 0;
                for (AssetClass type : available) {
                    if (value == ALL || value.getInstrumentTypes().contains(type)) {
                        count++;
                    }
                }
                groups.counts.put(value, count);
            }
            return groups;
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

/*
 * Names the margin-group rows, pairing each constant with a title string id and a single view id.
 * Unlike the other field enums here, it has no value view id or default color. Companion.fromName
 * resolves an exact constant name and returns null for unknown names.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum MarginGroupField {

    RISK(R.string.margin_group_risk,
            R.id.id_margin_group_risk),

    FEE(R.string.margin_group_fee,
            R.id.id_margin_group_fee);





    public static final MarginGroupCompanion Companion = new MarginGroupCompanion(null);
    private final int keyResId;
    private final int strResId;

    public static final class MarginGroupCompanion {
        private MarginGroupCompanion() {}

        public MarginGroupCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Case-sensitive linear scan over values(); a null name throws through
         * checkNotNullParameter.
         */
        public final MarginGroupField fromName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            for (MarginGroupField instance : MarginGroupField.values()) {
                if (Intrinsics.areEqual(instance.name(), name)) {
                    return instance;
                }
            }
            return null;
        }
    }

    MarginGroupField(int strResId, int keyResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
    }

    public final int getKeyResId() {
        return this.keyResId;
    }

    public final int getStrResId() {
        return this.strResId;
    }

}

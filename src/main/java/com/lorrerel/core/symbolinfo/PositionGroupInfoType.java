/*
 * Lists the figures shown for a group of positions, each with a title string resource and the view
 * ids of its key and value cells. The companion's fromName maps a stored constant name back to its
 * constant.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.velocity.R;

public enum PositionGroupInfoType {
    /**
     * TOTAL_QTY and NET_QTY share all three resources, as do GROSS_PL and NET_PL, so their
     * resources alone do not tell them apart.
     */
    TOTAL_QTY(R.string.pl_quantity, R.id.id_position_quantity_key, R.id.id_position_quantity_value),
    NET_QTY(R.string.pl_quantity, R.id.id_position_quantity_key, R.id.id_position_quantity_value),
    CURRENT_PRICE(R.string.pl_current_price, R.id.id_position_current_price_key, R.id.id_position_current_price_value),
    OPEN_PRICE(R.string.pl_open_price, R.id.id_position_open_price_key, R.id.id_position_open_price_value),
    GROSS_PL(R.string.pl_pnl, R.id.id_position_pl_key, R.id.id_position_pl_value),
    NET_PL(R.string.pl_pnl, R.id.id_position_pl_key, R.id.id_position_pl_value),

    ;

    /**
     * Single holder for fromName, reached as PositionGroupInfoType.Companion.
     */
    public static final Companion Companion = new Companion(null);
    private final int strResId;
    private final int keyResId;
    private final int valueResId;

    PositionGroupInfoType(int strResId, int keyResId, int valueResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
    }

    public final int getKeyResId() {
        return keyResId;
    }

    public final int getStrResId() {
        return strResId;
    }

    public final int getValueResId() {
        return valueResId;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Uses an exact, case-sensitive match on name(), returns null when nothing matches, and
         * throws for a null name.
         */
        public final PositionGroupInfoType fromName(String name) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
            for (Object element : PositionGroupInfoType.values()) {
                PositionGroupInfoType it = (PositionGroupInfoType) element;
                if (Intrinsics.areEqual(it.name(), name)) {
                    return it;
                }
            }
            return null;
        }
    }
}

package com.lorrerel.utils.enums;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * What the option master analyzer charts: profit and loss or one of the greeks; the title string of each.
 */
public enum ChartType {
    P_L(R.string.om_chart_p_l),
    DELTA(R.string.qi_delta),
    GAMMA(R.string.qi_gamma),
    VEGA(R.string.qi_vega),
    THETA(R.string.qi_theta),
    RHO(R.string.qi_rho);

    public static final Companion Companion = new Companion(null);
    private final int strResId;

    ChartType(int strResId) {
        this.strResId = strResId;
    }

    public final int getStrResId() {
        return this.strResId;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Exact, case-sensitive match on the constant name; null when nothing matches.
         */
        public final ChartType fromName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            for (ChartType field : ChartType.values()) {
                if (Intrinsics.areEqual(field.name(), name)) {
                    return field;
                }
            }
            return null;
        }
    }
}

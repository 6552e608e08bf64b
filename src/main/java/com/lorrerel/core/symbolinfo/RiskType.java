/*
 * Maps each risk row of the margin section to the string resource that holds its title. Callers
 * read the title through getStrResId, and Companion.fromName turns a saved constant name back into
 * a constant, or null for an unknown name.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Order risk rows of the margin section; the title string of each.
 */
public enum RiskType {
    BALANCE(R.string.acc_balance),
    AVAILABLE_FUNDS(R.string.acc_available_funds),
    AVAILABLE_FUNDS_EQUITIES(R.string.risk_available_funds_equities),
    AVAILABLE_FUNDS_OPTIONS(R.string.risk_available_funds_options),
    INCOMING_FUNDS(R.string.acc_incoming_funds),
    MARGIN_AVAILABLE(R.string.margin_available),
    INIT_MARGIN(R.string.init_margin_req),
    MAINT_MARGIN(R.string.risk_maint_margin),
    WARN_MARGIN(R.string.warn_margin_req),
    IMPLICIT_ON_PORTFOLIO(R.string.risk_implicit_on_portfolio),
    AFTER_TRADE_FUNDS(R.string.risk_after_trade_funds),
    BLOCKING_FOR_STOCKS(R.string.acc_blocked_for_stocks),
    SPREAD_INIT_LOSS(R.string.risk_spread_init_loss),
    PL_PER_TICK(R.string.si_tickcost),
    SHORT_POSITION_ALLOW(R.string.si_allow_short_position);

    /**
     * One shared holder for fromName, so Java callers reach the lookup as RiskType.Companion; the
     * marker constructor only forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * An Android string resource id (R.string), not text; whoever displays the row resolves it.
     */
    private final int strResId;

    RiskType(int strResId) {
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
        public final RiskType fromName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Linear scan over the 15 constants in declaration order. A trailing space or a
            // different case finds nothing and gives null, whereas RiskType.valueOf would throw.
            for (RiskType field : RiskType.values()) {
                if (Intrinsics.areEqual(field.name(), name)) {
                    return field;
                }
            }
            return null;
        }
    }
}

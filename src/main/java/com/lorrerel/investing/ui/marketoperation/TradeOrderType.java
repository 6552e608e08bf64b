/*
 * Enumerates the market-operation order types, market and limit, each bound to a numeric order
 * code, a name string resource and a view id, with a color read from ThemeManager's current theme
 * on each call.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;

public enum TradeOrderType {
    /**
     * Order codes are 1 and 3, not ordinals; ordinal() would give 0 and 1, so mapping must go
     * through getOrderType.
     */
    MARKET(1, R.string.or_type_market, R.id.investing_id_market_operation_market),
    LIMIT(3, R.string.or_type_limit, R.id.investing_id_market_operation_limit);
    
    public static final Companion Companion = new Companion(null);
    private final int nameResId;
    private final int orderType;
    private final int resID;

    public final int color() {
        switch (this) {
            case MARKET:
                return ThemeManager.instance.getColorTheme().getMarketColor();
            case LIMIT:
                return ThemeManager.instance.getColorTheme().getLimitColor();
            // Unreachable while every constant has a case; it throws only if a constant is added
            // without one.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int getNameResId() {
        return this.nameResId;
    }

    public final int getOrderType() {
        return this.orderType;
    }

    public final int getResID() {
        return this.resID;
    }

    private TradeOrderType(int orderType, int nameResId, int resID) {
        this.orderType = orderType;
        this.nameResId = nameResId;
        this.resID = resID;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

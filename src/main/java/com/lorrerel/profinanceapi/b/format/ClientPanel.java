package com.lorrerel.profinanceapi.b.format;

/**
 * ClientPanel.
 */
public enum ClientPanel {
    MOB_OTHER,
    MOB_ALERT_ANDROID,
    MOB_CANCEL_ALL_ORDERS,
    MOB_CHART_OE,
    MOB_CHART_VISUAL_TRADING,
    MOB_CLOSE_ALL_POSITIONS,
    MOB_INV_CHART_OE,
    MOB_INV_CLOSE_POSITION,
    MOB_INV_OTHER,
    MOB_INV_POSITIONS_INCREASE,
    MOB_INV_SELL_ASSETS,
    MOB_INV_TRADING_IDEAS,
    MOB_INV_WATCHLIST_OPTION_OE,
    MOB_MARKET_DEPTH,
    MOB_OPTIONS_PANEL,
    MOB_ORDERS_HOT_BTN,
    MOB_POSITIONS_HOR_BTN,
    MOB_TRADING_IDEAS,
    MOB_WL_OE;

    public static final Companion Companion = new Companion();

    public final int getId() {
        return ordinal();
    }

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final ClientPanel fromId(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final ClientPanel fromValue(Number key) {
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}

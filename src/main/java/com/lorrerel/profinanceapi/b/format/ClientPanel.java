/*
 * Identifies where an order came from, using 74 constants grouped as server, web, desktop and
 * mobile sources. The numeric id is simply the ordinal: getId returns it, and the nested Companion
 * turns a number back into a constant. fromId and fromValue run the same range check and lookup,
 * so both give the same result for the same input. Any caller that stores or sends these ids
 * relies on the declaration order staying fixed.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * ClientPanel: the panel an order was placed from (server, web, desktop or mobile); the id is the
 * ordinal, in the order the trade labels name them.
 */
public enum ClientPanel {
    /**
     * Ids are assigned by position, from SERVER_OTHER at 0 to MOB_INV_OTHER at 73, so inserting or
     * reordering constants shifts every id after the change.
     */
    SERVER_OTHER,
    SERVER_SERVER,
    SERVER_REST,
    SERVER_CANCEL_ALL_ORDERS,
    SERVER_CLOSE_ALL_POSITIONS,
    WEB_OTHER,
    WEB_CHART_OE,
    WEB_CHART_VISUAL,
    WEB_CHART_VISUAL_TRADING_DC,
    WEB_CHART_VISUAL_TRADING_СONTEXT_MENU,
    WEB_MARKET_DEPTH,
    WEB_OE,
    WEB_OPTION_MASTER,
    WEB_ORDERS_PANEL_HOT_BUTTONS,
    WEB_ORDERS_PANEL_DC,
    WEB_ORDERS_PANEL_CM,
    WEB_POSITIONS_PANEL_HOT_BUTTONS,
    WEB_POSITIONS_PANEL_DC,
    WEB_POSITIONS_PANEL_CM,
    WEB_PORTFOLIO_MANAGER,
    WEB_ALERT,
    DESKTOP_OPTION_MASTER,
    DESKTOP_OTHER,
    DESKTOP_SDK,
    DESKTOP_OE,
    DESKTOP_MARKET_DEPTH,
    DESKTOP_CHART_OE,
    DESKTOP_CHART_VISUAL,
    DESKTOP_SCALPER,
    DESKTOP_HOT_BUTTON,
    DESKTOP_CHART_VISUAL_DB_CLICK,
    DESKTOP_СONTEXT_MENU_CHART_VISUAL,
    DESKTOP_TRADING_SYSTEM_LIST,
    DESKTOP_MATRIX_OE,
    DESKTOP_MAM_OE,
    DESKTOP_POSITIONS_PANEL_HOT_BTN,
    DESKTOP_POSITIONS_PANEL_DB_CLICK,
    DESKTOP_SUPER_DOM,
    DESKTOP_SUPER_DOM_OE,
    DESKTOP_CONTEXT_MENU_POSITIONS,
    DESKTOP_ORDERS_PANEL_HOT_BTN,
    DESKTOP_ORDERS_PANEL_DB_CLICK,
    DESKTOP_СONTEXT_MENU_WORKING_ORDERS,
    DESKTOP_MATRIX,
    DESKTOP_TRADING_IDEA_CARD,
    DESKTOP_SAVED_ORDERS,
    DESKTOP_CUSTOM_COLUMN,
    DESKTOP_PORTFOLIO_MANAGER,
    DESKTOP_ALERT,
    DESKTOP_TABLE_ALERT,
    MAC_ALERT,
    MOB_CHART_OE,
    MOB_WL_OE,
    MOB_MARKET_DEPTH,
    MOB_ORDERS_HOT_BTN,
    MOB_POSITIONS_HOR_BTN,
    MOB_OPTIONS_PANEL,
    MOB_TAB_CHART_VISUAL_HOT_BTN,
    MOB_CANCEL_ALL_ORDERS,
    MOB_CLOSE_ALL_POSITIONS,
    MOB_OTHER,
    MOB_PORTFOLIO_MANAGER,
    MOB_ALERT_ANDROID,
    MOB_ALERT_IOS,
    MOB_CHART_VISUAL_TRADING,
    MOB_TRADING_IDEAS,
    MOB_INV_CHART_OE,
    MOB_INV_WATCHLIST_OPTION_OE,
    MOB_INV_SELL_ASSETS,
    MOB_INV_POSITIONS_INCREASE,
    MOB_INV_CANCEL_ORDER,
    MOB_INV_CLOSE_POSITION,
    MOB_INV_TRADING_IDEAS,
    MOB_INV_OTHER;

    public static final Companion Companion = new Companion();

    /**
     * Returns the ordinal, so fromId(getId()) gives back the same constant for every value.
     */
    public final int getId() {
        return ordinal();
    }

    public static final class Companion {
        private Companion() {
        }

        /** The constant with this ordinal, or null when there is none. */
        public final ClientPanel fromId(Number key) {
            // The bounds check uses intValue, so 5.9 is truncated to 5 and maps to WEB_OTHER
            // (SERVER_OTHER 0 through SERVER_CLOSE_ALL_POSITIONS 4, then WEB_OTHER 5). A Long
            // outside the int range wraps before the check, so 4294967301 is also read as 5. Null,
            // negative numbers and 74 or more give null.
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }

        /** The constant with this ordinal, or null when there is none. */
        public final ClientPanel fromValue(Number key) {
            // Same check and lookup as fromId, so the two lookups never disagree.
            if (key == null || key.intValue() < 0 || key.intValue() >= values().length) {
                return null;
            }
            return values()[key.intValue()];
        }
    }
}

/*
 * Holds the keys used to pass parameters between screens, each constant carrying the string
 * actually used. The strings mix snake_case, camelCase and upper case, and several differ from the
 * constant name (VIEW_SCALE uses "scale"), so callers must go through getKey rather than name().
 */
package com.lorrerel.utils.enums;

public enum ParamKey {
    LOGIN_RETURN_ID("login_return"),
    SYMBOL_ID("symbolId"),
    DEFAULT_MARKET_OPERATION_SIDE("default_market_operation_side"),
    PANEL_ID("panelId"),
    PRICE("price"),
    SL_PRICE("sl_price"),
    SL_OFFSET("sl_offset"),
    TP_PRICE("tp_price"),
    TP_OFFSET("tp_offset"),
    ACCOUNT_ID("account_id"),
    PRODUCT_TYPE("product_type"),
    FULL_ORDER_PARAM("full_order_param"),
    OE_BUTTONS_TYPE_TYPE("oe_buttons_type"),
    QUANTITY("quantity"),
    OPERATION_TYPE("operation_type"),
    ORDER_ID("orderId"),
    ORDER_TYPE("orderType"),
    POSITION_ID("positionId"),

    SYMBOL_NAME("symbol_name"),
    VIEW_SCALE("scale"),

    SETTING_SECTION("setting_section"),

    LOOKUP_TYPE("lookup_type"),
    LOOKUP_HIDE_INSTRUMENT_TYPES("LOOKUP_HIDE_INSTRUMENT_TYPES"),
    LOOKUP_INSTRUMENTS("lookup_instruments"),

    ORDER_ENTRY_ITEM("orderEntryItem"),
    ORDER_MODIFY_ITEM("orderModifyItem"),
    POSITION_MODIFY_ITEM("positionModifyItem"),

    CHANGE_PASSWORD_TYPE("changePasswordType"),
    TARGET_SCREEN_TAG("target_screen_tag"),

    SIGNAL_ID("signal_id"),
    ROUTE_ID("route_id"),
    NEWS_ID("news_id"),
    URL("url"),
    TITLE("title"),
    TRADING_CENTRAL_ID("TRADING_CENTRAL_ID"),

    EVENT_ID("event_id"),
    ALERT_ID("alert_id");


    /**
     * Only this string matters to readers of a passed value, so changing it breaks any reader
     * still using the old string.
     */
    private final String key;

    ParamKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

}

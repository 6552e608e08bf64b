/*
 * Names each persisted setting and maps it to the string under which its value is stored, grouped
 * loosely by feature: order entry, chart, alerts, option analysis, investing views and server
 * connections. Only getKey exposes the string, and there is no reverse lookup, so reading code
 * must start from a constant. Stored data depends on the strings, not the constant names. Renaming
 * a constant is harmless, but changing a string orphans values saved under the old one. Two
 * constants given the same string would share one stored value.
 */
package com.lorrerel.utils.enums;

public enum PreferenceKey {

    /**
     * The stored string carries a suffix that the constant name lacks, so always look the setting
     * up through getKey, never name().
     */
    SIMPLE_CHART_PERIOD("simple_chart_period_new"),

    /**
     * Stored under a build-version string even though the constant speaks of settings snapshots.
     * Searches of stored data must use the string shown.
     */
    SNAPSHOT_SETTINGS_VERSION("last_build_version"),

    PASSWORD("password"),
    SAVE_PASSWORD("save_password"),
    SAVE_LOGIN("save_login"),
    SAVE_EXTERNAL_ACCOUNT("save_external_account"),
    FIRST_LAUNCH("first_launch"),

    //order entry settings
    OFFSET_TYPE("default_offset_type"),
    ORDER_TIF("default_order_tif"),
    ORDER_TYPE("default_order_type"),
    PRODUCT_TYPE("default_product_type"),
    AMOUNT_IN_LOTS("amount_in_lots"),
    /**
     * Camel-cased unlike its neighbours, as is QTY_IN_LOTS below. Keys compare as exact strings,
     * so case matters.
     */
    SL_TP_IN_OFFSET("SlTpInOffset"),
    QTY_IN_LOTS("qtyInLots"),
    //Advanced trading
    ORDER_SENDING("order_sending"),
    ORDER_MODIFYING("order_modifying"),
    ORDER_EXECUTING("order_executing"),
    ORDER_CANCELLING("order_cancelling"),
    POSITION_MODIFYING("position_modifying"),
    POSITION_CLOSING("position_closing"),
    ALERT_CLOSE_CONFIRMATION("alert_close_confirmation"),
    OPEN_DEAL_TICKETS("open_deal_tickets"),

    //chart prefs
    SHOW_ORDERS("show_orders"),
    CURRENT_TEMPLATE_NAME("current_template_name"),
    /**
     * The stored string says "trade" where the constant says TRADING; keep both as written.
     */
    CHART_VISUAL_TRADING_TIF("chart_visual_trade_tif"),
    IS_EXTENDED_SESSIONS("is_extended_sessions"),
    CHART_VISUAL_TRADING_OPERATION_SIDE("chart_visual_trading_operation_side"),
    CHART_VISUAL_TRADING_ORDER_TYPE("chart_visual_trading_order_type"),
    CHART_VISUAL_TRADING_LAST_TIF("chart_visual_trading_last_tif"),
    SHOW_POSITIONS("show_positions"),
    SHOW_ALERTS("show_alerts"),
    FIT_ALERTS("fit_alerts"),
    FIT_ORDERS_POSITIONS("fit_orders_positions"),
    VOLUME("volume"),

    ONBOARD("onbord"),
    PORTFOLIO_ONBOARD("portfolio_onboard"),
    CURRENT_ACCOUNT("current_account"),
    CURRENT_ASSET("current_asset"),

    IS_LINK_ACCOUNT("is_link_account"),

    //order entry
    LIMIT_OFFSET("limit_offset"),
    USE_STOP_LIMIT("use_stop_limit"),

    PRODUCT_CONFIRMATIONS_SUBSCRIBE_UNSUBSCRIBE("product_confirmations_subscribe_unsubscribe"),

    ADVANCED_POSITION_VIEW("advanced_position_view"),

    BUY_TP_PRICE_TRIGGER("buy_tp_price_trigger"),
    SELL_TP_PRICE_TRIGGER("sell_tp_price_trigger"),
    BUY_SL_PRICE_TRIGGER("buy_sl_price_trigger"),
    SELL_SL_PRICE_TRIGGER("sell_sl_price_trigger"),

    SELECT_SL_TP_PRICE_TRIGGER("SELECT_SL_TP_PRICE_TRIGGER"),

    WATCHLIST_DEFAULT_DATA("watchlist_default_data"),

    METRICS_DEFAULT_DATA("metrics_default_data"),
    AGGREGATION_POSITION("aggregation_position"),

    WATERMARK_MODE("watermark_mode"),
    SPREAD_TYPE("spread_type"),
    WATERMARK_COLOR("watermark_color"),
    WATERMARK_ALPHA("watermark_alpha"),
    DISABLE_SOUNDS("disable_sounds"),
    DEFAULT_DISABLE_SOUNDS("default_disable_sounds"),

    MARKET_OPERATION_DEFAULT_SIDE("market_operation_default_side"),
    /**
     * Unlike most keys, this string ends in an underscore; keep that trailing character when
     * editing.
     */
    USERS_WITH_BIOMETRIC_MAP("users_with_biometric_map_"),
    BIOMETRIC_AUTH("biometric_auth"),
    USE_ENCRYPTED_PREFS("use_encrypted_prefs"),
    DISABLE_INACTIVITY_PERIOD("disable_inactivity_period"),

    ADDED_SERVERS("added_servers"),

    NOTIFICATION_RECEIVE("ReceiveNotifications"),
    NOTIFICATION_VIBRATE("VibrateForNotifications"),
    ENVIRONMENT_SOUND("EnvironmentSound"),
    ENVIRONMENT_WARNING_TRADING_HALT("WarningIfTrdingHalt"),

    CHART_STYLE("chart_style"),
    CHART_SCALE("chart_scale"),
    AGGREGATION_TYPE("aggregation_type"),
    RECENTLY_DRAWINGS("recently_drawings"),
    SETTING_DRAWINGS_PROPERTY("setting_drawings_property"),
    SETTING_WINDOW_PROPERTY("setting_window_property"),
    /**
     * Stored as "activeIndicatorsProperty", which differs in form from the constant name;
     * SETTING_INDICATORS_VERSION beside it is also camelCase.
     */
    SETTING_INDICATORS_PROPERTY("activeIndicatorsProperty"),
    SETTING_INDICATORS_VERSION("settingIndicatorsVersion"),
    /**
     * A very short, generic string, so any new key must avoid reusing it.
     */
    SETTING_TEMPLATE("template"),

    TRADE_ON_OPTION("tradeOnOption"),
    CURRENT_LOCALE("currentLocale"),

    //widgets
    ACCOUNT_INFO_WIDGET_DATA("accountInfoWidgetData"),
    APPLICATION_THEME("application_theme"),

    CURRENT_SERVER_CONNECTION_UNIQUE_NAME("CURRENT_SERVER_CONNECTION_UNIQUE_NAME"),
    /**
     * The constant name marks the data as old, but the stored string has no such marker.
     */
    OLD_SERVER_CONNECTION_DATA("SERVER_CONNECTIONS_DATA"),
    CUSTOM_SERVER_CONNECTION_DATA("CUSTOM_SERVER_CONNECTION_DATA"),

    TRADING_CENTRAL_TERM("TRADING_CENTRAL_TERM"),
    TRADING_CENTRAL_DAYS("TRADING_CENTRAL_DAYS"),
    TRADING_CENTRAL_LAST_ONLY("TRADING_CENTRAL_LAST_ONLY"),
    TRADING_CENTRAL_ALERTS_DAYS("TRADING_CENTRAL_ALERTS_DAYS"),
    TRADING_CENTRAL_ALERTS_LAST_ONLY("TRADING_CENTRAL_ALERTS_LAST_ONLY"),
    TRADING_CENTRAL_CANDLES_DAYS("TRADING_CENTRAL_CANDLES_DAYS"),
    TRADING_CENTRAL_CANDLES_LAST_ONLY("TRADING_CENTRAL_CANDLES_LAST_ONLY"),

    DEFAULT_NOTIFICATION_TYPE("default_notification_type"),
    DEFAULT_ALERT_TYPE("default_alert_type"),
    DEFAULT_CONDITION("default_condition"),
    DEFAULT_IMPORTANCE("default_importance"),
    DEFAULT_AFTER_EXECUTE("default_after_execute"),

    OPTION_MASTER_DEFAULT_DATA("option_master_default_data"),
    /**
     * This key and the next also end in an underscore, like USERS_WITH_BIOMETRIC_MAP.
     */
    OPTION_MASTER_INTEREST_RATE("option_master_interest_rate_"),
    OPTION_MASTER_IV_CALCULATION_PRICE("option_master_iv_calculation_price_"),
    OPTION_MASTER_ANALYZER_CHART_TYPE("option_master_analyzer_chart_type"),
    OPTION_MASTER_ANALYZER_T_PLUS("option_master_analyzer_t_plus"),
    /**
     * The stored string ends in "iv" rather than echoing the constant's VOLATILITY.
     */
    OPTION_MASTER_VOLATILITY("option_master_analyzer_iv"),
    OPTION_MASTER_STRIKE_RANGE("option_master_strike_range"),

    CHART_NOTIFICATION_TYPE("chart_notification_type"),
    CHART_IMPORTANCE("chart_importance"),
    CHART_AFTER_EXECUTE("chart_after_execute"),


    IS_MIGRATE_STORAGE("is_migrate_private_storage"),
    IS_UNSECURE_DEVICE_ACEPTED("is_unsecure_device_acepted"),
    DIALOG_CONFIRMATION_RE_VALIDATION("dialog_confirmation_re_validation"),
    DIALOG_POSITION_SIZE_HELP("dialog_position_size_help"),

    COLOR_SCHEME("COLOR_SCHEME"),

    APP_TYPE("APP_TYPE"),

    APP_BRANDING("APP_BRANDING"),

    LAST_ALGORITHM_BY_TYPE("LAST_ALGORITHM_BY_TYPE"),

    ACCOUNT_DETAILS_GROUP_COLLAPSED_STATE("ACCOUNT_DETAILS_GROUP_COLLAPSED_STATE"),

    INVESTING_ACCOUNT_INFO_VISIBLE("INVESTING_ACCOUNT_INFO_VISIBLE"),

    INVESTING_WATCHLIST_INSTRUMENT("INVESTING_WATCHLIST_INSTRUMENT"),

    INVESTING_THEMATICS_DEFAULT_DATA("INVESTING_THEMATICS_DEFAULT_DATA"),

    INVESTING_WATERMARK_MODE("INVESTING_WATERMARK_MODE"),
    INVESTING_WATERMARK_COLOR("INVESTING_WATERMARK_COLOR"),
    INVESTING_AGGREGATION_TYPE("INVESTING_AGGREGATION_TYPE"),
    INVESTING_INTERVAL_TYPE("INVESTING_INTERVAL_TYPE"),
    INVESTING_ORDER_TYPE("INVESTING_ORDER_TYPE"),

    INVESTING_CHART_TEMPLATE("INVESTING_CHART_TEMPLATE"),


    APP_INSTALL_ID("APP_INSTALL_ID");

    private final String key;

    PreferenceKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}

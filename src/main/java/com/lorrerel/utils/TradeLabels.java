/*
 * Maps numeric codes, enum constants and ordinals from the trading API to localized display
 * strings from ResourceStrings, and maps order-type codes to drawable ids and theme colors. All
 * work goes through the single Companion instance held in a static field. The outer class's static
 * methods forward to it, and several Companion methods (getTifLabel, getOrderTypeLabel,
 * getOffsetTypeLabel and the static getInstrumentTypeName) only delegate to others. No method
 * keeps state of its own: each call reads the current strings, settings, server logger flag or
 * color theme, so results follow those singletons at call time. Unknown numeric codes give an
 * empty string, "-" or an "unknown" label with the code, while the switches over ProductCategory,
 * OrderSide and ClientPanel throw NoWhenBranchMatchedException for unlisted constants.
 */
package com.lorrerel.utils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.CashMovementType;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.CorporateActionType;
import com.lorrerel.utils.enums.InstrumentType;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.b.format.ProductCategory;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.utils.theme.ThemeManager;
import com.lorrerel.velocity.R;

/**
 * Holds a single shared Companion that turns numeric codes and enum values into localized
 * display strings and resource ids.
 */
public final class TradeLabels {
    /**
     * The one Companion instance that every static wrapper below calls. It is built with a null
     * marker through the public constructor, because the no-argument constructor is private.
     */
    public static final Companion Companion = new Companion(null);

    /** The name of a time in force, in the form Kotlin callers reach (they cannot reach Companion). */
    public static String getPeriodLabel(int period) {
        // Goes through getTifLabel to getTimeInForceName. For example, period 1 gives the tif_day
        // string, and 8 or 0 give "-".
        return Companion.getTifLabel(period);
    }

    /** The name of an order side (0 buy, 1 sell), in the form Kotlin callers reach. */
    public static String getSideLabel(int side) {
        // Gives the oe_buy string for 0 and the oe_sell string for 1; any other value yields an
        // empty string.
        return Companion.getOrderSideName(side);
    }

    /** The name of an order type, in the form Kotlin callers reach. */
    public static String getOrderTypeLabel(int orderType, boolean isShort) {
        // Delegates twice, through Companion.getOrderTypeLabel to getOrderTypeName. The isShort
        // flag becomes that method's z argument, which picks the alternate stop/limit labels.
        return Companion.getOrderTypeLabel(orderType, isShort);
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * The marker argument is ignored, and Companion passes null. It exists only to reach the
         * private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Applies the default isLong = true when bit 2 of the mask is set.
        public static String getInstrumentTypeName$default(Companion labelFormatter, InstrumentType instrumentType, boolean z, int i, Object obj) {
            // Bit 2 of the mask means the caller omitted isLong, so the passed z is ignored and
            // replaced by true. For example, mask 2 with z false still asks for the CFD label;
            // with mask 0, z is used as given.
            if ((i & 2) != 0) {
                z = true;
            }
            // Calls the instance method on the companion passed in. The trailing Object argument
            // is never read.
            return labelFormatter.getInstrumentTypeName(instrumentType, z);
        }

        /** The same call under the name its callers use. */
        public static String getInstrumentTypeName(Companion labels, InstrumentType instrumentType, boolean isLong, int mask, Object unused) {
            // Passes every argument unchanged to the $default helper, so the mask rule above
            // applies here too.
            return getInstrumentTypeName$default(labels, instrumentType, isLong, mask, unused);
        }

        private final String getCarryForwardLabel(InstrumentType instrumentType) {
            // Only FUTURES, FUTURES_CFD and OPTIONS get the carry-forward label. Every other
            // instrument type, including general or equities, gets the delivery label.
            return (instrumentType == InstrumentType.FUTURES || instrumentType == InstrumentType.FUTURES_CFD || instrumentType == InstrumentType.OPTIONS) ? ResourceStrings.instance.getString(R.string.product_type_carry_forward) : ResourceStrings.instance.getString(R.string.product_type_delivery);
        }

        public final String getOperationName(int i) {
            // Code 0 gives the order-entry string, 1 the modify string and 2 the cancel string.
            // Any other code, including negatives, yields an empty string.
            return i != 0 ? i != 1 ? i != 2 ? "" : ResourceStrings.instance.getString(R.string.operation_cancel) : ResourceStrings.instance.getString(R.string.operation_modify) : ResourceStrings.instance.getString(R.string.operation_order_entry);
        }

        public final String getOrderTypeName(int i, boolean z) {
            // The alternate labels are used only when z is true and the server executor's logger
            // reports not enabled. Because && short-circuits, the logger is not queried when z is
            // false. It is queried on every call with z true, even for codes whose label ignores
            // z2.
            boolean z2 = z && !ServerApi.Instance.getExecutor().getLogger().isEnabled();
            if (i == 0) {
                return ResourceStrings.instance.getString(R.string.or_type_manual);
            }
            if (i == 1) {
                return ResourceStrings.instance.getString(R.string.or_type_market);
            }
            if (i == 2) {
                // Stop code 2 shows the StopLoss label only in the alternate mode. Otherwise it
                // shows the plain stop label.
                return z2 ? ResourceStrings.instance.getString(R.string.or_type_StopLoss) : ResourceStrings.instance.getString(R.string.or_type_stop);
            }
            if (i == 3) {
                // Limit code 3 switches to the TakeProfit label in alternate mode. For example,
                // i=3 with z true and the logger disabled gives or_type_TakeProfit, and with the
                // logger enabled gives or_type_limit.
                return z2 ? ResourceStrings.instance.getString(R.string.or_type_TakeProfit) : ResourceStrings.instance.getString(R.string.or_type_limit);
            }
            if (i == 4) {
                // Code 4 shares the StopLoss label with code 2 in alternate mode, so the two codes
                // are indistinguishable by text there.
                return z2 ? ResourceStrings.instance.getString(R.string.or_type_StopLoss) : ResourceStrings.instance.getString(R.string.or_type_stoplimit);
            }
            if (i == 5) {
                // Code 5 in alternate mode uses the SL trailing-stop label instead of the plain
                // trailing-stop label.
                return z2 ? ResourceStrings.instance.getString(R.string.or_type_SL_Tr_Stop) : ResourceStrings.instance.getString(R.string.or_type_trailingstop);
            }
            if (i == 23) {
                // Code 23 ignores z and always yields the OCO label.
                return ResourceStrings.instance.getString(R.string.or_type_oco);
            }
            // Every code not matched above, other than 100, yields an empty string, for example 6,
            // 22 or -1.
            if (i != 100) {
                return "";
            }
            // Code 100 reuses the stop-limit label and is not affected by z, unlike code 4.
            return ResourceStrings.instance.getString(R.string.or_type_stoplimit);
        }

        public final String getAccountOperationName(CashMovementType cashMovementType) {
            // A null argument fails here, with the name "accountOperation" in the message, before
            // the switch runs.
            Intrinsics.checkNotNullParameter(cashMovementType, "accountOperation");
            switch (cashMovementType) {
                case TRADING:
                    return ResourceStrings.instance.getString(R.string.account_statement_trading);
                case DEPOSIT:
                    return ResourceStrings.instance.getString(R.string.account_statement_deposit);
                case WITHDRAWAL:
                    return ResourceStrings.instance.getString(R.string.account_statement_withdrawal);
                case SWAP:
                    return ResourceStrings.instance.getString(R.string.account_statement_swap);
                case CUSTODIAL:
                    return ResourceStrings.instance.getString(R.string.account_statement_custodial);
                case TRANSFER:
                    return ResourceStrings.instance.getString(R.string.account_statement_transfer);
                case BLOCKING:
                    return ResourceStrings.instance.getString(R.string.account_statement_blocking);
                case UNBLOCKING:
                    return ResourceStrings.instance.getString(R.string.account_statement_unblocking);
                case FUNDING:
                    return ResourceStrings.instance.getString(R.string.account_statement_funding);
                // Any CashMovementType constant not listed above yields an empty string rather
                // than an exception.
                default:
                    return "";
            }
        }

        public final String getExpirationTypeName(ProductCategory productCategory) {
            // A null category fails here with the name "expType", before the switch is reached.
            Intrinsics.checkNotNullParameter(productCategory, "expType");
            switch (productCategory) {
                case CONTRACT:
                    return ResourceStrings.instance.getString(R.string.ol_contract);
                case BETS:
                    return ResourceStrings.instance.getString(R.string.sy_info_bets);
                case SECURITIES:
                    return ResourceStrings.instance.getString(R.string.sy_info_securities);
                case DEFAULT:
                    // DEFAULT deliberately has no label and yields an empty string.
                    return "";
                default:
                    // Any constant outside the four listed throws instead of returning text.
                    // Adding a ProductCategory constant therefore needs a case here.
                    throw new NoWhenBranchMatchedException();
            }
        }

        public final String getInstrumentTypeName(InstrumentType instrumentType, boolean isLong) {
            Intrinsics.checkNotNullParameter(instrumentType, "instrumentType");
            // Switches on the enum's ordinal, not its constants, so reordering or inserting
            // InstrumentType constants silently changes which label each type gets. The cases are
            // listed out of numeric order, and ordinals 9 and any above 16 reach the default
            // branch.
            switch (instrumentType.ordinal()) {
                case 0:
                    return ResourceStrings.instance.getString(R.string.instrumentType_general);
                case 2:
                    return ResourceStrings.instance.getString(R.string.instrumentType_equities);
                case 1:
                    return ResourceStrings.instance.getString(R.string.instrumentType_forex);
                case 3:
                    return ResourceStrings.instance.getString(R.string.instrumentType_futures);
                case 4:
                    return ResourceStrings.instance.getString(R.string.instrumentType_options);
                case 7:
                    // Ordinal 7 gives the generic CFD label when isLong is true, and the
                    // future-CFD label otherwise.
                    return ResourceStrings.instance.getString(isLong ? R.string.instrumentType_cfd : R.string.instrumentType_future_cfd);
                case 5:
                    // Ordinal 5 follows the same rule, but the false case gives the equity-CFD
                    // label instead.
                    return ResourceStrings.instance.getString(isLong ? R.string.instrumentType_cfd : R.string.instrumentType_equitie_cfd);
                case 6:
                    return ResourceStrings.instance.getString(R.string.instrumentType_forward);
                case 8:
                    return ResourceStrings.instance.getString(R.string.instrumentType_indices);
                case 11:
                    return ResourceStrings.instance.getString(R.string.instrumentType_spreadbet);
                case 10:
                    return ResourceStrings.instance.getString(R.string.instrumentType_crypto);
                case 15:
                    // Ordinal 15 depends on the live AppSettings flag: when merging spot into
                    // futures is on, it shows the futures label, so two ordinals share one text.
                    return AppSettings.INSTANCE.isMergeSpotToFutures() ? ResourceStrings.instance.getString(R.string.instrumentType_futures) : ResourceStrings.instance.getString(R.string.instrumentType_spot);
                case 12:
                    return ResourceStrings.instance.getString(R.string.instrumentType_bond);
                case 14:
                    return ResourceStrings.instance.getString(R.string.instrumentType_t_bill);
                case 13:
                    return ResourceStrings.instance.getString(R.string.instrumentType_exchange_traded_fund);
                case 16:
                    return ResourceStrings.instance.getString(R.string.instrumentType_corporate);
                default:
                    // Unlisted ordinals give "-" rather than an empty string, unlike most other
                    // methods here.
                    return "-";
            }
        }

        public final String getOrderStatusName(OrderStatus orderStatus) {
            // A null status fails here, before the switch.
            Intrinsics.checkNotNullParameter(orderStatus, "orderStatus");
            switch (orderStatus) {
                case STATUS_NEW:
                    return ResourceStrings.instance.getString(R.string.Event_new);
                case STATUS_WAITING_MARKET:
                    return ResourceStrings.instance.getString(R.string.Event_waiting_market);
                case STATUS_ACCEPTED:
                    return ResourceStrings.instance.getString(R.string.Event_accepted);
                case STATUS_FILLED:
                    return ResourceStrings.instance.getString(R.string.Event_Filled);
                case STATUS_CANCELED:
                    return ResourceStrings.instance.getString(R.string.Event_canceled);
                case STATUS_REMOVED:
                    return ResourceStrings.instance.getString(R.string.Event_removed);
                case STATUS_PART_FILLED:
                    return ResourceStrings.instance.getString(R.string.Event_partialFilled);
                case STATUS_REPLACED:
                    return ResourceStrings.instance.getString(R.string.Event_replaced);
                case STATUS_RESTATED:
                    return ResourceStrings.instance.getString(R.string.Event_restated);
                case STATUS_PENDING_NEW:
                    return ResourceStrings.instance.getString(R.string.Event_pending_new);
                case STATUS_PENDING_REPLACE:
                    return ResourceStrings.instance.getString(R.string.Event_pending_replace);
                case STATUS_PENDING_CANCEL:
                    return ResourceStrings.instance.getString(R.string.Event_pending_cancel);
                case STATUS_PENDING_EXECUTION:
                    return ResourceStrings.instance.getString(R.string.Event_pending_execution);
                case STATUS_NONE:
                    return ResourceStrings.instance.getString(R.string.Event_none);
                case STATUS_CONFIRMED_CANCEL:
                    return ResourceStrings.instance.getString(R.string.Event_confirmed_cancel);
                case STATUS_CONFIRMED_EXECUTION:
                    return ResourceStrings.instance.getString(R.string.Event_confirmed_execution);
                case STATUS_CONFIRMED_REPLACE:
                    return ResourceStrings.instance.getString(R.string.Event_confirmed_replace);
                case STATUS_CONFIRMED_NEW:
                    return ResourceStrings.instance.getString(R.string.Event_confirmed_new);
                case STATUS_REFUSED:
                    return ResourceStrings.instance.getString(R.string.Event_refused);
                case EXEC_TYPE_ACTIVATED:
                    return ResourceStrings.instance.getString(R.string.Event_activated);
                case STATUS_OFF_MARKET:
                    return ResourceStrings.instance.getString(R.string.Event_off_market);
                case STATUS_UNPLACED:
                    return ResourceStrings.instance.getString(R.string.Event_unplaced);
                default:
                    // Any OrderStatus constant without a case above yields an empty string.
                    return "";
            }
        }

        public final String getQuoteTypeName(OrderSide orderSide) {
            // A null side fails here, with the name "type" in the message.
            Intrinsics.checkNotNullParameter(orderSide, "type");
            switch (orderSide) {
                case ASK:
                    return ResourceStrings.instance.getString(R.string.ask);
                case BID:
                    return ResourceStrings.instance.getString(R.string.bid);
                default:
                    // Only ASK and BID have labels. Any other OrderSide constant throws
                    // NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
            }
        }

        public final String getProductTypeLabel(ProductType productType, InstrumentType instrumentType) {
            // Both arguments are checked for null, even though INTRADAY and the default branch
            // never read instrumentType.
            Intrinsics.checkNotNullParameter(productType, "productType");
            Intrinsics.checkNotNullParameter(instrumentType, "instrumentType");
            switch (productType) {
                case INTRADAY:
                    return ResourceStrings.instance.getString(R.string.product_type_intraday);
                case INTRADAY_DELIVERY:
                    // Joins two labels with a slash. For example, INTRADAY_DELIVERY with FUTURES
                    // gives the intraday text, then '/', then the carry-forward text. With
                    // equities, the second part is the delivery text.
                    return ResourceStrings.instance.getString(R.string.product_type_intraday) + '/' + getCarryForwardLabel(instrumentType);
                case DELIVERY:
                    // DELIVERY alone defers entirely to getCarryForwardLabel, so its text depends
                    // on the instrument type.
                    return getCarryForwardLabel(instrumentType);
                default:
                    // Every other ProductType constant shows the general product label.
                    return ResourceStrings.instance.getString(R.string.product_type_general);
            }
        }

        public final String getProductTypeLabel(ProductType productType, com.lorrerel.profinanceapi.b.format.AssetClass instrumentType) {
            // Converts the API asset class with InstrumentType.Companion.from, then uses the
            // overload above, so both overloads share one mapping.
            return getProductTypeLabel(productType, InstrumentType.Companion.from(instrumentType));
        }

        public final String getPanelIdName(ClientPanel clientPanel) {
            // A null panel fails here, before the switch.
            Intrinsics.checkNotNullParameter(clientPanel, "<this>");
            switch (clientPanel) {
                case SERVER_OTHER:
                    return ResourceStrings.instance.getString(R.string.panel_id_server_other);
                case SERVER_SERVER:
                    return ResourceStrings.instance.getString(R.string.panel_id_server_server);
                case SERVER_REST:
                    return ResourceStrings.instance.getString(R.string.panel_id_server_rest);
                case SERVER_CANCEL_ALL_ORDERS:
                    return ResourceStrings.instance.getString(R.string.panel_id_server_cancel_all_orders);
                case SERVER_CLOSE_ALL_POSITIONS:
                    return ResourceStrings.instance.getString(R.string.panel_id_server_close_all_positions);
                case WEB_OTHER:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_other);
                case WEB_CHART_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_chart_oe);
                case WEB_CHART_VISUAL:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_chart_visual);
                case WEB_CHART_VISUAL_TRADING_DC:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_chart_visual_trading_dc);
                case WEB_CHART_VISUAL_TRADING_СONTEXT_MENU:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_chart_visual_trading_сontext_menu);
                case WEB_MARKET_DEPTH:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_market_depth);
                case WEB_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_oe);
                case WEB_OPTION_MASTER:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_option_master);
                case WEB_ORDERS_PANEL_HOT_BUTTONS:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_orderspanel_hotbuttons);
                case WEB_ORDERS_PANEL_DC:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_orderspanel_dc);
                case WEB_ORDERS_PANEL_CM:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_orderspanel_cm);
                case WEB_POSITIONS_PANEL_HOT_BUTTONS:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_positionspanel_hotbuttons);
                case WEB_POSITIONS_PANEL_DC:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_positionspanel_dc);
                case WEB_POSITIONS_PANEL_CM:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_positionspanel_cm);
                case WEB_PORTFOLIO_MANAGER:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_portfolio_manager);
                case WEB_ALERT:
                    return ResourceStrings.instance.getString(R.string.panel_id_web_alert);
                case DESKTOP_OPTION_MASTER:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_option_master);
                case DESKTOP_OTHER:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_other);
                case DESKTOP_SDK:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_sdk);
                case DESKTOP_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_oe);
                case DESKTOP_MARKET_DEPTH:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_market_depth);
                case DESKTOP_CHART_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_chart_oe);
                case DESKTOP_CHART_VISUAL:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_chart_visual);
                case DESKTOP_SCALPER:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_scalper);
                case DESKTOP_HOT_BUTTON:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_hot_button);
                case DESKTOP_CHART_VISUAL_DB_CLICK:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_chart_visual_db_click);
                case DESKTOP_СONTEXT_MENU_CHART_VISUAL:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_сontext_menu_chart_visual);
                case DESKTOP_TRADING_SYSTEM_LIST:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_trading_system_list);
                case DESKTOP_MATRIX_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_matrix_oe);
                case DESKTOP_MAM_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_mam_oe);
                case DESKTOP_POSITIONS_PANEL_HOT_BTN:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_positions_panel_hot_btn);
                case DESKTOP_POSITIONS_PANEL_DB_CLICK:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_positions_panel_db_click);
                case DESKTOP_SUPER_DOM:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_super_dom);
                case DESKTOP_SUPER_DOM_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_super_dom_oe);
                case DESKTOP_CONTEXT_MENU_POSITIONS:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_context_menu_positions);
                case DESKTOP_ORDERS_PANEL_HOT_BTN:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_orders_panel_hot_btn);
                case DESKTOP_ORDERS_PANEL_DB_CLICK:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_orders_panel_db_click);
                case DESKTOP_СONTEXT_MENU_WORKING_ORDERS:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_сontext_menu_working_orders);
                case DESKTOP_MATRIX:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_matrix);
                case DESKTOP_TRADING_IDEA_CARD:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_trading_idea_card);
                case DESKTOP_SAVED_ORDERS:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_saved_orders);
                case DESKTOP_CUSTOM_COLUMN:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_custom_column);
                case DESKTOP_PORTFOLIO_MANAGER:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_portfolio_manager);
                case DESKTOP_ALERT:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_alert);
                case DESKTOP_TABLE_ALERT:
                    return ResourceStrings.instance.getString(R.string.panel_id_desktop_table_alert);
                case MAC_ALERT:
                    return ResourceStrings.instance.getString(R.string.panel_id_mac_alert);
                case MOB_CHART_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_chart_oe);
                case MOB_WL_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_wl_oe);
                case MOB_MARKET_DEPTH:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_market_depth);
                case MOB_ORDERS_HOT_BTN:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_orders_hot_btn);
                case MOB_POSITIONS_HOR_BTN:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_positions_hor_btn);
                case MOB_OPTIONS_PANEL:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_options_panel);
                case MOB_TAB_CHART_VISUAL_HOT_BTN:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_tab_chart_visual_hot_btn);
                case MOB_CANCEL_ALL_ORDERS:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_cancel_all_orders);
                case MOB_CLOSE_ALL_POSITIONS:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_close_all_positions);
                case MOB_OTHER:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_other);
                case MOB_PORTFOLIO_MANAGER:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_portfolio_manager);
                case MOB_ALERT_ANDROID:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_alert_android);
                case MOB_ALERT_IOS:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_alert_ios);
                case MOB_CHART_VISUAL_TRADING:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_chart_visual_trading);
                case MOB_TRADING_IDEAS:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_trading_ideas);
                case MOB_INV_CHART_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_inv_chart_oe);
                case MOB_INV_WATCHLIST_OPTION_OE:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_inv_watchlist_option_oe);
                case MOB_INV_SELL_ASSETS:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_inv_el_assets);
                case MOB_INV_POSITIONS_INCREASE:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_inv_positions_increase);
                case MOB_INV_CANCEL_ORDER:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_inv_cancel_order);
                case MOB_INV_CLOSE_POSITION:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_inv_close_position);
                case MOB_INV_TRADING_IDEAS:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_inv_trading_ideas);
                case MOB_INV_OTHER:
                    return ResourceStrings.instance.getString(R.string.panel_id_mob_inv_other);
                default:
                    // The switch lists each panel constant explicitly. Any constant added to
                    // ClientPanel without a case here throws at runtime instead of showing a
                    // fallback.
                    throw new NoWhenBranchMatchedException();
            }
        }

        public final String getBuySellName(int i) {
            // Same mapping as getOrderSideName: 0 is buy, 1 is sell, and anything else yields an
            // empty string.
            return i != 0 ? i != 1 ? "" : ResourceStrings.instance.getString(R.string.oe_sell) : ResourceStrings.instance.getString(R.string.oe_buy);
        }

        public final String getTimeInForceName(int i) {
            // Codes 1 to 7 and 9 have labels. Code 8, 0 and any other value give "-".
            switch (i) {
                case 1:
                    return ResourceStrings.instance.getString(R.string.tif_day);
                case 2:
                    return ResourceStrings.instance.getString(R.string.tif_gtc);
                case 3:
                    return ResourceStrings.instance.getString(R.string.tif_ioc);
                case 4:
                    return ResourceStrings.instance.getString(R.string.tif_gtd);
                case 5:
                    return ResourceStrings.instance.getString(R.string.tif_fok);
                case 6:
                    return ResourceStrings.instance.getString(R.string.tif_moo);
                case 7:
                    return ResourceStrings.instance.getString(R.string.tif_moc);
                case 9:
                    return ResourceStrings.instance.getString(R.string.tif_gts);
                default:
                    return "-";
            }
        }

        public final String getAccountOperationTypeName(int i) {
            // Spreads the account-operation codes over nested switches. Each nested default passes
            // an unmatched code to the next range: first 1–10 and 102, 103, 106, then 12–19, then
            // 21–34, then 40–47, and finally 88 and 90–98. Every branch returns, so control never
            // falls out of one block into a later case.
            switch (i) {
                case 1:
                    return ResourceStrings.instance.getString(R.string.event_acc_op_trading);
                case 2:
                    return ResourceStrings.instance.getString(R.string.event_acc_op_deposit);
                case 3:
                    return ResourceStrings.instance.getString(R.string.event_acc_op_withdrawal);
                case 4:
                    return ResourceStrings.instance.getString(R.string.event_acc_op_brokerage);
                case 5:
                    return ResourceStrings.instance.getString(R.string.event_acc_op_swap);
                case 6:
                    return ResourceStrings.instance.getString(R.string.event_acc_op_min_fee_adj_equity);
                case 7:
                    return ResourceStrings.instance.getString(R.string.event_acc_op_blocking);
                case 8:
                    return ResourceStrings.instance.getString(R.string.event_acc_op_unblocking);
                case 9:
                    return ResourceStrings.instance.getString(R.string.acc_op_manufactured_dividends);
                case 10:
                    return ResourceStrings.instance.getString(R.string.event_acc_op_interest);
                default:
                    // Reached for every code the outer switch did not match. For example, 13 lands
                    // here and gives the dividend label.
                    switch (i) {
                        case 12:
                            return ResourceStrings.instance.getString(R.string.event_acc_op_adjustment);
                        case 13:
                            return ResourceStrings.instance.getString(R.string.event_acc_op_dividend);
                        case 14:
                            return ResourceStrings.instance.getString(R.string.event_acc_op_stock);
                        case 15:
                            return ResourceStrings.instance.getString(R.string.accrued_interest);
                        case 16:
                            return ResourceStrings.instance.getString(R.string.event_acc_op_subscribe);
                        case 17:
                            return ResourceStrings.instance.getString(R.string.event_acc_op_transfer);
                        case 18:
                            return ResourceStrings.instance.getString(R.string.event_acc_op_spread);
                        case 19:
                            return ResourceStrings.instance.getString(R.string.event_acc_op_credit);
                        default:
                            // Reached only after 12–19 failed. For example, 25 gives the
                            // value-added-tax label.
                            switch (i) {
                                case 21:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_premium);
                                case 22:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_delivered_forward);
                                case 23:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_fund_transfer);
                                case 24:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_dwt);
                                case 25:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_value_added_tax);
                                case 26:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_exchange);
                                case 27:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_securities_transfer_tax);
                                case 28:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_settlement_fee);
                                case 29:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_investor_protection_levy);
                                case 30:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_delivery);
                                case 31:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_add_liquidity_rebate);
                                case 32:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_remove_liquidity_rebate);
                                case 33:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_withdrawal_fee);
                                case 34:
                                    return ResourceStrings.instance.getString(R.string.event_acc_op_markup);
                                default:
                                    // Reached only after 21–34 failed. For example, 44 gives the
                                    // delayed-data charging label.
                                    switch (i) {
                                        case 40:
                                            return ResourceStrings.instance.getString(R.string.event_acc_op_clearing_vm_transfer);
                                        case 41:
                                            return ResourceStrings.instance.getString(R.string.event_acc_op_level_1_charging);
                                        case 42:
                                            return ResourceStrings.instance.getString(R.string.event_acc_op_level_2_charging);
                                        case 43:
                                            return ResourceStrings.instance.getString(R.string.event_acc_op_level_3_charging);
                                        case 44:
                                            return ResourceStrings.instance.getString(R.string.event_acc_op_delayed_data_charging);
                                        case 45:
                                            return ResourceStrings.instance.getString(R.string.event_acc_op_news_charging);
                                        case 46:
                                            return ResourceStrings.instance.getString(R.string.event_acc_op_mam_performance_fee);
                                        case 47:
                                            return ResourceStrings.instance.getString(R.string.event_acc_op_mam_management_fee);
                                        default:
                                            // The innermost range. Its default label sits between
                                            // cases, which Java allows, so 90–98 still match their
                                            // own cases.
                                            switch (i) {
                                                case 88:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_interest_on_cash);
                                                default:
                                                    // The fallback for every unmapped code, for example
                                                    // 0, 11, 20, 35–39, 48–87, 89, 99–101, 104, 105 or
                                                    // above 106. It appends a space and the raw number,
                                                    // so code 11 shows the unknown-type text followed by
                                                    // " 11".
                                                    return ResourceStrings.instance.getString(R.string.event_unknown_account_operation_type) + ' ' + i;
                                                case 90:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_interest_on_margin_available);
                                                case 91:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_interest_on_margin_available_and_unsettled_cash);
                                                case 92:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_interest_on_available_funds);
                                                case 93:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_interest_on_available_funds_and_unsettled_cash);
                                                case 94:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_open_option_premium);
                                                case 95:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_close_option_premium);
                                                case 96:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_transfer_fee);
                                                case 97:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_fixed_fee);
                                                case 98:
                                                    return ResourceStrings.instance.getString(R.string.acc_op_custody);
                                            }
                                    }
                            }
                    }
                // This label belongs to the outermost switch, so code 106 matches it directly even
                // though it appears after the default block. It shares the funding string with
                // getAccountOperationName.
                case 106:
                    return ResourceStrings.instance.getString(R.string.account_statement_funding);
                case 102:
                    // Codes 102 and 103 are likewise matched by the outer switch, not by any
                    // nested one.
                    return ResourceStrings.instance.getString(R.string.acc_op_accrued_dividends);
                case 103:
                    return ResourceStrings.instance.getString(R.string.acc_op_fee_dividends_tax);
            }
        }

        public final String getOrderSideName(int i) {
            // 0 gives the buy string and 1 the sell string. Any other value gives an empty string.
            return i != 0 ? i != 1 ? "" : ResourceStrings.instance.getString(R.string.oe_sell) : ResourceStrings.instance.getString(R.string.oe_buy);
        }

        public final String getPositionSideName(int i) {
            // Position sides use the long and short labels: 0 is long, 1 is short, and anything
            // else yields an empty string.
            return i != 0 ? i != 1 ? "" : ResourceStrings.instance.getString(R.string.pl_short) : ResourceStrings.instance.getString(R.string.pl_long);
        }

        /**
         * 0 is ticks and 1 is points. Any other value returns an empty string.
         */
        // The names the settings screen's list titles use.
        public final String getTifLabel(int i) {
            // Returns the time-in-force name, not an offset name, so 1 gives the tif_day string
            // and 0 gives "-".
            return getTimeInForceName(i);
        }

        public final String getOrderTypeLabel(int i, boolean z) {
            // Same result as getOrderTypeName for the same arguments, including the
            // logger-dependent alternate labels when z is true.
            return getOrderTypeName(i, z);
        }

        public final String getOffsetTypeLabel(int i) {
            // Same result as getOffsetTypeName.
            return getOffsetTypeName(i);
        }

        public final String getOffsetTypeName(int i) {
            // 0 gives the Ticks label and 1 the Points label. Any other value yields an empty
            // string.
            return i != 0 ? i != 1 ? "" : ResourceStrings.instance.getString(R.string.offset_type_Points) : ResourceStrings.instance.getString(R.string.offset_type_Ticks);
        }

        public final String getCorporateActionName(int i) {
            // Compares the code against CorporateActionType ordinals, so the mapping follows the
            // enum's declaration order. Only BONUS_ISSUE, STOCK_DIVIDENDS, SPIN_OFF and
            // RIGHTS_ISSUE produce text. NONE, CASH_DIVIDENDS, STOCK_SPLIT and any ordinal not in
            // the enum give an empty string.
            return i == CorporateActionType.NONE.ordinal() ? "" : i == CorporateActionType.BONUS_ISSUE.ordinal() ? ResourceStrings.instance.getString(R.string.pl_ca_bonus_issue) : i == CorporateActionType.CASH_DIVIDENDS.ordinal() ? "" : i == CorporateActionType.STOCK_DIVIDENDS.ordinal() ? ResourceStrings.instance.getString(R.string.pl_ca_stock_dividends) : i == CorporateActionType.STOCK_SPLIT.ordinal() ? "" : i == CorporateActionType.SPIN_OFF.ordinal() ? ResourceStrings.instance.getString(R.string.pl_ca_spin_off) : i != CorporateActionType.RIGHTS_ISSUE.ordinal() ? "" : ResourceStrings.instance.getString(R.string.pl_ca_rights_issue);
        }

        public final int getOrderTypeIconRes(int i) {
            // Uses the same codes as getOrderTypeName: 2 gets the stop icon and 3 the limit icon.
            // Every other code, including stop-limit 4, trailing 5 and unknown values, falls back
            // to the market icon.
            return i != 2 ? i != 3 ? R.drawable.ic_order_type_market : R.drawable.ic_order_type_limit : R.drawable.ic_order_type_stop;
        }

        public final int getOrderTypeTintRes(int i) {
            // Uses the same code split as the icon method. It reads the color from ThemeManager's
            // current color theme on each call, so a theme switch takes effect on the next call
            // without any caching here.
            return i != 2 ? i != 3 ? ThemeManager.instance.getColorTheme().getMarketOrderColor() : ThemeManager.instance.getColorTheme().getLimitOrderColor() : ThemeManager.instance.getColorTheme().getStopOrderColor();
        }
    }
}

/*
 * Lists the rows a trade detail view can show, each with its title string and the view ids of its
 * key and value cells. Companion.fromName turns a saved row name back into a constant. Some
 * constants share resources. SIDE_QUANTITY and QUANTITY use the same title and the same view ids.
 * TRADE_ID and EXTERNAL_TRADE_ID share only the title, and so do NET_PL and TOTAL_NET_PL.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Trade (fill) rows: title string and key and value view ids; fields a trade shares with an order take the order row's resources.
 */
public enum TradeField {
    /**
     * LEVERAGE takes the order-entry title and id_order_ ids, like most rows here; the id_trade_
     * ids appear only on trade-specific rows such as VOLUME and EXECUTION_FEE.
     */
    LEVERAGE(R.string.oe_leverage,
            R.id.id_order_leverage_key,
            R.id.id_order_leverage_value),

    VOLUME(R.string.tl_volume,
            R.id.id_trade_volume_key,
            R.id.id_trade_volume_value),

    /**
     * Shares its title and both view ids with QUANTITY, so the two rows cannot be told apart by
     * their resources; only the constant itself differs.
     */
    SIDE_QUANTITY(R.string.ol_quantity,
            R.id.id_order_quantity_key,
            R.id.id_order_quantity_value),

    DESCRIPTION(R.string.ol_description,
            R.id.id_order_description_key,
            R.id.id_order_description_value),

    ACCOUNT_NAME(R.string.ol_acc,
            R.id.id_order_account_name_key,
            R.id.id_order_account_name_value),

    /**
     * EXPOSURE takes its title and ids from the position rows (pl_, id_position_), not from the
     * order or trade ones.
     */
    EXPOSURE(R.string.pl_exposure,
            R.id.id_position_exposure_key,
            R.id.id_position_exposure_value),

    DATE(R.string.ol_date,
            R.id.id_order_date_key,
            R.id.id_order_date_value),

    EXECUTION_FEE(R.string.tl_execution_fee,
            R.id.id_trade_execution_fee_key,
            R.id.id_trade_execution_fee_value),

    PRICE(R.string.oe_price,
            R.id.id_order_price_key,
            R.id.id_order_price_value),

    BOUGHT(R.string.ol_bought,
            R.id.id_order_bought_key,
            R.id.id_order_bought_value),

    SOLD(R.string.ol_sold,
            R.id.id_order_sold_key,
            R.id.id_order_sold_value),

    /**
     * Same title as EXTERNAL_TRADE_ID but its own view ids, so the two cells stay separate while
     * their labels read the same.
     */
    TRADE_ID(R.string.tl_trade_id,
            R.id.id_trade_trade_id_key,
            R.id.id_trade_trade_id_value),

    /**
     * Titled like TOTAL_NET_PL; the two differ only by their view ids.
     */
    NET_PL(R.string.net_pl,
            R.id.id_trade_net_pl_key,
            R.id.id_trade_net_pl_value),

    NET_PROFIT(R.string.ol_profit,
            R.id.id_trade_net_profit_key,
            R.id.id_trade_net_profit_value),

    QUANTITY(R.string.ol_quantity,
            R.id.id_order_quantity_key,
            R.id.id_order_quantity_value),

    FULL_SYMBOL_NAME(R.string.ol_symbol,
            R.id.id_order_symbol_key,
            R.id.id_order_symbol_value),

    ORDER_TYPE(R.string.ol_order_type,
            R.id.id_order_type_key,
            R.id.id_order_type_value),

    PRODUCT_TYPE(R.string.ol_product_type,
            R.id.id_order_product_type_key,
            R.id.id_order_product_type_value),

    EXTERNAL_ORDER_ID(R.string.ol_order_num,
            R.id.id_order_order_id_key,
            R.id.id_order_order_id_value),

    EXTERNAL_TRADE_ID(R.string.tl_trade_id,
            R.id.id_trade_external_trade_id_key,
            R.id.id_trade_external_trade_id_value),

    EXECUTION_VENUE(R.string.tl_execution_venue,
            R.id.id_trade_execution_venue_key,
            R.id.id_trade_execution_venue_value),

    TRADING_EXCHANGE(R.string.ol_trading_exchange,
            R.id.id_order_trading_exchange_key,
            R.id.id_order_trading_exchange_value),

    TOTAL_NET_PL(R.string.net_pl,
            R.id.id_trade_total_net_pl_key,
            R.id.id_trade_total_net_pl_value);

    public static final Companion Companion = new Companion(null);
    private final int strResId;
    /**
     * View ids (R.id) of the row's label and value cells; strResId only supplies the title text.
     */
    private final int keyResId;
    private final int valueResId;

    TradeField(int strResId, int keyResId, int valueResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
    }

    public final int getStrResId() {
        return this.strResId;
    }

    public final int getKeyResId() {
        return this.keyResId;
    }

    public final int getValueResId() {
        return this.valueResId;
    }

    /**
     * Companion object holder, reached as TradeField.Companion; the marker constructor only
     * forwards to the private one.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Exact, case-sensitive match on the constant name; null when nothing matches.
         */
        public final TradeField fromName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Constant names are unique, so at most one of the 23 matches. A lookup by name can
            // separate SIDE_QUANTITY from QUANTITY, which no resource id can.
            for (TradeField field : TradeField.values()) {
                if (Intrinsics.areEqual(field.name(), name)) {
                    return field;
                }
            }
            return null;
        }
    }
}

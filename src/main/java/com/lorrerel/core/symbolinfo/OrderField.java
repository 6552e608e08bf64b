/*
 * Defines the order-detail rows, mapping each constant to a title string id and the key and value
 * view ids of its row. Some constants are exact aliases that share every resource, while others
 * share only a title. Code that keys on view ids therefore cannot tell aliases apart and must use
 * the constant. Companion.fromName turns an exact constant name back into a constant, or returns
 * null.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum OrderField {

    /**
     * Uses the same title string as OrderEstimateField.LEVERAGE but binds to its own order view
     * ids.
     */
    LEVERAGE(R.string.oe_leverage,
            R.id.id_order_leverage_key,
            R.id.id_order_leverage_value),

    /**
     * SIDE_QUANTITY has exactly the same title and view ids as QUANTITY.
     */
    SIDE_QUANTITY(R.string.ol_quantity,
            R.id.id_order_quantity_key,
            R.id.id_order_quantity_value),

    DESCRIPTION(R.string.ol_description,
            R.id.id_order_description_key,
            R.id.id_order_description_value),

    CURRENT_PRICE(R.string.ol_currentPrice,
            R.id.id_order_current_price_key,
            R.id.id_order_current_price_value),

    LAST_PRICE(R.string.ol_lastPrice,
            R.id.id_order_last_price_key,
            R.id.id_order_last_price_value),

    TIF(R.string.ol_tif,
            R.id.id_order_tif_key,
            R.id.id_order_tif_value),

    PRICE(R.string.oe_price,
            R.id.id_order_price_key,
            R.id.id_order_price_value),

    /**
     * Has the same title and view ids as PRICE.
     */
    MARKET_LIMIT_PRICE(R.string.oe_price,
            R.id.id_order_price_key,
            R.id.id_order_price_value),

    /**
     * STOP_LIMIT_PRICE and STOP_PRICE share the ol_stopPrice title but have separate view ids.
     */
    STOP_LIMIT_PRICE(R.string.ol_stopPrice,
            R.id.id_order_stop_limit_price_key,
            R.id.id_order_stop_limit_price_value),

    STOP_PRICE(R.string.ol_stopPrice,
            R.id.id_order_stop_price_key,
            R.id.id_order_stop_price_value),

    BOUND_TO(R.string.ol_boundto,
            R.id.id_order_bound_to_key,
            R.id.id_order_bound_to_value),

    SOLD(R.string.ol_sold,
            R.id.id_order_sold_key,
            R.id.id_order_sold_value),

    BOUGHT(R.string.ol_bought,
            R.id.id_order_bought_key,
            R.id.id_order_bought_value),

    MAM_GROUP_ID(R.string.ol_MAM_group_id,
            R.id.id_order_mam_group_id_key,
            R.id.id_order_mam_group_id_value),

    STOP_LOSS_PRICE(R.string.ol_stop_loss,
            R.id.id_order_stop_loss_price_key,
            R.id.id_order_stop_loss_price_value),

    TAKE_PROFIT_PRICE(R.string.ol_take_profit,
            R.id.id_order_take_profit_price_key,
            R.id.id_order_take_profit_price_value),

    REMAINING_QTY(R.string.ol_remaining_qty,
            R.id.id_order_remaining_qty_key,
            R.id.id_order_remaining_qty_value),

    ACCOUNT_NAME(R.string.ol_acc,
            R.id.id_order_account_name_key,
            R.id.id_order_account_name_value),

    ORDER_ID(R.string.ol_order_num,
            R.id.id_order_order_id_key,
            R.id.id_order_order_id_value),

    /**
     * Has the same title and view ids as ORDER_ID, so both id kinds bind to the same views.
     */
    EXTERNAL_ORDER_ID(R.string.ol_order_num,
            R.id.id_order_order_id_key,
            R.id.id_order_order_id_value),

    ORDER_STATUS(R.string.ol_order_status,
            R.id.id_order_order_status_key,
            R.id.id_order_order_status_value),

    DATE(R.string.ol_date,
            R.id.id_order_date_key,
            R.id.id_order_date_value),

    QUANTITY(R.string.ol_quantity,
            R.id.id_order_quantity_key,
            R.id.id_order_quantity_value),

    DISCLOSED_QUANTITY(R.string.ol_disclosed_quantity,
            R.id.id_order__disclosed_quantity_key,
            R.id.id_order_disclosed_quantity_value),

    ORDER_TYPE(R.string.ol_order_type,
            R.id.id_order_type_key,
            R.id.id_order_type_value),

    FULL_SYMBOL_NAME(R.string.ol_symbol,
            R.id.id_order_symbol_key,
            R.id.id_order_symbol_value),

    EXEC_TYPE(R.string.ol_exec_type,
            R.id.id_order_exec_type_key,
            R.id.id_order_exec_type_value),

    PRODUCT_TYPE(R.string.ol_product_type,
            R.id.id_order_product_type_key,
            R.id.id_order_product_type_value),

    TRADING_EXCHANGE(R.string.ol_trading_exchange,
            R.id.id_order_trading_exchange_key,
            R.id.id_order_trading_exchange_value),

    SIDE(R.string.ol_side,
            R.id.id_order_side_key,
            R.id.id_order_side_value),

    STOP_LOSS_LIMIT(R.string.ol_stop_loss_limit,
            R.id.id_order_stop_loss_limit_key,
            R.id.id_order_stop_loss_limit_value);




    public static final OrderCompanion Companion = new OrderCompanion(null);
    private final int keyResId;
    private final int strResId;
    private final int valueResId;

    public static final class OrderCompanion {
        private OrderCompanion() {}

        public OrderCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Case-sensitive linear scan over values(). Unknown names return null instead of throwing
         * as valueOf does, and a null name fails checkNotNullParameter.
         */
        public final OrderField fromName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            for (OrderField order : OrderField.values()) {
                if (Intrinsics.areEqual(order.name(), name)) {
                    return order;
                }
            }
            return null;
        }
    }

    /**
     * Argument order is title string, key view id, value view id; swapping the two id arguments in
     * a constant would bind its title and value to each other's views.
     */
    OrderField(
            int strResId,
            int keyResId,
            int valueResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
    }

    public final int getKeyResId() {
        return this.keyResId;
    }

    public final int getStrResId() {
        return this.strResId;
    }

    public final int getValueResId() {
        return this.valueResId;
    }
}

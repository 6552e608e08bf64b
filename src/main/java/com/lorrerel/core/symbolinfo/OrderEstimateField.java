/*
 * Describes the rows of an order estimate, giving each constant a title string id and the key and
 * value view ids the row binds to. Several constants share resources, so some rows reuse one pair
 * of views or one title text and differ only by the constant itself. The companion holds no lookup
 * methods, unlike the companions of the sibling field enums.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.velocity.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum OrderEstimateField {


    LEVERAGE(R.string.oe_leverage,
            R.id.investing_id_leverage_key,
            R.id.investing_id_leverage_value),

    /**
     * Shares its title with AVAILABLE_QTY but binds to separate key and value view ids.
     */
    ASSET_AVAILABLE_QTY(R.string.al_available_qty,
            R.id.id_asset_available_qty_key,
            R.id.id_asset_available_qty_value),

    AVAILABLE_QTY(R.string.al_available_qty,
            R.id.investing_id_available_qty_key,
            R.id.investing_id_available_qty_value),

    AVAILABLE_CASH(R.string.investing_avaliable_cash,
            R.id.investing_id_available_cash_key,
            R.id.investing_id_available_cash_value),

    AVAILABLE_SHARES(R.string.investing_available_shares,
            R.id.investing_id_available_shares_key,
            R.id.investing_id_available_shares_value),

    POTENTIAL_GAIN(R.string.investing_potential_gain,
            R.id.investing_id_potential_gain_key,
            R.id.investing_id_potential_gain_value),

    POTENTIAL_LOSS(R.string.investing_potential_loss,
            R.id.investing_id_potential_loss_key,
            R.id.investing_id_potential_loss_value),

    QUANTITY(R.string.investing_quantity,
            R.id.investing_id_quantity_key,
            R.id.investing_id_quantity_value),

    PRICE(R.string.investing_price,
            R.id.investing_id_price_key,
            R.id.investing_id_price_value),

    LAST_PRICE(R.string.ol_lastPrice,
            R.id.investing_id_last_price_key,
            R.id.investing_id_last_price_value),


    /**
     * MARKET_PRICE, LIMIT_PRICE and STOP_PRICE all reuse PRICE's key and value view ids, so they
     * map to the same views as PRICE and differ only in title text.
     */
    MARKET_PRICE(R.string.investing_market_price,
            R.id.investing_id_price_key,
            R.id.investing_id_price_value),

    LIMIT_PRICE(R.string.investing_limit_price,
            R.id.investing_id_price_key,
            R.id.investing_id_price_value),

    STOP_PRICE(R.string.investing_stop_price,
            R.id.investing_id_price_key,
            R.id.investing_id_price_value),

    COMMENT(R.string.investing_comment,
            R.id.investing_id_comment_key,
            R.id.investing_id_comment_value),

    TYPE(R.string.investing_type,
            R.id.investing_id_type_key,
            R.id.investing_id_type_value),

    SIDE(R.string.investing_side,
            R.id.investing_id_side_key,
            R.id.investing_id_side_value),

    EST_SHARES(R.string.investing_est_shares,
            R.id.investing_id_est_shares_key,
            R.id.investing_id_est_shares_value),

    EST_COST(R.string.investing_est_cost,
            R.id.investing_id_est_cost_key,
            R.id.investing_id_est_cost_value),

    /**
     * Has resources identical to EST_COST; only the constant itself marks the approximate variant.
     */
    EST_COST_APPROXIMATELY(R.string.investing_est_cost,
            R.id.investing_id_est_cost_key,
            R.id.investing_id_est_cost_value),

    EST_FEES(R.string.investing_est_fees,
            R.id.investing_id_est_fees_key,
            R.id.investing_id_est_fees_value),

    /**
     * Pairs with EST_FEES the same way EST_COST_APPROXIMATELY pairs with EST_COST.
     */
    EST_FEES_APPROXIMATELY(R.string.investing_est_fees,
            R.id.investing_id_est_fees_key,
            R.id.investing_id_est_fees_value),

    COST(R.string.investing_cost,
            R.id.investing_id_cost_key,
            R.id.investing_id_cost_value),

    FEES(R.string.investing_fees,
            R.id.investing_id_fees_key,
            R.id.investing_id_fees_value),

    SHARES(R.string.investing_shares,
            R.id.investing_id_shares_key,
            R.id.investing_id_shares_value),

    TOTAL_COST(R.string.investing_total_cost,
            R.id.investing_id_total_cost_key,
            R.id.investing_id_total_cost_value),

    /**
     * Shows the exchange title but binds to COMMENT's key and value view ids.
     */
    EXCHANGE(R.string.al_exchange,
            R.id.investing_id_comment_key,
            R.id.investing_id_comment_value),

    INIT_MARGIN(R.string.margin_init_margin,
        R.id.investing_id_init_margin_key,
        R.id.investing_id_init_margin_value);

    public static final OrderEstimateCompanion Companion = new OrderEstimateCompanion(null);
    private final int keyResId;
    private final int strResId;
    private final int valueResId;

    public static final class OrderEstimateCompanion {
        private OrderEstimateCompanion() {}

        public OrderEstimateCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Argument order is title string, key view id, value view id.
     */
    OrderEstimateField(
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

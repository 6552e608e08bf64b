/*
 * Lists the columns a position can show, each tied to a title string resource and to the view ids
 * of its key and value cells. Several constants share resources: QUANTITY and SIDE_QUANTITY use
 * the same three, as do PRODUCT_TYPE and CURRENT_PRODUCT_TYPE, so their ids alone do not tell them
 * apart. TOTAL_NET_PL and TOTAL_GROSS_PL share only the title. The companion's fromName maps a
 * stored constant name back to its constant.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.velocity.R;

public enum ColumnType {
    LEVERAGE(R.string.oe_leverage, R.id.id_position_leverage_key, R.id.id_position_leverage_value),
    FULL_SYMBOL_NAME(R.string.pl_symbol, R.id.id_position_full_symbol_name_key, R.id.id_position_full_symbol_name_value),
    DESCRIPTION(R.string.pl_description, R.id.id_position_description_key, R.id.id_position_description_value),
    QUANTITY(R.string.pl_quantity, R.id.id_position_quantity_key, R.id.id_position_quantity_value),
    SIDE_QUANTITY(R.string.pl_quantity, R.id.id_position_quantity_key, R.id.id_position_quantity_value),
    NET_PL(R.string.pl_pnl, R.id.id_position_pl_key, R.id.id_position_pl_value),
    GROSS_PL(R.string.pl_gross_pnl, R.id.id_position_gross_pl_key, R.id.id_position_gross_pl_value),
    FEE(R.string.pl_comm, R.id.id_position_fee_key, R.id.id_position_fee_value),
    DATE_TIME(R.string.pl_date, R.id.id_position_date_time_key, R.id.id_position_date_time_value),
    CURRENT_PRICE(R.string.pl_current_price, R.id.id_position_current_price_key, R.id.id_position_current_price_value),
    LAST_PRICE(R.string.pl_last_price, R.id.id_position_last_price_key, R.id.id_position_last_price_value),
    OPEN_PRICE(R.string.pl_open_price, R.id.id_position_open_price_key, R.id.id_position_open_price_value),
    STOP_LOSS(R.string.pl_stoploss_full, R.id.id_position_stop_price_key, R.id.id_position_stop_price_value),
    STOP_LOSS_LIMIT(R.string.ol_stop_loss_limit, R.id.id_position_stop_loss_limit_price_key,
            R.id.id_position_stop_loss_limit_price_value),
    /**
     * fromName matches constant names exactly, so renaming a constant such as TAKE_PROFFIT changes
     * which stored names still resolve.
     */
    TAKE_PROFFIT(R.string.pl_takeprofit_full, R.id.id_position_take_proffit_key, R.id.id_position_take_proffit_value),
    POS_ID(R.string.pl_posid, R.id.id_position_pos_id_key, R.id.id_position_pos_id_value),
    SWAPS(R.string.pl_swaps, R.id.id_position_swaps_key, R.id.id_position_swaps_value),
    ACCOUNT(R.string.pl_account, R.id.id_position_account_key, R.id.id_position_account_value),
    MAM_GROUP_ID(R.string.pl_MAM_group_id, R.id.id_position_mam_group_id_key, R.id.id_position_mam_group_id_value),
    PRODUCT_TYPE(R.string.pl_product_type, R.id.id_position_product_type_key, R.id.id_position_product_type_value),
    TRADING_EXCHANGE(R.string.pl_trading_exchange, R.id.id_position_trading_exchange_key,
            R.id.id_position_trading_exchange_value),
    SIDE(R.string.pl_side, R.id.id_position_side_id_key, R.id.id_position_side_id_value),
    NET_PROFIT(R.string.ol_profit, R.id.id_position_profit_key, R.id.id_position_profit_volume),
    START_OF_DAY_QTY(R.string.pl_start_of_day_quantity, R.id.id_position_start_of_day_quantity_key,
            R.id.id_position_start_of_day_quantity_value),
    CURRENT_PRODUCT_TYPE(R.string.pl_product_type, R.id.id_position_product_type_key,
            R.id.id_position_product_type_value),
    EXPOSURE(R.string.pl_exposure, R.id.id_position_exposure_key, R.id.id_position_exposure_value),
    TOTAL_NET_PL(R.string.pl_total, R.id.id_position_total_pl_key, R.id.id_position_total_pl_value),
    TOTAL_GROSS_PL(R.string.pl_total, R.id.id_position_total_gross_pl_key, R.id.id_position_total_gross_pl_value);

    /**
     * Single holder for fromName, reached as ColumnType.Companion.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * strResId is a string resource used as the column title, while keyResId and valueResId are
     * view ids (R.id) for the key and value cells.
     */
    private final int strResId;
    private final int keyResId;
    private final int valueResId;

    ColumnType( int strResId,  int keyResId,  int valueResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
    }

    public final int getKeyResId() {
        return keyResId;
    }

    public final int getStrResId() {
        return strResId;
    }

    public final int getValueResId() {
        return valueResId;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its marker and only delegates to the private constructor; the enum passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans values() in declaration order and returns the constant whose name() equals name.
         * The comparison is case-sensitive: fromName("FEE") returns FEE, while fromName("fee")
         * returns null. A null name throws from the parameter check before the scan.
         */
        public final ColumnType fromName(String name) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");

            for (Object element : ColumnType.values()) {
                ColumnType it = (ColumnType) element;
                if (Intrinsics.areEqual(it.name(), name)) {
                    return it;
                }
            }


            // No match gives null rather than an exception, so callers must handle names that are
            // unknown or no longer present.
            return null;
        }
    }
}

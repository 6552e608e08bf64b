/*
 * Lists the commission rows that can be shown, tying each to a commission type, the string
 * resource for its title, and the view ids of its key and value views. Ten rows each carry their
 * own distinct CommissionType. TOTAL_FEE, SWAP_BUY and SWAP_SELL carry null, so getCommissionType
 * returns null for them. Rows are found by their constant name through the static Companion
 * lookup.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.commission.CommissionType;
import com.lorrerel.velocity.R;

public enum CommissionField {
    PER_LOT_VALUE(
            CommissionType.PERLOT,
            R.string.commission_fillPerLot,
            R.id.id_commission_per_lot_value_key,
            R.id.id_commission_per_lot_value_value
    ),
    PER_VOLUME_VALUE(
            CommissionType.PERCENT,
            R.string.commission_fillVolume,
            R.id.id_commission_per_volume_value_key,
            R.id.id_commission_per_volume_value_value
    ),
    PER_FILL_VALUE(
            CommissionType.PERFILL,
            R.string.commission_perFill,
            R.id.id_commission_per_fill_value_key,
            R.id.id_commission_per_fill_value_value
    ),
    PER_TRANSACTION(
            CommissionType.PERTRANSACTION,
            R.string.commission_perTransaction,
            R.id.id_commission_per_transaction_key,
            R.id.id_commission_per_transaction_value
    ),
    PER_PHONE_TRANSACTION_VALUE(
            CommissionType.PERPHONETRANSACTION,
            R.string.commission_perPhoneTransaction,
            R.id.id_commission_per_phone_transaction_value_key,
            R.id.id_commission_per_phone_transaction_value_value
    ),
    VAT_VALUE(
            CommissionType.VAT, R.string.commission_vat,
            R.id.id_commission_vat_value_key,
            R.id.id_commission_vat_value_value
    ),
    ORDER_VOLUME_VALUE(
            CommissionType.ORDER_VOLUME_PERCENT,
            R.string.commission_orderVolume,
            R.id.id_commission_order_volume_value_key,
            R.id.id_commission_order_volume_value_value
    ),
    VOLUME_WITH_MIN_PD_VALUE(
            CommissionType.PERCENT_WITH_MIN_PD,
            R.string.commission_volumeWithMinPD,
            R.id.id_commission_volume_with_min_pd_value_key,
            R.id.id_commission_volume_with_min_pd_value_value
    ),
    ORDER_PER_LOT_VALUE(
            CommissionType.ORDER_PERLOT,
            R.string.commission_orderPerLot,
            R.id.id_commission_order_per_lot_value_key,
            R.id.id_commission_order_per_lot_value_value
    ),
    OPTION_EXERCISE(
            CommissionType.OPTION_EXERCISE,
            R.string.commission_optionExercise,
            R.id.id_commission_option_exercise_key,
            R.id.id_commission_option_exercise_value
    ),
    /**
     * Has no CommissionType; this row and the two swap rows below hold null in that position.
     */
    TOTAL_FEE(
            null,
            R.string.commission_totalFee,
            R.id.id_commission_total_fee_key,
            R.id.id_commission_total_fee_value
    ),
    SWAP_BUY(
            null,
            R.string.commission_swap_buy,
            R.id.id_commission_swap_buy_key,
            R.id.id_commission_swap_buy_value
    ),
    SWAP_SELL(
            null,
            R.string.commission_swap_sell,
            R.id.id_commission_swap_sell_key,
            R.id.id_commission_swap_sell_value
    );
    

    /**
     * The single shared lookup instance; Lookup's constructor is private, so no other instance can
     * be made.
     */
    public static final Lookup Companion = new Lookup();
    private final CommissionType commissionType;
    private final int strResId;
    /**
     * View ids of the row's key and value views, which callers pair with the title from strResId.
     */
    private final int keyResId;
    private final int valueResId;

    CommissionField(CommissionType commissionType, int strResId, int keyResId, int
        valueResId) {
        this.commissionType = commissionType;
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
    }

    public final CommissionType getCommissionType() {
        return this.commissionType;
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

    public static final class Lookup {
        private Lookup() {
        }

        /**
         * Scans values() in declaration order, comparing name() exactly, so the match is
         * case-sensitive. Returns null when no constant has that name. A null name throws through
         * checkNotNullParameter instead of returning null.
         */
        public final CommissionField find(String name) {
            Intrinsics.checkNotNullParameter(name, "name");

            CommissionField[] values = CommissionField.values();

            int index = 0;

            for (int count = values.length; index < count; ++index) {
                CommissionField c = values[index];

                if (Intrinsics.areEqual(c.name(), name)) return c;
            }
            return null;
        }
    }
}

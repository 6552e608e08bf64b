/*
 * Lists the rows an account statement detail view can show, and ties each row to a title string
 * resource plus the view ids of its key and value views. AccountStatementMapper.buildField
 * switches on these constants, builds each row's value, and then uses the three ids to set the
 * title and bind the views. Companion.fromName maps a stored name string back to a constant.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.velocity.R;

public enum AccountStatementField {
    ACCOUNT(R.string.account_statement_account,
            R.id.id_account_statement_account_key, R.id.id_account_statement_account_value),
    INSTRUMENT_NAME(R.string.account_statement_instrument_name,
            R.id.id_account_statement_instrument_name_key, R.id.id_account_statement_instrument_name_value),
    OPERATION_TYPE(R.string.account_statement_operation_type,
            R.id.id_account_statement_operation_type_key, R.id.id_account_statement_operation_type_value),
    VALUE(R.string.account_statement_value,
            R.id.id_account_statement_value_key, R.id.id_account_statement_value_value),
    AMOUNT(R.string.account_statement_amount,
            R.id.id_account_statement_amount_key, R.id.id_account_statement_amount_value),
    SIDE(R.string.account_statement_side,
            R.id.id_account_statement_side_key, R.id.id_account_statement_side_value),
    /**
     * Shares its key and value view ids with DATE_RELATIVE, so both constants fill the same pair
     * of views and differ only in title string and in how buildField formats the date.
     */
    CREATE_DATE(R.string.account_statement_create_date,
            R.id.id_account_statement_date_key, R.id.id_account_statement_date_value),
    DATE_RELATIVE(R.string.account_statement_date,
            R.id.id_account_statement_date_key, R.id.id_account_statement_date_value),
    OPERATION_ID(R.string.account_statement_operation_id,
            R.id.id_account_statement_operation_id_key, R.id.id_account_statement_operation_id_value),
    OPEN_PRICE(R.string.account_statement_open_price,
            R.id.id_account_statement_open_price_key, R.id.id_account_statement_open_price_value),
    CLOSE_PRICE(R.string.account_statement_close_price,
            R.id.id_account_statement_close_price_key, R.id.id_account_statement_close_price_value),
    TRADE_OPENING_DATE(R.string.account_statement_trade_opening_date,
            R.id.id_account_statement_trade_opening_date_key, R.id.id_account_statement_trade_opening_date_value),
    QUANTITY(R.string.account_statement_quantity,
            R.id.id_account_statement_quantity_key, R.id.id_account_statement_quantity_value),
    VALUE_DATE(R.string.account_statement_value_date,
            R.id.id_account_statement_value_date_key, R.id.id_account_statement_value_date_value),
    FX_RATE(R.string.account_statement_fx_rate,
            R.id.id_account_statement_fx_rate_key, R.id.id_account_statement_fx_rate_value);


    /**
     * String resource for the row title; buildField resolves it through ResourceStrings and sets
     * it with InfoRow.setTitle.
     */
    private final int strResId;
    /**
     * View ids passed together to InfoRow.setViewIds, key first and value second.
     */
    private final int keyResId;
    private final int valueResId;

    AccountStatementField(int strResId, int keyResId, int valueResId) {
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
        private Companion(){

        }

        /**
         * Linear, case-sensitive scan against name(): "FX_RATE" returns FX_RATE, while "fx_rate",
         * any unknown name or null returns null, so callers must handle a null result.
         */
        public final AccountStatementField fromName(String name) {
            if(name == null) {
                return null;
            }

            AccountStatementField result = null;
            for(AccountStatementField field : values()) {
                if(field.name().equals(name)) {
                    result = field;
                    break;
                }
            }
            return result;
        }

    }

    /**
     * The private constructor makes this the only Companion instance, used as
     * AccountStatementField.Companion.fromName(...).
     */
    public static final Companion Companion = new Companion();
}

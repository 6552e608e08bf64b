/*
 * Lists the rows an asset detail view can show. Each constant carries a title string resource, the
 * view ids for its key and value views, and a default color theme attribute. Every constant is
 * declared through the three-argument constructor, so each one's default color is
 * R.attr.color_primary_text. Companion.fromName maps a stored name back to a constant.
 */
package com.lorrerel.core.symbolinfo;

import com.lorrerel.velocity.R;

public enum AssetField {
    DESCRIPTION(R.string.al_description,
            R.id.id_asset_description_key,
            R.id.id_asset_description_value),

    ASSET_NAME(R.string.al_name,
            R.id.id_asset_name_key,
            R.id.id_asset_name_value),

    DEF_SYMBOL(R.string.al_def_symbol,
            R.id.id_asset_def_symbol_key,
            R.id.id_asset_def_symbol_value),

    /**
     * Binds to the views whose ids are named for the trading exchange, which are separate from
     * SELL_EXCHANGE's views.
     */
    EXCHANGE(R.string.al_exchange,
            R.id.id_asset_trading_exchange_key,
            R.id.id_asset_trading_exchange_value),

    ACCOUNT(R.string.al_account,
            R.id.id_asset_account_key,
            R.id.id_asset_account_value),

    SOD_QTY(R.string.al_sod_qty,
            R.id.id_asset_sod_qty_key,
            R.id.id_asset_sod_qty_value),

    SOD_QTY_FOR_MA(R.string.al_sod_qty_for_ma,
            R.id.id_asset_sod_qty_for_ma_key,
            R.id.id_asset_sod_qty_for_ma_value),

    LIQ_RATE(R.string.al_liq_rate,
            R.id.id_asset_liq_rate_key,
            R.id.id_asset_liq_rate_value),

    INTRADAY_QTY(R.string.al_intraday_qty,
            R.id.id_asset_intraday_qty_key,
            R.id.id_asset_intraday_qty_value),

    AVAILABLE_QTY(R.string.al_available_qty,
            R.id.id_asset_available_qty_key,
            R.id.id_asset_available_qty_value),

    CURRENT_QTY(R.string.al_current_qty,
            R.id.id_asset_current_qty_key,
            R.id.id_asset_current_qty_value),

    CURRENT_PRICE(R.string.al_current_price,
            R.id.id_asset_current_price_key,
            R.id.id_asset_current_price_value),

    CURRENT_VALUE_FOR_SELL(R.string.al_current_value_for_sell,
            R.id.id_asset_current_value_for_sell_key,
            R.id.id_asset_current_value_for_sell_value),

    CURRENT_VALUE(R.string.al_current_value,
        R.id.id_asset_current_value_key,
        R.id.id_asset_current_value_value),

    LAST_PRICE(R.string.al_last_price,
            R.id.id_asset_last_price_key,
            R.id.id_asset_last_price_value),

    SELL_EXCHANGE(R.string.al_sell_exchange,
            R.id.id_asset_sell_exchange_key,
            R.id.id_asset_sell_exchange_value);

    private final int strResId;
    private final int keyResId;
    private final int valueResId;
    /**
     * Holds a theme attribute id (R.attr), not a resolved color, so readers must resolve it
     * against a theme before use.
     */
    private final int defaultColorResId;

    AssetField(int strResId, int keyResId, int valueResId, int defaultColorResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
        this.defaultColorResId = defaultColorResId;
    }

    /**
     * Supplies the primary text attribute as the default color; all constants currently use this
     * constructor.
     */
    AssetField(int strResId, int keyResId, int valueResId) {
        this(strResId, keyResId, valueResId, R.attr.color_primary_text);
    }

    public final int getDefaultColorResId() {
        return defaultColorResId;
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
         * Has no null guard, but name().equals(null) is false for every constant, so a null or
         * unknown name returns null, and matching is case-sensitive.
         */
        public final AssetField fromName(String name) {
            AssetField result = null;
            for(AssetField field : values()) {
                if(field.name().equals(name)) {
                    result = field;
                    break;
                }
            }
            return result;
        }

    }

    /**
     * The only instance, since the Companion constructor is private; called as
     * AssetField.Companion.fromName(...).
     */
    public static final Companion Companion = new Companion();
}

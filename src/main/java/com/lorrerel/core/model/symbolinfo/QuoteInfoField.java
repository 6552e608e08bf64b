package com.lorrerel.core.model.symbolinfo;

import com.lorrerel.velocity.R;

/**
 * The option master chart's info rows (AccountRepository builds one per field from the chart's
 * figures): title string, key and value view ids, and default value color attribute.
 */
public enum QuoteInfoField {
    PL(R.string.qi_pl, R.id.id_quote_pl_key, R.id.id_quote_pl_value, R.attr.color_primary_text),
    INTRINSIC_PL(R.string.qi_intrinsic_pl, R.id.id_quote_intrinsic_pl_key, R.id.id_quote_intrinsic_pl_value, R.attr.color_primary_text),
    WHAT_IF(R.string.qi_what_if, R.id.id_quote_what_if_key, R.id.id_quote_what_if_value, R.attr.color_primary_text),
    DELTA(R.string.qi_delta, R.id.id_quote_delta_key, R.id.id_quote_delta_value, R.attr.color_primary_text),
    GAMMA(R.string.qi_gamma, R.id.id_quote_gamma_key, R.id.id_quote_gamma_value, R.attr.color_primary_text),
    VEGA(R.string.qi_vega, R.id.id_quote_vega_key, R.id.id_quote_vega_value, R.attr.color_primary_text),
    THETA(R.string.qi_theta, R.id.id_quote_theta_key, R.id.id_quote_theta_value, R.attr.color_primary_text),
    RHO(R.string.qi_rho, R.id.id_quote_rho_key, R.id.id_quote_rho_value, R.attr.color_primary_text);

    private final int strResId;
    private final int keyResId;
    private final int valueResId;
    private final int defaultColorResId;

    QuoteInfoField(int strResId, int keyResId, int valueResId, int defaultColorResId) {
        this.strResId = strResId;
        this.keyResId = keyResId;
        this.valueResId = valueResId;
        this.defaultColorResId = defaultColorResId;
    }

    public final int getStrResId() {
        return strResId;
    }

    public final int getKeyResId() {
        return keyResId;
    }

    public final int getValueResId() {
        return valueResId;
    }

    public final int getDefaultColorResId() {
        return defaultColorResId;
    }

    /** The field named key (the names of the '|'-separated default list), or null. */
    public static QuoteInfoField fromKey(String key) {
        for (QuoteInfoField field : values()) {
            if (field.name().equals(key)) {
                return field;
            }
        }
        return null;
    }
}

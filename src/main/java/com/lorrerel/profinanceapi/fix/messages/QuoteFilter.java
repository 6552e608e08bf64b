/*
 * Wraps a group element of message type 731 that holds one margin tier. Every numeric getter goes
 * through margin(), which reads a field with a 0.0 fallback and returns a primitive double, so
 * callers cannot tell a stored zero from a missing field. hasOvernightMargin is the only check of
 * whether fields are present. The coefficient type is read as a byte and turned into an enum
 * constant by its ordinal.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 731.
 */
public final class QuoteFilter extends FieldElement {

    public QuoteFilter() {
        setMessageType(731);
    }

    @Override
    public FieldElement newInstance() {
        return new QuoteFilter();
    }

    /** A margin filter (one tier of an instrument's margin settings): its requirements in percent,
     * per lot (count) and as an amount, by day and overnight, buy and sell; and the long, middle and
     * short requirements of the tiered types. An absent value is 0. */
    private double margin(FieldId id) {
        return getUnnecessaryFieldValue(id, 0.0);
    }

    /**
     * The day and overnight getters split by side: those without "Sell" in the name read the
     * general fields, and the Sell ones read the sell-side fields.
     */
    public final double getDayPercent() {
        return margin(FieldId.FIELD_MARGIN_DAY_PERCENT);
    }

    public final double getDayCount() {
        return margin(FieldId.FIELD_MARGIN_DAY_COUNT);
    }

    public final double getDayAmount() {
        return margin(FieldId.FIELD_MARGIN_DAY_AMOUNT);
    }

    public final double getDaySellPercent() {
        return margin(FieldId.FIELD_MARGIN_DAY_SELL_PERCENT);
    }

    public final double getDaySellCount() {
        return margin(FieldId.FIELD_MARGIN_DAY_SELL_COUNT);
    }

    public final double getDaySellAmount() {
        return margin(FieldId.FIELD_MARGIN_DAY_SELL_AMOUNT);
    }

    public final double getOvernightPercent() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_PERCENT);
    }

    public final double getOvernightCount() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_COUNT);
    }

    public final double getOvernightAmount() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_AMOUNT);
    }

    public final double getOvernightSellPercent() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_SELL_PERCENT);
    }

    public final double getOvernightSellCount() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_SELL_COUNT);
    }

    public final double getOvernightSellAmount() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_SELL_AMOUNT);
    }

    /**
     * The tiered getters cover every combination of day or overnight, buy or sell, and long,
     * middle or short, and each falls back to 0.0 in the same way.
     */
    public final double getDayBuyLong() {
        return margin(FieldId.FIELD_MARGIN_DAY_BUY_LONG);
    }

    public final double getDayBuyMiddle() {
        return margin(FieldId.FIELD_MARGIN_DAY_BUY_MIDDLE);
    }

    public final double getDayBuyShort() {
        return margin(FieldId.FIELD_MARGIN_DAY_BUY_SHORT);
    }

    public final double getDaySellLong() {
        return margin(FieldId.FIELD_MARGIN_DAY_SELL_LONG);
    }

    public final double getDaySellMiddle() {
        return margin(FieldId.FIELD_MARGIN_DAY_SELL_MIDDLE);
    }

    public final double getDaySellShort() {
        return margin(FieldId.FIELD_MARGIN_DAY_SELL_SHORT);
    }

    public final double getOvernightBuyLong() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_BUY_LONG);
    }

    public final double getOvernightBuyMiddle() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_BUY_MIDDLE);
    }

    public final double getOvernightBuyShort() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_BUY_SHORT);
    }

    public final double getOvernightSellLong() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_SELL_LONG);
    }

    public final double getOvernightSellMiddle() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_SELL_MIDDLE);
    }

    public final double getOvernightSellShort() {
        return margin(FieldId.FIELD_MARGIN_OVERNIGHT_SELL_SHORT);
    }

    /** The filter carries overnight requirements of its own. */
    public final boolean hasOvernightMargin() {
        // Only the percent and amount fields are checked, so a tier that carries only an overnight
        // count reports false.
        return hasField(FieldId.FIELD_MARGIN_OVERNIGHT_PERCENT) || hasField(FieldId.FIELD_MARGIN_OVERNIGHT_AMOUNT);
    }

    public final com.lorrerel.profinanceapi.model.format.CustomCoeffType getCoeffType() {
        Byte type = getFieldValue(FieldId.FIELD_MARGIN_COEFF_TYPE);
        // Example: a stored byte of 2 gives values()[2], and an absent field gives values()[0]. A
        // byte that is negative or not below the number of constants throws
        // ArrayIndexOutOfBoundsException.
        return com.lorrerel.profinanceapi.model.format.CustomCoeffType.values()[type == null ? 0 : type];
    }

    public final double getCustomCoeff() {
        return margin(FieldId.FIELD_MARGIN_CUSTOM_COEFF);
    }

    /** The tier applies over the weekend. */
    public final boolean isWeekend() {
        // An absent weekend field reads as false.
        return getUnnecessaryFieldValue(FieldId.FIELD_MARGIN_WEEKEND, false);
    }
}

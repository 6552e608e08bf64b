/*
 * Group element of type 91 describing one commission. Currency, asset, amount, comment, type and
 * flags are read from the element's fields on each call, while rates, rebates and the commission
 * type live in plain Java fields beside them.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.commission.CommissionType;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 91.
 */
public final class CommissionItem extends FieldElement {

    public CommissionItem() {
        setMessageType(91);
    }

    @Override
    public FieldElement newInstance() {
        return new CommissionItem();
    }

    private Iterable<CommissionRate> rates;

    public final Iterable<CommissionRate> getRates() {
        return rates;
    }

    public final Integer getCurrencyId() {
        return getFieldValue(FieldId.FIELD_CURRENCY_ID);
    }

    /**
     * Starts as an empty list, so getRebates returns a non-null list until setRebates replaces it,
     * possibly with null.
     */
    private java.util.List<RebateItem> rebates = new java.util.ArrayList<>();

    public final java.util.List<RebateItem> getRebates() {
        return rebates;
    }

    public final void setRebates(java.util.List<RebateItem> rebates) {
        this.rebates = rebates;
    }

    public final String getComment() {
        return getFieldValue(FieldId.FIELD_COMMENT);
    }

    public final Integer getAssetId() {
        return getFieldValue(FieldId.FIELD_ASSET_ID);
    }

    public final Double getAmount() {
        return getFieldValue(FieldId.FIELD_AMOUNT);
    }

    private CommissionType commissionType;

    public final CommissionType getCommissionType() {
        return commissionType;
    }

    /**
     * Converts whatever Number the type field holds to an Integer; a null field value gives null.
     */
    public final Integer getType() {
        Number type = getFieldValue(FieldId.FIELD_TYPE);
        return type == null ? null : type.intValue();
    }

    /** How the rates' amounts are meant (fixed or percentage): the flags field. */
    public final Byte getValueType() {
        return getFieldValue(FieldId.FIELD_FLAGS);
    }
}

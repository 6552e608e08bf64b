package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 14: an account's risk plan, the limits record the account record names
 * (FIELD_RISK_PLAN_ID, Account.limitsId). One element of type PRODUCT for each product type the plan
 * allows (FIELD_PRODUCT_TYPE, FIELD_MARGIN_TYPE), each with its leverage tiers (LeverageMessage, 120).
 */
public final class Message14 extends Message {
    public static final int PRODUCT = 14;

    public Message14() {
        setMessageType(14);
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }
}

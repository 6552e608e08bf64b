/*
 * Builds a type-670 request with an account id, an amount, an operation type, a basis text and a
 * currency id, each stored as a field value; nothing is read back here.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.math.BigDecimal;

/**
 * Request message, code 670; its fields travel as described on FieldId.
 */
public final class WithdrawalRequest extends Request {

    public WithdrawalRequest() {
        setMessageType(670);
    }

    public final void setAccountId(int value) {
        setFieldValue(FieldId.FIELD_ACCOUNT_ID, value);
    }

    /**
     * The BigDecimal is passed on as it is, keeping its exact decimal digits at this step.
     */
    public final void setAmount(BigDecimal value) {
        setFieldValue(FieldId.FIELD_AMOUNT, value);
    }

    public final void setOperationType(int value) {
        setFieldValue(FieldId.FIELD_OPERATION_TYPE, value);
    }

    public final void setBasis(String value) {
        setFieldValue(FieldId.FIELD_BASIS, value);
    }

    public final void setCurrencyId(int value) {
        setFieldValue(FieldId.FIELD_CURRENCY_ID, value);
    }
}

/*
 * Message of type 120 that carries a leverage as a short field; getLeverage reads it back, and
 * newInstance makes a new empty message of the same type.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import kotlin.jvm.internal.Intrinsics;

public final class LeverageMessage extends FieldElement {
    public LeverageMessage() {
        setMessageType(120);
    }

    @Override // com.lorrerel.profinanceapi.protocol.fields.FieldElement
    public FieldElement newInstance() {
        return new LeverageMessage();
    }

    public final short getLeverage() {
        // An absent field makes the null check throw before the cast, so callers get an exception
        // rather than zero.
        Object value = getFieldValue(FieldId.FIELD_LEVERAGE_SHORT);
        Intrinsics.checkNotNullExpressionValue(value, "getFieldValue(PFixField.FIELD_LEVERAGE_SHORT)");
        return ((Number) value).shortValue();
    }
}

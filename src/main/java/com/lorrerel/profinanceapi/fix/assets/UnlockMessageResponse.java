/*
 * Typed view over a code-439 reply whose only accessor reports whether trading is allowed.
 */
package com.lorrerel.profinanceapi.fix.assets;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 439.
 */
public final class UnlockMessageResponse extends Message {

    public UnlockMessageResponse() {
        setMessageType(439);
    }

    /**
     * Gives false when the trade-allowed field carries no value.
     */
    public final boolean isTradeAllowed() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TRADE_ALLOWED, false);
    }
}

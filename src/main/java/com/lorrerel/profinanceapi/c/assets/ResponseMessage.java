/*
 * A type-84 reply built on Request, so it also carries the request id. Its getters fall back to 0
 * for a missing level key, rule code or rule flags, while rule data is returned as stored, with no
 * default.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Reply (code 84) to a request with the same request id; for a quote subscription it carries the level and its rule.
 */
public final class ResponseMessage extends Request {
    public ResponseMessage() {
        setMessageType(84);
    }



    public final byte getLevelKey() {
        // The stored value is read as any Number and narrowed to a byte, so 300 would come back as
        // 44; an absent field gives 0.
        return getUnnecessaryFieldValue(FieldId.FIELD_LEVEL_KEY, (Number) 0).byteValue();
    }

    public final void setLevelKey(byte value) {
        setFieldValue(FieldId.FIELD_LEVEL_KEY, value);
    }

    public final int getRuleCode() {
        return getUnnecessaryFieldValue(FieldId.FIELD_RULE_CODE, (Number) 0).intValue();
    }

    public final void setRuleCode(int value) {
        setFieldValue(FieldId.FIELD_RULE_CODE, value);
    }

    public final int getRuleFlags() {
        return getUnnecessaryFieldValue(FieldId.FIELD_RULE_FLAGS, (Number) 0).intValue();
    }

    public final void setRuleFlags(int value) {
        setFieldValue(FieldId.FIELD_RULE_FLAGS, value);
    }

    public final String getRuleData() {
        return getFieldValue(FieldId.FIELD_RULE_DATA);
    }

    public final void setRuleData(String value) {
        setFieldValue(FieldId.FIELD_RULE_DATA, value);
    }
}

/*
 * Typed view over a code-413 message: the constructor stamps the type, id and name are read from
 * the message's id and name fields, and the rule items sit in a separate list field.
 */
package com.lorrerel.profinanceapi.fix.assets;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.fix.messages.RuleItem;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Protocol message, code 413.
 */
public final class CommissionRuleMessage extends Message {

    public CommissionRuleMessage() {
        setMessageType(413);
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    private List<RuleItem> items;

    public final List<RuleItem> getItems() {
        return items;
    }
}

package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.BeanParam;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.ArrayList;
import java.util.List;

/**
 * Quote subscription request: BeanParam elements, each a symbol and a level; status 0 subscribes, 1 unsubscribes. Answered by a ResponseMessage with the request id, then QuoteMessage updates.
 */
public final class BeansRequest extends Request {
    public BeansRequest() {
        setMessageType(604);
    }



    public final byte getStatus() {
        return getUnnecessaryFieldValue(FieldId.FIELD_STATUS, (Number) 0).byteValue();
    }

    public final void setStatus(byte value) {
        setFieldValue(FieldId.FIELD_STATUS, value);
    }

    public final List<BeanParam> getParams() {
        List<BeanParam> params = getGroups(763);
        return params != null ? params : new ArrayList<>();
    }

    public final List<BeanParam> getItems() {
        return getParams();
    }
}

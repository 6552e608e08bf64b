package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.HistoryItem;
import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import java.util.ArrayList;
import java.util.List;

/**
 * Protocol message, code 404: the reply to a quote history request (its bars as elements 103),
 * matched to the request by its request id.
 */
public final class Message404 extends Request {

    public Message404() {
        setMessageType(404);
    }

    /** The reply's bars (its elements 103, each at its time), or null when it holds none. */
    public final List<HistoryItem> getBars() {
        List<HistoryItem> bars = null;
        for (FieldElement element : getGroups()) {
            if (element.getMessageType() == 103) {
                HistoryItem bar = new HistoryItem();
                bar.copyFrom(element);
                bar.setTime(element.getFieldValue(FieldId.FIELD_TIME));
                if (bars == null) bars = new ArrayList<>();
                bars.add(bar);
            }
        }
        return bars;
    }
}

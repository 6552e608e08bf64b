package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.HistoryItem;
import com.lorrerel.profinanceapi.c.assets.Request;

import java.util.List;

/**
 * Protocol message, code 404: the reply to a quote history request (its bars as elements 103),
 * matched to the request by its request id.
 */
public final class Message404 extends Request {

    public Message404() {
        setMessageType(404);
    }

    /** The reply's bars (its elements 103), or null when it holds none. */
    public final List<HistoryItem> getBars() {
        return getGroups(103);
    }
}

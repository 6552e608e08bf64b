package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.c.assets.Request;

/**
 * Protocol message, code 404: the reply to a quote history request (its bars as elements 103),
 * matched to the request by its request id.
 */
public final class Message404 extends Request {

    public Message404() {
        setMessageType(404);
    }
}

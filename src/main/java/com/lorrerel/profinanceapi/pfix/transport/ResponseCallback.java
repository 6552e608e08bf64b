package com.lorrerel.profinanceapi.pfix.transport;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;

/**
 * Receives the messages of a handler that was given one instead of the dispatcher.
 */
public interface ResponseCallback {
    void onResponse(Message response, DataHandler sender);
}

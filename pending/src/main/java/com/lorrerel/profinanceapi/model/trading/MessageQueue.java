package com.lorrerel.profinanceapi.model.trading;

/**
 * MessageQueue.
 */
public final class MessageQueue {

    private String token;

    public final void setToken(String token) {
        this.token = token;
    }
}

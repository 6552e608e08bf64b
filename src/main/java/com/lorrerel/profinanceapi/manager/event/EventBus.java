package com.lorrerel.profinanceapi.manager.event;

/**
 * Receives the events the protocol layer raises (connection state, data changes); the app
 * supplies it through ServerApi.init.
 */
public interface EventBus {
    void onEvent(Object event);

    default void post(Object event) {
        onEvent(event);
    }
}

package com.lorrerel.profinanceapi.manager.event;

/**
 * EventBus.
 */
public interface EventBus {

}

package com.lorrerel.profinanceapi.core.events;

/**
 * OrderFilledEvent.
 */
public final class OrderFilledEvent {

}

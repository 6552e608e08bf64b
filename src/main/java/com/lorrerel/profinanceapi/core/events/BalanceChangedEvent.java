package com.lorrerel.profinanceapi.core.events;

/**
 * BalanceChangedEvent.
 */
public final class BalanceChangedEvent {

}

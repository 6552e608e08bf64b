package com.lorrerel.profinanceapi.core.events;

/**
 * TradeEvent.
 */
public final class TradeEvent {

}

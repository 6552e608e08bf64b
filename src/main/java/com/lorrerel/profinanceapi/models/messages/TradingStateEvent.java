package com.lorrerel.profinanceapi.models.messages;

/** Posted when broker messages wait for their dialog: the open screen shows them. */
public final class TradingStateEvent {
}

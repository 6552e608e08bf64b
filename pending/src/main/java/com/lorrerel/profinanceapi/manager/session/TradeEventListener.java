package com.lorrerel.profinanceapi.manager.session;

/**
 * TradeEventListener.
 */
public final class TradeEventListener {

}

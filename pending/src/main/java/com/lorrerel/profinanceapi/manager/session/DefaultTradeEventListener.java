package com.lorrerel.profinanceapi.manager.session;

/**
 * DefaultTradeEventListener.
 */
public final class DefaultTradeEventListener {

}

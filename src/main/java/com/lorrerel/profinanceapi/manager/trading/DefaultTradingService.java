package com.lorrerel.profinanceapi.manager.trading;

/**
 * The trading service used until the app supplies one.
 */
public final class DefaultTradingService implements TradingService {
}

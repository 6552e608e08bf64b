package com.lorrerel.profinanceapi.manager.trading;

/**
 * DefaultTradingService.
 */
public final class DefaultTradingService {

}

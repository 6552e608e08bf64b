package com.lorrerel.profinanceapi.manager.trading;

/**
 * TradingService.
 */
public final class TradingService {

}

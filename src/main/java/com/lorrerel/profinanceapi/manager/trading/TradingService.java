package com.lorrerel.profinanceapi.manager.trading;

import com.lorrerel.profinanceapi.listeners.BaseListener;

/**
 * A trading service the app may hand in through ServerApi.init.
 */
public interface TradingService extends BaseListener {
}

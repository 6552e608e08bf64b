package com.lorrerel.profinanceapi.core.repository;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.SubscriptionStatus;

/**
 * The user's answers to the trading systems (the sources of trading ideas).
 */
public final class TradingSystemRepository {

    /** The user accepted the system's risk disclosure: the system's ideas are subscribed. */
    public final void confirm(long tradingSystemId) {
        ServerApi.Instance.getRequestSender().sendSubscriptionStatus(tradingSystemId, SubscriptionStatus.SUBSCRIBED);
    }
}

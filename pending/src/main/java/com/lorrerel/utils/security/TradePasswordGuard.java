package com.lorrerel.utils.security;

import com.lorrerel.profinanceapi.ServerApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of two actions by the state of the trade session: the first while the session is
 * unlocked, the second (which asks for the trade password) while it is locked.
 */
public final class TradePasswordGuard {

    private TradePasswordGuard() {
    }

    public static void runProtected(Function0<Unit> whenUnlocked, Function0<Unit> whenLocked) {
        if (ServerApi.Instance.getExecutor().getTradeSession().isUnlocked()) {
            whenUnlocked.invoke();
        } else {
            whenLocked.invoke();
        }
    }
}

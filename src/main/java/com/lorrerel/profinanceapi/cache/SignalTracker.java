package com.lorrerel.profinanceapi.cache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SignalTracker: the trading signals the user has opened, so that an idea shows as read once its
 * screen was seen.
 */
public final class SignalTracker {
    private final Set<Long> viewed = ConcurrentHashMap.newKeySet();

    public final void markViewed(long signalId) {
        viewed.add(signalId);
    }

    public final boolean isViewed(long signalId) {
        return viewed.contains(signalId);
    }

    public final void clear() {
        viewed.clear();
    }
}

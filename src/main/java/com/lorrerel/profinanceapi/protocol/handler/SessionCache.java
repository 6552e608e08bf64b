package com.lorrerel.profinanceapi.protocol.handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the length of one session; a new connect clears them.
 */
public final class SessionCache {
    public static final SessionCache INSTANCE = new SessionCache();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private SessionCache() {
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void clear() {
        values.clear();
    }
}

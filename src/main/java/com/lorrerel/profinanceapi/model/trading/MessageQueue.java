package com.lorrerel.profinanceapi.model.trading;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Per-login state of the connection manager: the ids of outgoing requests, the stored auth token
 * and session qualifier, and the worker that runs a reconnect.
 */
public final class MessageQueue {
    private final AtomicInteger ids = new AtomicInteger();
    private volatile Thread worker;
    private String token;
    private String sessionQualifier;
    private String refreshToken;
    private long tokenLifetime;
    private String tokenType;

    /** The access token the next request carries; requests of the session are counted. */
    public final String nextId() {
        ids.incrementAndGet();
        return token != null ? token : "";
    }

    /** Starts counting the requests of a new session. */
    public final void clear() {
        ids.set(0);
    }

    /** Stops a reconnect that is still running. */
    public final void close() {
        Thread running = worker;
        if (running != null) {
            running.interrupt();
        }
        worker = null;
    }

    /** Runs the task on a worker thread; when it fails, runs onFailure instead. */
    public final void runWith(Function0<Unit> task, Function0<Unit> onFailure) {
        close();
        Thread thread = new Thread(() -> {
            try {
                task.invoke();
            } catch (RuntimeException e) {
                onFailure.invoke();
            }
        }, "reconnect");
        worker = thread;
        thread.start();
    }

    public final boolean hasToken() {
        return token != null && token.length() > 0;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getSessionQualifier() {
        return sessionQualifier;
    }

    public final void setSessionQualifier(String sessionQualifier) {
        this.sessionQualifier = sessionQualifier;
    }

    /** Keeps the auth token the server issued with its logon reply. */
    public final void saveAuthToken(String authToken, String refreshToken, long lifetime, String type) {
        this.token = authToken;
        this.refreshToken = refreshToken;
        this.tokenLifetime = lifetime;
        this.tokenType = type;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final long getTokenLifetime() {
        return tokenLifetime;
    }

    public final String getTokenType() {
        return tokenType;
    }
}

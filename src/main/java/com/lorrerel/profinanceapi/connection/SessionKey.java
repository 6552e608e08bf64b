/*
 * Wraps a string as a session key whose equality, hash and text all come from that string; the
 * Companion singleton makes fresh keys from random UUID strings.
 */
package com.lorrerel.profinanceapi.connection;

import java.util.UUID;

/**
 * A key that identifies one request session.
 */
public final class SessionKey {
    public static final Companion Companion = new Companion();

    private final String value;

    public SessionKey(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        // Two keys holding equal strings are equal, whichever instance or call created them.
        return other instanceof SessionKey && ((SessionKey) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        public final SessionKey create() {
            return new SessionKey(UUID.randomUUID().toString());
        }
    }
}

package com.lorrerel.profinanceapi.utils;

/**
 * RequestCounter: request ids for requests the caller gives none; the same counter as SequenceCounter.
 */
public final class RequestCounter {
    public static final Companion Companion = new Companion();

    private RequestCounter() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getCounter() {
            return SequenceCounter.Companion.nextId();
        }
    }
}

package com.lorrerel.profinanceapi.b.format;

/**
 * RowEntry: the state of the request to close the account that the account has with the server.
 */
public abstract class RowEntry {

    /** Sent, and held by the server under its request id until the broker decides. */
    public static final class Submitted extends RowEntry {
        private final long requestId;

        public Submitted(long requestId) {
            this.requestId = requestId;
        }

        public final long getRequestId() {
            return requestId;
        }
    }

    /** Accepted by the broker. */
    public static final class Accepted extends RowEntry {
    }

    /** Set by the broker without a request of the user's. */
    public static final class Forced extends RowEntry {
    }
}

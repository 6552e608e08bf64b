package com.lorrerel.profinanceapi.protocol.messages.side;

/**
 * PriceSide: the side of a quote a price is read from (bid 0, ask 1).
 */
public final class PriceSide {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public int getBid() {
            return 0;
        }

        public int getAsk() {
            return 1;
        }
    }
}

package com.lorrerel.profinanceapi.b.format;

public interface BoundsHolder {
    Bounds BOUNDS = Bounds.INSTANCE;

    public static final class Bounds {
        private static final int LOWER_BOUND = 0;
        /**
         * Declaring this before the int fields is harmless, because they are compile-time
         * constants and are inlined.
         */
        static final Bounds INSTANCE = new Bounds();
        private static final int MIDDLE_VALUE = 1;
        private static final int UPPER_BOUND = 2;

        private Bounds() {
        }

        public final int getLowerBound() {
            return LOWER_BOUND;
        }

        public final int getUpperBound() {
            return 2;
        }

        /** The server type whose sessions take orders (the middle value). */
        public final int getValue() {
            return MIDDLE_VALUE;
        }

        /** The trade password mode under which the password is asked and can be changed. */
        public final int getMode() {
            return MIDDLE_VALUE;
        }

        /** The protocol version used until the server says otherwise. */
        public final int defaultVersion() {
            return MIDDLE_VALUE;
        }
    }
}

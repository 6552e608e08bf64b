/*
 * Models a count setting that is unlimited, switched off, or a concrete number, and builds it from
 * its text form through the companion's parse method. The base constructor is private and reached
 * only through the marker constructor, so Unlimited, Disabled and Enabled are its only subclasses
 * here, and callers tell them apart by type. Enabled and Disabled each carry a count and compare
 * equal only when both the subclass and the count match, so Enabled(0) never equals Disabled(0).
 */
package com.lorrerel.profinanceapi.trading;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CountLimit {
    public static final Companion companion = new Companion(null);

    private CountLimit() {
    }

    public CountLimit(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Enabled extends CountLimit {
        private long count;

        public Enabled() {
            this(0, 1, null);
        }

        public Enabled(long count) {
            super(null);
            this.count = count;
        }

        /**
         * When bit 0 of defaultsMask is set, the passed count is ignored and 0 is used instead, so
         * Enabled() passes mask 1 and ends with count 0.
         */
        public Enabled(long count, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            this((defaultsMask & 1) != 0 ? 0 : count);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Enabled)) {
                return false;
            }
            return this.count == ((Enabled) obj).count;
        }

        public final long getCount() {
            return this.count;
        }

        public int hashCode() {
            return Long.hashCode(this.count);
        }

        public String toString() {
            return "ENABLED(count=" + this.count + ")";
        }
    }

    /**
     * Unlimited has no equals override, so two Unlimited instances compare by identity and each
     * parse of "-1" returns a new one; test them with instanceof rather than equals.
     */
    public static final class Unlimited extends CountLimit {
        public Unlimited() {
            super(null);
        }
    }

    public static final class Disabled extends CountLimit {
        private final long count;

        public Disabled() {
            this(0, 1, null);
        }

        public Disabled(long count) {
            super(null);
            this.count = count;
        }

        /**
         * Same defaults rule as in Enabled: mask bit 0 set means count 0, which is what Disabled()
         * and parse("0") rely on.
         */
        public Disabled(long count, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            this((defaultsMask & 1) != 0 ? 0 : count);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Disabled)) {
                return false;
            }
            return this.count == ((Disabled) obj).count;
        }

        public final long getCount() {
            return this.count;
        }

        public int hashCode() {
            return Long.hashCode(this.count);
        }

        public String toString() {
            return "DISABLED(count=" + this.count + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Exact matches on "-1" and "0" are checked first, and any other text goes to
         * Long.parseLong, which throws NumberFormatException for non-numeric input. So "00" gives
         * Enabled(0), not Disabled, and "-5" gives Enabled(-5); a null value fails the not-null
         * check before any comparison.
         */
        public final CountLimit parse(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            if (Intrinsics.areEqual(value, "-1")) {
                return new Unlimited();
            }
            if (Intrinsics.areEqual(value, "0")) {
                return new Disabled(0, 1, null);
            }
            return new Enabled(Long.parseLong(value));
        }
    }
}

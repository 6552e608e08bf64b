/*
 * Three access levels with a case-insensitive lookup by name in Companion; fromName returns null
 * when no constant matches, and a null name also gives null.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * AccessLevel.
 */
public enum AccessLevel {
    ALLOWED,
    CONFIRMATION_REQUIRED,
    NOT_ALLOWED;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final AccessLevel fromName(String name) {
            for (AccessLevel value : values()) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
            return null;
        }
    }
}

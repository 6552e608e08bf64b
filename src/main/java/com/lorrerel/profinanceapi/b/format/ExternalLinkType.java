/*
 * Ties each external link kind to a numeric key and resolves a key back to a constant.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ExternalLinkType {
    NONE(0),
    LINK_TOKEN_LANG(1),
    TRADING_CENTRAL(2),
    AUTOCHARTIST(3),
    AUTOCHARTIST_IFRAME(4),
    YOUTUBE(6);
    
    public static final Companion Companion = new Companion(null);
    private final int key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants for the key. Key 0 and any unlisted key, including 5, which no
         * constant holds, give NONE rather than null.
         */
        public final ExternalLinkType fromKey(int i) {
            for (ExternalLinkType next : ExternalLinkType.values()) {
                if (next.getKey() == i) {
                    return next;
                }
            }
            return NONE;
        }
    }

    private ExternalLinkType(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }
}

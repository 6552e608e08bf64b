/*
 * Carries one disclosure as an event: the outer class wraps a nested Disclosure that holds the
 * trading permission it applies to, a title and a text. Everything is set once through the
 * constructors and read back through getters only.
 */
package com.lorrerel.core.model.events;

import com.lorrerel.profinanceapi.b.format.TradingPermission;

/** A disclosure the user must read before trading under a permission (the risk one is shown at once). */
public final class RiskDisclosureEvent {
    private final Disclosure disclosure;

    public RiskDisclosureEvent(Disclosure disclosure) {
        this.disclosure = disclosure;
    }

    public final Disclosure getDisclosure() {
        return disclosure;
    }

    /**
     * The fields are final and have no setters. No argument is checked for null, so a null
     * permission, title or text is handed back unchanged by its getter.
     */
    public static final class Disclosure {
        private final TradingPermission permission;
        private final String title;
        private final String text;

        public Disclosure(TradingPermission permission, String title, String text) {
            this.permission = permission;
            this.title = title;
            this.text = text;
        }

        public final TradingPermission getPermission() {
            return permission;
        }

        public final String getTitle() {
            return title;
        }

        public final String getText() {
            return text;
        }
    }
}

/*
 * Names the menu sections by display text and resolves a title to a section, defaulting to MORE.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public enum MenuSection {
    ACCOUNT("Account"),
    MORE("More"),
    TOOLS("Tools"),
    HELP("Help"),
    CUSTOM_TAB("Custom tab");
    
    public static final Companion Companion = new Companion(null);
    private final String key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the first constant, in declaration order, whose text contains the title,
         * matching case-sensitively. So "Tool" gives TOOLS, while "tools" matches nothing and
         * gives MORE. A null title is replaced by "More" and so matches MORE.
         */
        public final MenuSection fromTitle(String str) {
            for (MenuSection next : MenuSection.values()) {
                String key = next.getKey();
                if (str == null) {
                    str = MORE.getKey();
                }
                if (StringsKt.contains((CharSequence) key, (CharSequence) str, false)) {
                    return next;
                }
            }
            return MORE;
        }
    }

    private MenuSection(String str) {
        this.key = str;
    }

    public final String getKey() {
        return this.key;
    }
}

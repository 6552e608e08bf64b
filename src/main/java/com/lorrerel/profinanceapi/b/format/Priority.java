/*
 * Grades priority with non-contiguous ids (HIGH 1, MEDIUM 5, LOW 10) and decodes them through the
 * Companion.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum Priority {
    HIGH(1),
    MEDIUM(5),
    LOW(10);
    
    public static final PriorityFactory Companion = new PriorityFactory(null);
    private final int id;

    private Priority(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }

    public static final class PriorityFactory {
        private PriorityFactory() {
        }

        public PriorityFactory(DefaultConstructorMarker marker) {
            this();
        }

        /** The same as fromId: the constant of the saved setting's id. */
        public final Priority fromValue(int id) {
            return fromId(id);
        }

        /**
         * Id 1 gives HIGH and id 10 gives LOW. Id 5 and every other id, such as 3, 0 or 20, give
         * MEDIUM, so an id between the levels is not rounded to the nearest one.
         */
        public final Priority fromId(int id) {
            if (id == 1) {
                return Priority.HIGH;
            }
            if (id != 5 && id == 10) {
                return Priority.LOW;
            }
            return Priority.MEDIUM;
        }
    }
}

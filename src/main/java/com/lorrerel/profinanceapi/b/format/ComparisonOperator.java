/*
 * Lists comparison operators with integer ids 0 to 3 and decodes ids back to constants through the
 * Companion.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum ComparisonOperator {
    MORE(0),
    LESS(1),
    MORE_EQUAL(2),
    LESS_EQUAL(3);
    
    public static final ComparisonOperatorFactory Companion = new ComparisonOperatorFactory(null);
    private final int id;

    private ComparisonOperator(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }

    public static final class ComparisonOperatorFactory {
        private ComparisonOperatorFactory() {
        }

        public ComparisonOperatorFactory(DefaultConstructorMarker marker) {
            this();
        }

        /** The same as fromId: the constant of the saved setting's id. */
        public final ComparisonOperator fromValue(int id) {
            return fromId(id);
        }

        public final ComparisonOperator fromId(int id) {
            // The nested conditionals map 1 to LESS, 2 to MORE_EQUAL and 3 to LESS_EQUAL. An id of
            // 0 and any other id, such as 7 or -1, fall back to MORE, so the result is never null.
            return id != 1 ? id != 2 ? id != 3 ? ComparisonOperator.MORE : ComparisonOperator.LESS_EQUAL : ComparisonOperator.MORE_EQUAL : ComparisonOperator.LESS;
        }
    }
}

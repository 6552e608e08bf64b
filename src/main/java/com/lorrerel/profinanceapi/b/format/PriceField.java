/*
 * Names quote fields with ids 0 to 4 and decodes an id back to its field through the Companion.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum PriceField {
    ASK(0),
    BID(1),
    LAST(2),
    CHANGE(3),
    VOLUME(4);
    
    public static final PriceFieldFactory Companion = new PriceFieldFactory(null);
    private final int id;

    private PriceField(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }

    public static final class PriceFieldFactory {
        private PriceFieldFactory() {
        }

        public PriceFieldFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Ids 0, 1, 3 and 4 map to their own fields. Id 2 and any unknown id, such as 9 or -1,
         * fall through to LAST, so LAST is the default and the result is never null.
         */
        public final PriceField fromId(int id) {
            if (id == 0) {
                return PriceField.ASK;
            }
            if (id == 1) {
                return PriceField.BID;
            }
            if (id != 2) {
                if (id == 3) {
                    return PriceField.CHANGE;
                }
                if (id == 4) {
                    return PriceField.VOLUME;
                }
            }
            return PriceField.LAST;
        }
    }
}

/*
 * Two position list kinds, each with an integer key equal to its ordinal; the companion here is
 * empty, so there is no lookup back from a key.
 */
package com.lorrerel.utils.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PositionListKind {
    POSITIONS(0),
    ASSETS(1);
    
    public static final PositionListKindCompanion Companion = new PositionListKindCompanion(null);
    private final int key;

    public static final class PositionListKindCompanion {
        private PositionListKindCompanion() {
        }

        public PositionListKindCompanion(DefaultConstructorMarker gVar) {
            this();
        }
    }

    private PositionListKind(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }
}

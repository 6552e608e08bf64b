/*
 * Two master types, each with an integer key equal to its declaration position, plus a companion
 * that maps an integer back to a constant.
 */
package com.lorrerel.utils.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum MasterType {
    MAIN(0),
    OPTION_MASTER(1);
    
    public static final MasterTypeCompanion Companion = new MasterTypeCompanion(null);
    private final int key;

    public static final class MasterTypeCompanion {
        private MasterTypeCompanion() {
        }

        public MasterTypeCompanion(DefaultConstructorMarker gVar) {
            this();
        }

        // Falls back to MAIN for an out-of-range index.
        public final MasterType fromKey(int i) {
            if (i >= 0 && i < MasterType.values().length) {
                // Indexes values() by position instead of searching the key fields, which works
                // only while each key equals its ordinal; fromKey(1) gives OPTION_MASTER and
                // fromKey(-1) gives MAIN.
                return MasterType.values()[i];
            }
            return MasterType.MAIN;
        }
    }

    private MasterType(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }
}

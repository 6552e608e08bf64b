/*
 * Maps an activity state to and from its integer id through the Companion factory.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum ActiveState {
    ACTIVE(0),
    NOT_ACTIVE(1);
    
    public static final ActiveStateFactory Companion = new ActiveStateFactory(null);
    private final int id;

    private ActiveState(int i) {
        this.id = i;
    }

    public final int getId() {
        return this.id;
    }

    public static final class ActiveStateFactory {
        private ActiveStateFactory() {
        }

        public ActiveStateFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only id 1, NOT_ACTIVE's id, yields NOT_ACTIVE. An id of 0, a negative id or any other
         * unknown id falls back to ACTIVE, so this never returns null.
         */
        public final ActiveState fromId(int id) {
            if (id != 0 && id == ActiveState.NOT_ACTIVE.getId()) {
                return ActiveState.NOT_ACTIVE;
            }
            return ActiveState.ACTIVE;
        }
    }
}

/*
 * Maps broker constants to fixed integer keys and back. The keys are not the ordinals: no constant
 * holds 7, and VELOCITY holds 8.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Broker {
    NONE(0),
    ICAP(1),
    HUB(2),
    SOCOPA(3),
    EASYNVEST(4),
    VITREO(5),
    OPTIMUS(6),
    VELOCITY(8);
    
    public static final Companion Companion = new Companion(null);
    private final int key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Looks the key up with an explicit switch rather than a scan, so a new constant needs its
         * own case here. Keys 0 and 7, and any other unlisted key, give NONE.
         */
        public final Broker fromKey(int i) {
            switch (i) {
                case 1:
                    return ICAP;
                case 2:
                    return HUB;
                case 3:
                    return SOCOPA;
                case 4:
                    return EASYNVEST;
                case 5:
                    return VITREO;
                case 6:
                    return OPTIMUS;
                case 8:
                    return VELOCITY;
                default:
                    return NONE;
            }
        }
    }

    private Broker(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }
}

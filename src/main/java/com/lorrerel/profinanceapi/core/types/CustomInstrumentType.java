package com.lorrerel.profinanceapi.core.types;

import java.util.concurrent.ConcurrentHashMap;

/**
 * CustomInstrumentType: the kind of a custom (user-defined) instrument, by the server's type code;
 * one instance per code, so kinds compare with ==.
 */
public final class CustomInstrumentType {
    public static final Companion Companion = new Companion();

    private static final ConcurrentHashMap<Integer, CustomInstrumentType> byCode = new ConcurrentHashMap<>();


    /** The custom instrument whose members the watchlist's chart section shows. */
    public static final CustomInstrumentType INDICES_CHART = Companion.fromValue(1);
    private final int code;

    private CustomInstrumentType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The kind of this code, or null when the code is missing. */
        public final CustomInstrumentType fromValue(Number code) {
            return code == null ? null : byCode.computeIfAbsent(code.intValue(), CustomInstrumentType::new);
        }
    }
}

/*
 * Enumerates the application variants, each keyed by a string equal to its constant name, and
 * resolves a stored key back to a constant through the Companion singleton.
 */
package com.lorrerel.utils.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AppType {
    NONE("NONE"),
    TRADING_APP("TRADING_APP"),
    INVESTING_APP("INVESTING_APP"),
    TRADING_PORTFOLIO_APP("TRADING_PORTFOLIO_APP"),
    INVESTING_PORTFOLIO_APP("INVESTING_PORTFOLIO_APP");;

    private final String key;
    AppType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key ;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants and compares keys case-sensitively. An unknown key such as
         * "trading_app" falls back to NONE rather than null, while a null key throws from the
         * not-null check.
         */
        public final AppType fromKey(String key) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
            for(AppType type:values()){
                if(kotlin.jvm.internal.Intrinsics.areEqual((Object) type.getKey(), (Object) key)){
                    return type;
                }
            }
            return NONE;
        }

    }

    public static final AppType.Companion Companion = new AppType.Companion((DefaultConstructorMarker) null);

}

/*
 * Enumerates account type codes. Each constant overrides both abstract predicates, so isFund is
 * true only for CLOSED_FUND and OPEN_FUND, and isMultiAsset is true only for MULTI_ASSET.
 */
package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


public enum AccountTypeCode {
    SINGLE_CCY(null) {
        @Override
        public boolean isFund() {
            return false;
        }

        @Override
        public boolean isMultiAsset() {
            return false;
        }
    },
    MULTI_ASSET(null) {
        @Override
        public boolean isFund() {
            return false;
        }

        @Override
        public boolean isMultiAsset() {
            return true;
        }
    },
    CLOSED_FUND(null) {
        @Override
        public boolean isFund() {
            return true;
        }

        @Override
        public boolean isMultiAsset() {
            return false;
        }
    },
    OPEN_FUND(null) {
        @Override
        public boolean isFund() {
            return true;
        }

        @Override
        public boolean isMultiAsset() {
            return false;
        }
    };

    AccountTypeCode() {
    }

    /**
     * Ignores the marker and delegates to the no-argument constructor. Every constant above is
     * built through this overload with null.
     */
    AccountTypeCode(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Declared abstract, so a new constant must override it and isMultiAsset, or it will not
     * compile.
     */
    public abstract boolean isFund();

    public abstract boolean isMultiAsset();
}

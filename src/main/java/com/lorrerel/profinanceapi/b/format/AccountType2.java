package com.lorrerel.profinanceapi.b.format;

import kotlin.jvm.internal.DefaultConstructorMarker;


/**
 * Every constant overrides both flags. Only MULTI_ASSET is multi-asset, only the two funds are
 * funds, and SINGLE_CCY is neither.
 */
public enum AccountType2 {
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

    AccountType2() {
    }

    /**
     * Every constant passes null here. The argument is ignored and the no-arg constructor runs.
     */
    AccountType2(DefaultConstructorMarker marker) {
        this();
    }

    public abstract boolean isFund();

    public abstract boolean isMultiAsset();
}

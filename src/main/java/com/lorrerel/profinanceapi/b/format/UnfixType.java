package com.lorrerel.profinanceapi.b.format;

/**
 * UnfixType: the scope of an instrument search (by group or by sort key); the ordinal is the code
 * the search request carries.
 */
public enum UnfixType {
    GROUP,
    SORT;

    public final byte getKey$ProfinanceApi_release() {
        return (byte) ordinal();
    }
}

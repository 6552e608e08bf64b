/*
 * Enumerates access levels, each with an integer key that is a distinct power of two, and NONE is
 * zero.
 */
package com.lorrerel.profinanceapi.b.format;

public enum AccessLevel2 {
    NONE(0),
    OWN(1),
    GROUP(2),
    LINK(4),
    MAM(8);
    
    private final int key;

    private AccessLevel2(int i) {
        this.key = i;
    }

    public final int getKey() {
        return this.key;
    }
}

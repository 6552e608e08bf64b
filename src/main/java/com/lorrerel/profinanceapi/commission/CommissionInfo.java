/*
 * Holds an optional short commission text and a non-null collection of commission groups, with
 * equals, hashCode and toString built from both fields.
 */
package com.lorrerel.profinanceapi.commission;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class CommissionInfo {
    private final String shortCommissionInfo;
    private final Collection<CommissionGroup> modules;

    public CommissionInfo(String str, Collection<CommissionGroup> collection) {
        Intrinsics.checkNotNullParameter(collection, "modules");
        this.shortCommissionInfo = str;
        // Stores the caller's collection itself, so later changes to it show in getModules and in
        // equality.
        this.modules = collection;
    }

    public final String getShortCommissionInfo() {
        return this.shortCommissionInfo;
    }

    public final Collection<CommissionGroup> getModules() {
        return this.modules;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CommissionInfo)) return false;
        CommissionInfo otherCI = (CommissionInfo) other;
        if (!Intrinsics.areEqual(this.shortCommissionInfo, otherCI.shortCommissionInfo))
            return false;
        // Compares the modules with the collection's own equals. CommissionGroup does not override
        // equals, so two groups match only when they are the same object.
        if (!Intrinsics.areEqual(this.modules, otherCI.modules))
            return false;
        return true;
    }

    public int hashCode() {
        String str = this.shortCommissionInfo;
        // A null text counts as 0, so with a null text the hash is simply the modules' hash.
        return ((str == null ? 0 : str.hashCode()) * 31) + this.modules.hashCode();
    }

    public String toString() {
        return "CommissionInfo(shortCommissionInfo=" + this.shortCommissionInfo + ", modules=" + this.modules + ')';
    }
}

package com.lorrerel.profinanceapi.b.format;

/**
 * ReportKind: the group a product property belongs to (a product's conditions are kept by group).
 */
public enum ReportKind {
    IPO,
    DIVIDENDS;

    /** The group of this name, or null when there is none. */
    public static ReportKind fromKey(String key) {
        for (ReportKind kind : values()) {
            if (kind.name().equalsIgnoreCase(key)) {
                return kind;
            }
        }
        return null;
    }
}

/*
 * Date and time skeletons that DateUtilsKt.formatWithPattern passes through
 * getBestDateTimePattern, so each locale may reorder the fields and change the separators.
 */
package com.lorrerel.utils.extension;

public enum DatePattern {
    ddMMyyyyHHmm("dd-MM-yyyy HH:mm"),
    ddMMyyyyhmma("dd-MM-yyyy h:mm a"),
    MMMMyyyy("MMMM-yyyy"),
    MMyyyy("MM-yyyy"),
    ddMMyyyy("dd-MM-yyyy"),
    H("H"),
    ha("h a"),
    dMMM("dMMM"),
    MMM("MMM"),
    yyyy("yyyy"),
    HHmmss("HH:mm:ss");
    
    private final String pattern;

    DatePattern(String pattern) {
        this.pattern = pattern;
    }

    public final String getPattern() {
        return this.pattern;
    }
}

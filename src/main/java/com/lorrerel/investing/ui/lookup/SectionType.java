/*
 * Lists the three section kinds that LookupSectionRouter dispatches on.
 */
package com.lorrerel.investing.ui.lookup;

public enum SectionType {
    ALL,
    ALREADY_ADDED,
    COMMON
}

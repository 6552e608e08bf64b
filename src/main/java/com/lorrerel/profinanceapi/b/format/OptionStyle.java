/*
 * Plain two-value enum, EUROPEAN or AMERICAN, with no fields or lookups.
 */
package com.lorrerel.profinanceapi.b.format;

public enum OptionStyle {
    EUROPEAN,
    AMERICAN;
}

/*
 * Lists protocol types by name; the constants carry no id or other data.
 */
package com.lorrerel.profinanceapi.b.format;

public enum ProtocolType {
    PFIX,
    PFIXS,
    FIX;
}

package com.lorrerel.profinanceapi.b.format;

/**
 * RowEntry.
 */
public final class RowEntry {

}

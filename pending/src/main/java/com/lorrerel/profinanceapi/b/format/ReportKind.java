package com.lorrerel.profinanceapi.b.format;

/**
 * ReportKind.
 */
public final class ReportKind {

}

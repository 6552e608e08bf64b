package com.lorrerel.core.symbolinfo;

/**
 * The sections of the symbol info screen, named in the default_symbol_info_section list.
 */
public enum SymbolInfoSection {
    GENERAL,
    TRADING,
    REBATES,
    FEE,
    MARGIN,
    SESSION
}

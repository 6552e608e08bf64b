package com.lorrerel.profinanceapi.model.symbols;

/**
 * Symbol.
 */
public final class Symbol {

}

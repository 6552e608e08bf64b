package com.lorrerel.profinanceapi.data.events;

/**
 * The list of the account's symbols changed (symbols added or removed).
 */
public final class SymbolListChangedEvent {
}

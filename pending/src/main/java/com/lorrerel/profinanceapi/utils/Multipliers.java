package com.lorrerel.profinanceapi.utils;

/**
 * Multipliers.
 */
public enum Multipliers {
    DEFAULT;
}

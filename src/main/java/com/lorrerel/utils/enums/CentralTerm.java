package com.lorrerel.utils.enums;

/**
 * The term of the Trading Central analyses shown; stored by its ordinal.
 */
public enum CentralTerm {
    ALL
}

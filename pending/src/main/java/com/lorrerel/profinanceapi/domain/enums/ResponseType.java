package com.lorrerel.profinanceapi.domain.enums;

/**
 * ResponseType.
 */
public enum ResponseType {
    NONE;
}

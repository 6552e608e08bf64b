package com.lorrerel.profinanceapi.domain.enums;

/**
 * ExtResource.
 */
public enum ExtResource {
    NONE;
}

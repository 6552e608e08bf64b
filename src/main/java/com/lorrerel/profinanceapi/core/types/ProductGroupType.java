/*
 * The kinds of product group; NOTIFICATION is the only constant, with ordinal zero.
 */
package com.lorrerel.profinanceapi.core.types;

/**
 * ProductGroupType.
 */
public enum ProductGroupType {
    NOTIFICATION;
}

/*
 * Plain enum of four product categories with no fields or lookups.
 */
package com.lorrerel.profinanceapi.b.format;

public enum ProductCategory {
    DEFAULT,
    CONTRACT,
    BETS,
    SECURITIES;
}

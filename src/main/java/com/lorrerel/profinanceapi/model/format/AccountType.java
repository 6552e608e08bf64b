/*
 * Names the two account kinds: multi-asset and total return.
 */
package com.lorrerel.profinanceapi.model.format;

/**
 * AccountType.
 */
public enum AccountType {
    MULTI_ASSET,
    TOTAL_RETURN;
}

package com.lorrerel.profinanceapi.core.keys;

/**
 * BalanceKey.
 */
public final class BalanceKey {

}

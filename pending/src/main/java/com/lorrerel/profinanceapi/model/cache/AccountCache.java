package com.lorrerel.profinanceapi.model.cache;

/**
 * AccountCache.
 */
public final class AccountCache {

}

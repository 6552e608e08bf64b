/*
 * Two cache keys, OWNER_ACCOUNT and OWNER_SERVER, with no further members.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * CacheKey.
 */
public enum CacheKey {
    OWNER_ACCOUNT,
    OWNER_SERVER;
}

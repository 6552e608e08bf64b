package com.lorrerel.profinanceapi.b.format;

/**
 * The keys of an account's values (Account.valuesByKey): DAILY is the projected balance of the day.
 */
public enum AccountValueKey {
    DAILY;
}

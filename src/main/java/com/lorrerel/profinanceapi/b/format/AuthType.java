/*
 * Six authentication kinds, starting with AUTH_TYPE_NONE, with no codes or methods beyond the enum
 * defaults.
 */
package com.lorrerel.profinanceapi.b.format;

/**
 * AuthType.
 */
public enum AuthType {
    AUTH_TYPE_NONE,
    AUTH_TYPE_EMAIL_ONE_TIME_PASS,
    AUTH_TYPE_FIXED_PASS,
    AUTH_TYPE_SMS_ONE_TIME_PASS,
    AUTH_TYPE_SMS_PLUS_EMAIL_ONE_TIME_PASS,
    AUTH_TYPE_TOKEN;
}

package com.lorrerel.profinanceapi.cache;

/**
 * AppSettings.
 */
public final class AppSettings {

}

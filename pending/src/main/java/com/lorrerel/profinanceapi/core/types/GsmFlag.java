package com.lorrerel.profinanceapi.core.types;

/**
 * GsmFlag.
 */
public final class GsmFlag {

}

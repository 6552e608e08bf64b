package com.lorrerel.profinanceapi.core.types;

/**
 * LongTermAsmFlag.
 */
public final class LongTermAsmFlag {

}

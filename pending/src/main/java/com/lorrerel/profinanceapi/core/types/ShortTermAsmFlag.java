package com.lorrerel.profinanceapi.core.types;

/**
 * ShortTermAsmFlag.
 */
public final class ShortTermAsmFlag {

}

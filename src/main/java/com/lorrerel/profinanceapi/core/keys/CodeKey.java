package com.lorrerel.profinanceapi.core.keys;

/**
 * CodeKey.
 */
public final class CodeKey {

}

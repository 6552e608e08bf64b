package com.lorrerel.profinanceapi.core.keys;

/**
 * RuleKey.
 */
public final class RuleKey {

}

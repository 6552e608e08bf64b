package com.lorrerel.profinanceapi.protocol;

/**
 * RuleBuilder.
 */
public final class RuleBuilder {

}

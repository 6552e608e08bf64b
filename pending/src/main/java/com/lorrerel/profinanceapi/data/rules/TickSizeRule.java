package com.lorrerel.profinanceapi.data.rules;

/**
 * TickSizeRule.
 */
public final class TickSizeRule {

}

package com.lorrerel.profinanceapi.utils.numbers;

/**
 * NumberChecks.
 */
public final class NumberChecks {

}

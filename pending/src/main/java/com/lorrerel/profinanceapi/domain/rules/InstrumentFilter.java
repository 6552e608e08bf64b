package com.lorrerel.profinanceapi.domain.rules;

/**
 * InstrumentFilter.
 */
public final class InstrumentFilter {

}

package com.lorrerel.profinanceapi.core.types;

/**
 * CustomInstrumentType.
 */
public final class CustomInstrumentType {

}

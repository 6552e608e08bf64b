package com.lorrerel.profinanceapi.core.types;

/**
 * ContractType.
 */
public final class ContractType {

}

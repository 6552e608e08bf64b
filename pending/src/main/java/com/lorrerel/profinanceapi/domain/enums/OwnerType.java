package com.lorrerel.profinanceapi.domain.enums;

/**
 * OwnerType.
 */
public final class OwnerType {

}
